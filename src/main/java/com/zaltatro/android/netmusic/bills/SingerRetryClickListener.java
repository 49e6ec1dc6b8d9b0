package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

/**
 * Click listener for the 'retry' bar when data refresh failed.
 */
class SingerRetryClickListener implements View.OnClickListener {
    SingerRetryClickListener(SingerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: network first, then whether network use is allowed. The
        // tab is requested again and the loading view shown only when both pass.
        if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity())) {
            fragment.showMessageById(R.string.no_network);
        } else if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        } else {
            fragment.requestCurrentTab();
            fragment.showLoading();
        }
    }

    final SingerTypeFragment fragment;
}
