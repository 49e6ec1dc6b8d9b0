/*
 * Back-click handler for the sender screen that only calls the fragment's showQuitDialog, as
 * ReceiverTaskClick does for the receiver.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;

import com.zaltatro.android.common.delegate.OnBackClickListener;

class SenderRetryClick implements OnBackClickListener {
    final WifiTransferSenderFragment fragment;

    SenderRetryClick(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showQuitDialog();
    }
}
