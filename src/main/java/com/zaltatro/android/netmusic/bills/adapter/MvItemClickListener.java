/*
 * Turns a tapped MV cell's BillsHeader tag into an MV entry carrying the fragment's source tag,
 * then passes it to the fragment to show or download.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.netmusic.bills.entity.BillsHeader;

class MvItemClickListener implements View.OnClickListener
{
    final SingerMvAdapter adapter;

    @Override
    public void onClick(View v)
    {
        BillsHeader bh = (BillsHeader) v.getTag();
        // The tag is set by SingerMvAdapter when it binds the cell; an untagged view does nothing.
        if (bh != null)
        {
            MV mv = new MV("歌手");
            mv.setFileName(bh.title);
            mv.setSubtitle(bh.subtitle);
            mv.setImageUrl(bh.imageUrl);
            mv.setUrl(bh.url);
            mv.setSource(adapter.fragment.getFullSourceTag());
            // An empty local path from the lookup by image URL, title and subtitle leads to
            // showMv; any found path leads to downloadMv.
            if (TextUtils.isEmpty(CommonUtils.findLocalMvPath(adapter.fragment.getBaseActivity(),
                    bh.imageUrl, bh.title, bh.subtitle)))
            {
                adapter.fragment.showMv(mv);
            }
            else {
                adapter.fragment.downloadMv(mv);
            }
        }
    }
    
    MvItemClickListener(SingerMvAdapter singermvadapter)
    {
        adapter = singermvadapter;
    }
}
