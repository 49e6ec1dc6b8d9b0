/*
 * Back-click handler for the receiver screen that only delegates to the fragment's showQuitDialog,
 * so all quit logic stays in the fragment.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;

import com.zaltatro.android.common.delegate.OnBackClickListener;

class ReceiverTaskClick implements OnBackClickListener {
    final WifiTransferRecieverFragment fragment;
    
    ReceiverTaskClick(WifiTransferRecieverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showQuitDialog();
    }
}
