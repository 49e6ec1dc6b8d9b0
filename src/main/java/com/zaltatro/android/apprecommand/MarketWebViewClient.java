package com.zaltatro.android.apprecommand;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of the market activities: a page that fails to load shows the refresh bar,
 * whose button loads activity.url again. The chrome client shows the page once it has a title.
 */
class MarketWebViewClient extends WebViewClient {

	final AbstractMarketActivity activity;

	MarketWebViewClient(AbstractMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.showRefresh();
	}

}
