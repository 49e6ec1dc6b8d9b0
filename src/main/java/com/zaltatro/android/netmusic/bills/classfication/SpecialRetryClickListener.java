/*
 * Retry handler for the special list: shows a no-network message or the offline dialog when
 * loading is not possible. Otherwise it shows loading and queues a single load message 1 on the
 * fragment's pull handler, dropping any pending one first.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class SpecialRetryClickListener implements View.OnClickListener {
    final ClassficationSpecialListFragment fragment;
    
    SpecialRetryClickListener(ClassficationSpecialListFragment fragment) {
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
        fragment.pullHandler.removeMessages(1);
        fragment.pullHandler.sendEmptyMessage(1);
    }
  }
