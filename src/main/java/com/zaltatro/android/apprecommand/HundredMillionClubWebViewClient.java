/*
 * After the default page-finished handling, sends message 1 to the fragment's data handler, so the
 * app list loads only after the page has finished.
 */
package com.zaltatro.android.apprecommand;

import android.webkit.WebView;

class HundredMillionClubWebViewClient extends MarketWebViewClient {

	final HundredMillionClubFragment fragment;

	HundredMillionClubWebViewClient(HundredMillionClubFragment fragment,
			AbstractMarketActivity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.dataHandler.sendEmptyMessage(1);
	}
	
}
