/*
 * Retry button handler. With a network connection, it shows the WebView and reloads activity.url;
 * without one, it passes the no_network string resource to activity.sendProgressMessage.
 */
package com.zaltatro.android.apprecommand;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class MarketActivityRetryClickListener implements View.OnClickListener {

	final AbstractMarketActivity activity;

	MarketActivityRetryClickListener(AbstractMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(activity.getApplicationContext())) {
			activity.showWebView();
			activity.webView.loadUrl(activity.url);
		} else {
			activity.sendProgressMessage(R.string.no_network);
		}
	}

}
