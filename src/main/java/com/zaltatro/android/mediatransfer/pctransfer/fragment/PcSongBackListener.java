/*
 * Closes the PC song transfer fragment by calling its finishFragment() when the bound view is
 * clicked.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

class PcSongBackListener implements View.OnClickListener {

    final PcSongTransferFragment fragment;

    PcSongBackListener(PcSongTransferFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.finishFragment();
    }
}
