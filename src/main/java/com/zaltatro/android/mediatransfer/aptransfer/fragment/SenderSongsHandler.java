/*
 * Loads the local song library on the looper passed in and sorts it by pinyin name, where a pair
 * with a missing pinyin name counts as equal. It then wires the send-all button to that sorted
 * array and posts the UI update to a SenderSongsLoadedRunnable.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.database.LocalSongStore;

import java.util.Arrays;

public class SenderSongsHandler extends Handler {

    final WifiTransferSenderFragment fragment;

    public SenderSongsHandler(WifiTransferSenderFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        KGSong[] songs = LocalSongStore.getAllSongs();
        Arrays.sort(songs, new SongTitleComparator(this));
        fragment.sendAllButton.setOnClickListener(new SendAllClick(this, songs));
        fragment.activity.runOnUiThread(new SenderSongsLoadedRunnable(this, songs));
    }

}
