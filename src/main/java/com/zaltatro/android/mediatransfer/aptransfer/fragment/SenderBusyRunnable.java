/*
 * Runs on the UI thread after a failed connection. It closes the connecting progress dialog and
 * shows the same busy text both as a message and in the endpoint label.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.widget.TextView;

import com.zaltatro.tv.android.R;

class SenderBusyRunnable implements Runnable {
    final SenderConnectListener parent;

    SenderBusyRunnable(SenderConnectListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.progressDialog5.dismiss();
        parent.fragment.showMessage("对方已经在连接中");
        TextView endPointMessage = (TextView) parent.fragment
                .findViewById(R.id.endpoint_message);
        endPointMessage.setText("对方已经在连接中");
    }

}
