/*
 * Fetches the PC music list on the looper it is given and forwards it to the fragment's UI
 * handler. A message with what 1 reads the list from BackgroundServiceManager. If the list is
 * non-empty, it is posted as message 1, which TransferSongHandler puts into the adapter.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

class MusicListHandler extends Handler {

    final TransferSongFragment fragment;

    MusicListHandler(TransferSongFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PcMusic[] list = BackgroundServiceManager.getPcMusics();
                // A null or empty list sends nothing, so the shown list keeps its previous items.
                if (list != null && list.length > 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = list;
                    fragment.handler.sendMessage(message);
                }

            default:
                break;
        }
    }
}
