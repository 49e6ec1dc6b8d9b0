/*
 * Click handler that starts ScanTypeFragment as an Activity with an explicit Intent from the
 * fragment's base activity, rather than through startFragment.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.scan.activity.ScanTypeFragment;

class ScanTypeClickListener implements android.view.View.OnClickListener {
    final ScanAndWifiFragment fragment;

    ScanTypeClickListener(ScanAndWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getBaseActivity(), ScanTypeFragment.class));
    }
}
