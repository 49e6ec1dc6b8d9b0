/*
 * OK-button handler for the JavaScript alert dialog built by MarketActivityChromeClient; it calls
 * cancel on the pending JsResult, which lets the blocked script continue.
 */
package com.zaltatro.android.apprecommand;

import android.content.DialogInterface;
import android.webkit.JsResult;

class MarketActivityJsAlertClickListener implements
		android.content.DialogInterface.OnClickListener {

	final MarketActivityChromeClient chromeClient;
	private final JsResult result;

	MarketActivityJsAlertClickListener(MarketActivityChromeClient chromeClient,
			JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
