/*
 * Opens the QR code capture fragment when clicked, switching from USB to wireless pairing.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

class USBToQRCodeListener implements View.OnClickListener {

    final USBTransferFragment fragment;

    USBToQRCodeListener(USBTransferFragment fragment) {
        this.fragment = fragment;
    }

        public void onClick(View view) {
            fragment.startFragment(QRCodeCaptureFragment.class, null);
        }
}
