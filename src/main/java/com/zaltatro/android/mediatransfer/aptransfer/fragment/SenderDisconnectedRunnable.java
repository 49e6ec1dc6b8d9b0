/*
 * Shows the disconnected text on the UI thread, both as a message and in the endpoint label.
 * autoConnect is left unchanged here.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.widget.TextView;

import com.zaltatro.tv.android.R;

class SenderDisconnectedRunnable implements Runnable {
    final SenderConnectListener parent;

    SenderDisconnectedRunnable(SenderConnectListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.showMessage("对方已断开连接");
        TextView endPointMessage = (TextView) parent.fragment
                .findViewById(R.id.endpoint_message);
        endPointMessage.setText("对方已断开连接");
    }

}
