/*
 * Updates the song transfer screen on the thread that created it. Message 1 carries a PcMusic[] in
 * obj, which replaces the adapter's items before the adapter is refreshed. Message 2 rewrites the
 * header from the transfer server address: a fixed label when the address is null or empty, or a
 * label that includes the address.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

class TransferSongHandler extends Handler {

    final TransferSongFragment fragment;

    TransferSongHandler(TransferSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
        public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // obj must be a PcMusic[]; MusicListHandler only sends non-empty arrays.
                PcMusic[] list = (PcMusic[]) msg.obj;
                fragment.adapter.setItemsArray(list);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 2:
                String pcName = BackgroundServiceManager.getTransferServerAddress();
                if (TextUtils.isEmpty(pcName)) {
                    fragment.pcNameText.setText("接收歌曲");
                } else {
                    fragment.pcNameText.setText("接收" + pcName + "的歌曲");
                }
            default:
                break;
        }

    }
}
