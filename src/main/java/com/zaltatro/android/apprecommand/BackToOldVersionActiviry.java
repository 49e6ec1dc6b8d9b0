/*
 * Shows a web page whose address comes from the server configuration, with its own title, back
 * listener, WebView client and download listener. The page loads only when the network is both
 * allowed and available; otherwise the refresh view is shown.
 */
package com.zaltatro.android.apprecommand;

import android.os.Bundle;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

public class BackToOldVersionActiviry extends AbstractMarketActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website_activity);
		getTitleDelegate().setTitle(R.string.navigation_back_oldver);
		getTitleDelegate().setMenuVisible(false);

        getTitleDelegate().setBackListener(new BackToOldVersionClickListener(this));

		// initSkinColors returns the page URL read from ServerConfig.
		url = initSkinColors();

        LogUtil.logDebug("back", url);

		// Set after the base onCreate has run, so it replaces any client installed there.
		webView.setWebViewClient(new MarketWebViewClient(this));
		webView.setDownloadListener(new BackToOldVersionDownloadListener(this));

        // Both checks must pass; otherwise the URL is never loaded and the refresh view is shown.
        if (PlayerBridge.isNetworkAllowed() && CommonUtils.isNetworkAvailable(KugouApplication.getAppContext())) {
            initToast();
            webView.loadUrl(url);
		} else {
			showRefresh();
		}
	}

	private String initSkinColors() {
        return ServerConfig.getInstance().getSurveyE();
	}

	@Override
	protected Object createJsBridge() {
		return "";
	}

	@Override
	public String getJsInterfaceName() {
		return "android";
	}
}
