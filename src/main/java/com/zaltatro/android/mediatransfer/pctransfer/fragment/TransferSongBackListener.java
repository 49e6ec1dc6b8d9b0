/*
 * Closes the song transfer fragment by calling its finishFragment() when the bound view is
 * clicked.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

class TransferSongBackListener implements View.OnClickListener {

    final TransferSongFragment fragment;

    TransferSongBackListener(TransferSongFragment fragment) {
        this.fragment = fragment;
    }

        public void onClick(View view) {
            fragment.finishFragment();
        }
}
