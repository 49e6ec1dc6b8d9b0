/*
 * Retry handler: with no network it shows a message, and with network use disallowed it shows the
 * offline dialog. Otherwise it shows loading and queues a load message.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class RetryClickListener implements View.OnClickListener {
    final BillsClassficationFragment fragment;

    RetryClickListener(BillsClassficationFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
      if (!CommonUtils.isNetworkAvailable(fragment.activity)) {
        fragment.showMessageById(R.string.no_network);
        return;
      }
      if (!PlayerBridge.isNetworkAllowed()) {
        CommonUtils.showOfflineModeDialog(fragment.activity);
        return;
      }

        fragment.showLoading();
        // Removing a pending message 1 first keeps only one load queued.
        fragment.pullHandler.removeMessages(1);
        fragment.pullHandler.sendEmptyMessage(1);
    }
  }
