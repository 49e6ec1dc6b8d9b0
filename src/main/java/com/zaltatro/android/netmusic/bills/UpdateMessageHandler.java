/*
 * Applies list updates on the thread that built it, because no looper is passed in. what 1 redraws
 * the list. what 2 shows favoriting users only when no footer view exists yet. what 3 adds a batch
 * of loaded songs.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.scan.MediaScanner;

import java.util.ArrayList;

class UpdateMessageHandler extends Handler {
    final AbstractNetSongPullListFragment fragment;

    UpdateMessageHandler(AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                this.fragment.getPullListDelegate().notifyAdapter(this.fragment.songAdapter);
                break;
            case 2:
                if(this.fragment.footerView == null) {
                    this.fragment.showFavUsers();
                }
                break;
            case 3:
                // obj must be an ArrayList of songs or null.
                ArrayList songs = (ArrayList)message.obj;
                this.fragment.songAdapter.loadDownloadConfig(this.fragment.listState);
                // adapterAttached makes sure the adapter is set on the list view only once, on the
                // first batch, even if that batch is empty.
                if(!this.fragment.adapterAttached) {
                    this.fragment.adapterAttached = true;
                    this.fragment.getPullListDelegate().getListView().setAdapter(this.fragment.songAdapter);
                }

                // An empty or null batch skips adding, filtering and showing content. The bar and
                // header buttons are still updated, onSongsLoaded still runs and message 5 is
                // still posted.
                if(songs != null && songs.size() > 0) {
                    this.fragment.songAdapter.addItems(songs);
                    MediaScanner.markFilteredSongs(this.fragment.songAdapter.getItems());
                    this.fragment.notifyAdapter(this.fragment.songAdapter);
                    this.fragment.getEditModeDelegate().refreshTitleCount();
                    this.fragment.showContent();
                }

                this.fragment.updateBarButtons();
                this.fragment.updateHeaderButtons();
                this.fragment.onSongsLoaded();
                this.fragment.postEmptyMessage(5);
        }

    }
}
