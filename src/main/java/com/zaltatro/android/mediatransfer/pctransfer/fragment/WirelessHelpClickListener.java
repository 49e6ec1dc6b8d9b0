/*
 * Closes the wireless help page by calling finishFragment on the fragment it was built with.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

class WirelessHelpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        this.fragment.finishFragment();
    }

    WirelessHelpClickListener(WirelessHelpFragment fragment) {
        this.fragment = fragment;
    }

    final WirelessHelpFragment fragment;
}
