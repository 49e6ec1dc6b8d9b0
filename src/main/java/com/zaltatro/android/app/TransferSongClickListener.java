/*
 * Click handler that always opens TransferSongFragment through startFragment with no arguments,
 * without checking the transfer mode as PcTransferClickListener does.
 */
package com.zaltatro.android.app;

import android.view.View;

import com.zaltatro.android.mediatransfer.pctransfer.fragment.TransferSongFragment;

class TransferSongClickListener implements android.view.View.OnClickListener {
    final ScanAndWifiFragment fragment;

    TransferSongClickListener(ScanAndWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startFragment(TransferSongFragment.class, null);
    }
}
