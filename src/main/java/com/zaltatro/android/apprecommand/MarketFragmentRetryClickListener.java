/*
 * Retry button handler. Given a live connection, it shows the loading view and reloads
 * fragment.url; otherwise it posts the no_network message.
 */
package com.zaltatro.android.apprecommand;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class MarketFragmentRetryClickListener implements View.OnClickListener {

	final AbstractMarketFragment fragment;

	MarketFragmentRetryClickListener(AbstractMarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// When PlayerBridge disallows network use, only the offline-mode dialog is shown and
		// nothing is reloaded.
		if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(fragment.getActivity());
			return;
		}
		if (CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
			fragment.showLoading();
			fragment.webView.loadUrl(fragment.url);
		} else {
			fragment.postStateMessage(R.string.no_network);
		}
	}

}
