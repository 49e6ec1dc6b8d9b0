/*
 * Opens the album detail screen for a tapped album. It reads the MusicItem that
 * SingerAlbumAdapter.getView stored in the tapped view's tag, packs its fields and the adapter's
 * singer id into a Bundle, and starts AlbumDetailFragment through the adapter's host fragment.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.bills.classfication.AlbumDetailFragment;
import com.zaltatro.framework.netmusic.bills.entity.MusicItem;

class AlbumClickListener implements View.OnClickListener {

    final SingerAlbumAdapter adapter;

    AlbumClickListener(SingerAlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MusicItem item = (MusicItem) v.getTag();
        // A click does nothing until SingerAlbumAdapter.setSingerInfo has been called, because the
        // bundle needs the singer id.
        if (item != null && adapter.singerInfo != null) {
            Bundle budle = new Bundle();
            // The id fields are cast to int, so values beyond the int range are truncated.
            budle.putInt("albumid", (int) item.id);
            budle.putString("time", item.imageUrl);
            budle.putString("singer", item.sortKey);
            budle.putString("description", item.intro);
            budle.putString("imageurl", CommonUtils.buildImageUrl(
                    adapter.fragment
                            .getBaseActivity(), item.url, 1,
                    true));
            budle.putString("mTitle", item.name);
            budle.putString("mTitleClass", item.name);
            budle.putInt("singerid",
                    (int) adapter.singerInfo.id);
            adapter.fragment.startFragment(
                    AlbumDetailFragment.class, budle);
        }
    }
}
