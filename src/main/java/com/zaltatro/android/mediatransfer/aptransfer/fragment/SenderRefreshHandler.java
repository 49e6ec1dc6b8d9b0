/*
 * Handler that ignores the message content and redraws the fragment's song list on any message, so
 * posting any message refreshes the progress rows.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.os.Handler;
import android.os.Message;

class SenderRefreshHandler extends Handler {

    final WifiTransferSenderFragment fragment;

    SenderRefreshHandler(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.fileSender.notifyDataSetChanged();
    }

}
