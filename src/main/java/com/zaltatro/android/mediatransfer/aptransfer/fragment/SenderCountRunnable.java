/*
 * Adds one to the fragment's sentCount and shows the new value through the wifi_transfer_send_num
 * format string. It runs on the UI thread and is posted by SenderTransferListener once for each
 * task event in state 3.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.tv.android.R;

class SenderCountRunnable implements Runnable {
    final SenderTransferListener parent;

    SenderCountRunnable(SenderTransferListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.sentCount++;
        String text = String.format(
                parent.fragment.activity
                        .getString(R.string.wifi_transfer_send_num),
                parent.fragment.sentCount);
        parent.fragment.sentFileNumView.setText(text);
    }
}
