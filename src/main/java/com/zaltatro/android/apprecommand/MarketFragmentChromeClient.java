/*
 * Chrome client for AbstractMarketFragment. It shows JavaScript alerts in a DialogBuilder dialog,
 * and it calls the fragment's showWebView once when the first page title arrives, using
 * fragment.refreshing as the one-shot flag.
 */
package com.zaltatro.android.apprecommand;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zaltatro.android.common.dialog.DialogBuilder;

class MarketFragmentChromeClient extends WebChromeClient {

	final AbstractMarketFragment fragment;
	private Activity hostActivity;

	MarketFragmentChromeClient(final AbstractMarketFragment fragment,
			Activity hostActivity) {
		this.fragment = fragment;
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
				new MarketFragmentJsAlertClickListener(this, result));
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

		// refreshing is set before showWebView, so titles received later do not call it again.
		if (!fragment.refreshing) {
			fragment.refreshing = true;
			fragment.showWebView();
		}
	}

}
