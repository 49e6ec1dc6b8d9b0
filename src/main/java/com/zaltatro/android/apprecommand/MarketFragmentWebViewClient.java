package com.zaltatro.android.apprecommand;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of the market fragments: a page that fails to load shows the refresh bar.
 * The chrome client shows the page once it has a title.
 */
class MarketFragmentWebViewClient extends WebViewClient {

	final AbstractMarketFragment fragment;

	MarketFragmentWebViewClient(AbstractMarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		fragment.showRefresh();
	}

}
