/*
 * Stops the running transfer on a new thread through StopTransferTask and closes the fragment
 * right away, without waiting for the stop to finish.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

class StopTransferClickListener implements View.OnClickListener {

    final TransferSongFragment fragment;

    StopTransferClickListener(TransferSongFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        new Thread(new StopTransferTask(this)).start();
        fragment.finishFragment();
    }
}
