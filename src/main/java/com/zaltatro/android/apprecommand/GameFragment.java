/*
 * Opens the recommended-games market page in a WebView, using an outer URL from the intent or the
 * configured market address plus client, device and skin query parameters. The page loads only
 * when the network is allowed and available; otherwise the refresh view shows.
 * GameFragment$AndroidMethodProvider is supplied as its JavaScript bridge object under the name
 * "android", and its calls come back here to open links and name download files.
 */
package com.zaltatro.android.apprecommand;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

public class GameFragment extends AbstractMarketActivity {
    String[] browserPackages;
    String browserName;
    String browserUrl;
    String pendingUrl;
    private final int initialState = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.website_activity);
        initPageDelegate();
        getTitleDelegate().setMenuVisible(false);
        setupDelegates();
        getTitleDelegate().setTitle(R.string.navigation_recommend_game);
        url = initSkinColors();
        LogUtil.logDebug("appandgame", url);

        if (PlayerBridge.isNetworkAllowed() && CommonUtils.isNetworkAvailable(KugouApplication.getAppContext())) {
            initToast();
            webView.loadUrl(url);

        } else {
            showRefresh();
        }
    }

    String initSkinColors() {
        // An "outer_url" extra is used unchanged; the URL is built only when that extra is
        // missing.
        String jumpToUrl = getIntent().getStringExtra("outer_url");
        if (TextUtils.isEmpty(jumpToUrl)) {
            int clientVersion = CommonUtils.getVersionCode(activityContext);
            String oem = CommonUtils.getOem(activityContext);

            String channelId = CommonUtils.getChannelId(activityContext);
            String imei = StringUtil.imeiToBigInteger(CommonUtils.getImei(activityContext));

            String marketUrl = getPageUrl();

            String version = "clientver=" + clientVersion;
            String oemParam = "&oem=" + oem;
            String channelParam = "&channel=" + channelId;
            String imeiParam = "&imei=" + imei;
            String skinParams = "&skinvalue=" + getSkinParam();

            // Produces marketUrl?clientver=V&oem=O&channel=C&imei=I&skinvalue=S, with each value
            // appended as it is.
            jumpToUrl = marketUrl + "?" + version + oemParam + channelParam + imeiParam + skinParams;
        }
        return jumpToUrl;
    }

    /** The page without its query; MarketFragment loads another one. */
    String getPageUrl() {
        return ServerConfig.getInstance().getMarketGameUrl();
    }

    private String getSkinParam() {
        String params = "";
        // Five colors without "#", comma-separated in the order button text, accent, text,
        // sub-text, hint, e.g. "72AAD6,ffffff,000000,666666,666666".
        params += buttonTextColor.replace("#", "") + ",";
        params += accentColor.replace("#", "") + ",";
        params += textColor.replace("#", "") + ",";
        params += subTextColor.replace("#", "") + ",";
        params += hintColor.replace("#", "");

        return params;
    }

    @Override
    protected Object createJsBridge() {
        return new GameFragment$AndroidMethodProvider(this);
    }

    final String normalizeColor(String url) {
        // Always ".apk"; startDownload appends it to the title to form the file name.
        return ".apk";
    }

    void openInBrowser(String defaultURL, String[] browsers) {
        // The browsers list is not used; the URL always goes to a generic ACTION_VIEW intent.
        startViewIntent(defaultURL);
    }

    private void startViewIntent(String defaultURL) {
        // An empty URL does nothing; if no activity can handle the URI, startActivity throws
        // ActivityNotFoundException, which the catch in openUrl absorbs.
        if (!TextUtils.isEmpty(defaultURL)) {
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(defaultURL));
            startActivity(intent);
        }
    }

    @Override
    public String getJsInterfaceName() {
        return "android";
    }
}
