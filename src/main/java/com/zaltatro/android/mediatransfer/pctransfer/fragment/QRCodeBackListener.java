/*
 * Closes the QR code capture fragment by calling its finishFragment() when the bound view is
 * clicked.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

class QRCodeBackListener implements View.OnClickListener {

    final QRCodeCaptureFragment fragment;

    QRCodeBackListener(QRCodeCaptureFragment fragment) {
        this.fragment = fragment;
    }

        public void onClick(View view) {
            fragment.finishFragment();
        }
}
