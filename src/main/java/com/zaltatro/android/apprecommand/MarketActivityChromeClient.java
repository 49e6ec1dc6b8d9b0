/*
 * Chrome client for AbstractMarketActivity. It shows JavaScript alerts in a DialogBuilder dialog,
 * and it reveals the activity's WebView when the first page title arrives, using activity.pending
 * as a one-shot flag.
 */
package com.zaltatro.android.apprecommand;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zaltatro.android.common.dialog.DialogBuilder;

class MarketActivityChromeClient extends WebChromeClient {

	final AbstractMarketActivity activity;
	private Activity hostActivity;

	MarketActivityChromeClient(
			final AbstractMarketActivity activity,
			Activity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// Uses the parent activity as the dialog context when the host is embedded in one, and the
		// host itself otherwise.
		final DialogBuilder dlg = new DialogBuilder(
				hostActivity.getParent() == null ? hostActivity : hostActivity
						.getParent());
		dlg.setTitle("提示");
		dlg.setMessage(message);
		dlg.setPositiveButton(android.R.string.ok,
				new MarketActivityJsAlertClickListener(this, result));
		dlg.show();
		// Returning true marks the alert as handled here, and the OK button listener completes the
		// JsResult.
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		// pending is set before showWebView, so titles received later do not call it again.
		if (!activity.pending) {
			activity.pending = true;
			activity.showWebView();
		}
	}

}
