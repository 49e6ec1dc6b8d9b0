/*
 * Click handler that starts WifiTransferMainFragment as an Activity, using an explicit Intent from
 * the fragment's base activity, with no extras passed.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.mediatransfer.aptransfer.fragment.WifiTransferMainFragment;

class WifiTransferClickListener implements android.view.View.OnClickListener {
    final ScanAndWifiFragment fragment;

    WifiTransferClickListener(ScanAndWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getBaseActivity(), WifiTransferMainFragment.class);
        fragment.startActivity(intent);
    }
}
