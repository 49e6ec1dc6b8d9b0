/*
 * Finishes song loading on the UI thread. It adds the sorted songs to the adapter, shows the
 * send-all button, hides the progress tip, attaches the adapter to the list view and redraws the
 * list.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.tv.android.R;

class SenderSongsLoadedRunnable implements Runnable {
    private final KGSong[] songs;
    final SenderSongsHandler parent;

    SenderSongsLoadedRunnable(SenderSongsHandler parent, KGSong[] songs) {
        this.parent = parent;
        this.songs = songs;
    }

    @Override
    public void run() {
        // The songs are added before the adapter is attached, so the first layout of the list
        // already contains them.
        parent.fragment.fileSender.addItemsArray(songs);
        parent.fragment.sendAllButton.setVisibility(View.VISIBLE);
        parent.fragment.findViewById(R.id.progress_tip_id).setVisibility(
                View.GONE);
        parent.fragment.listView.setAdapter(parent.fragment.fileSender);
        parent.fragment.fileSender.notifyDataSetChanged();
    }
}
