/*
 * OK-button handler for the JavaScript alert dialog built by MarketFragmentChromeClient; it calls
 * cancel on the pending JsResult, which lets the blocked script continue.
 */
package com.zaltatro.android.apprecommand;

import android.content.DialogInterface;
import android.webkit.JsResult;

class MarketFragmentJsAlertClickListener implements
		android.content.DialogInterface.OnClickListener {

	final MarketFragmentChromeClient chromeClient;
	private final JsResult result;

	MarketFragmentJsAlertClickListener(MarketFragmentChromeClient chromeClient,
			JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
