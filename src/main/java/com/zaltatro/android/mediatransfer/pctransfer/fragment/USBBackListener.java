/*
 * Closes the USB transfer fragment by calling its finishFragment() when the bound view is clicked.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

class USBBackListener implements View.OnClickListener {

    final USBTransferFragment fragment;

    USBBackListener(USBTransferFragment fragment) {
        super();
        this.fragment = fragment;
    }

        public void onClick(View view) {
            fragment.finishFragment();
        }
}
