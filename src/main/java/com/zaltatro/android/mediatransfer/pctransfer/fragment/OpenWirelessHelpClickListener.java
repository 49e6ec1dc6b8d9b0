/*
 * Keeps the capture fragment it was built with and, on any click, has that fragment start
 * WirelessHelpFragment with null arguments.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

/**
 * Opens WirelessHelpFragment. No statistic is recorded for this click.
 */
class OpenWirelessHelpClickListener implements View.OnClickListener {

    final QRCodeCaptureFragment fragment;

    OpenWirelessHelpClickListener(QRCodeCaptureFragment fragment) {
        this.fragment = fragment;
    }

        public void onClick(View view) {
            fragment.startFragment(WirelessHelpFragment.class, null);
        }
}
