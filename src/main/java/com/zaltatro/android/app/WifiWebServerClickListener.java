/*
 * Click handler that starts WifiWebServerFragment as an Activity, using an explicit Intent from
 * the fragment's base activity, with no extras passed.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.mediatransfer.webtransfer.fragment.WifiWebServerFragment;

class WifiWebServerClickListener implements android.view.View.OnClickListener {
    final ScanAndWifiFragment fragment;

    WifiWebServerClickListener(ScanAndWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getBaseActivity(), WifiWebServerFragment.class);
        fragment.startActivity(intent);
    }
}
