/*
 * Item click handler for the followed singers list. It takes the SingerInfo at the clicked
 * position from the follow adapter and opens that singer's detail page.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

class SingerFollowItemClickListener implements AdapterView.OnItemClickListener {

    final SingerAllFollowFragment fragment;

    SingerFollowItemClickListener(final SingerAllFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final SingerInfo singerInfo = (SingerInfo) fragment.followAdapter.getItem(position);
        fragment.openSingerDetail(singerInfo);
    }

}
