/*
 * Base activity for a web-view page, where subclasses supply a JavaScript bridge object and its
 * name. Once the layout is set, onContentChanged finds the web view, loading bar, refresh bar and
 * close button, configures the web view and installs the bridge. A static map from url to percent
 * records download progress. initMiniLyric pushes that map to the page as JSON and repeats every
 * 200 ms while entries remain. Three methods switch which of loading, refresh or page is visible.
 * Skin colors are computed here and the page is told when the skin changes.
 */
package com.zaltatro.android.apprecommand;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinColorSet;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractMarketActivity extends DelegateActivity {
    /**
     * Static, so every instance shares one map that outlives any single activity; keys are url
     * strings and values are Integer percents.
     */
    protected static HashMap downloadProgress = new HashMap();
    protected WebView webView;
    protected LinearLayout loadingBar;
    protected LinearLayout refreshBar;
    protected String bgColor;
    protected String textColor;
    protected String subTextColor;
    protected String hintColor;
    protected String buttonTextColor;
    protected String accentColor;
    protected String unusedColor;
    /**
     * Created in onCreate, so it is null before that point.
     */
    protected MarketActivityDownloadCallback fileProgressHandler;
    private View closeButton;
    boolean pending;
    /** The page the web view loads, and reloads on retry. */
    protected String url;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        fileProgressHandler = new MarketActivityDownloadCallback(this);
    }

    /**
     * Every required view missing from the layout ends in a RuntimeException, raised before any
     * web view setup.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        attachPageDelegate((MenuCallback) null);
        setupDelegates();

        webView = (WebView)findViewById(R.id.app_wv);
        if (webView == null) {
            throw new RuntimeException("Your content must have a TextView whose id attribute is " +
                    "'R.id.app_wv'");
        }

        loadingBar = (LinearLayout)findViewById(R.id.loading_bar);
        if (loadingBar == null) {
            throw new RuntimeException("Your content must have a TextView whose id attribute is " +
                    "'R.id.loading_bar'");
        }

        refreshBar = (LinearLayout)findViewById(R.id.refresh_bar);
        if(refreshBar == null) {
            throw new RuntimeException("Your content must have a TextView whose id attribute is " +
                    "'R.id.refresh_bar'");
        }

        closeButton = findViewById(R.id.common_title_colse_button);
        if(refreshBar == null) {
            throw new RuntimeException("Your content must have a TextView whose id attribute is " +
                    "'R.id.common_title_colse_button'");
        }

        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every page load come from the network, not the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new MarketWebViewClient(this));
        webView.setWebChromeClient(new MarketActivityChromeClient(this, this));

        // Both values come from abstract methods, so each subclass chooses the exposed object and
        // the name scripts use for it.
        webView.addJavascriptInterface(createJsBridge(), getJsInterfaceName());

        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new MarketActivityRetryClickListener(this));

        initSkinColors();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back steps through the web view's history first; the default back handling runs
                // only when there is no page to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;

        // Queued poll messages are dropped so no pending poll fires after teardown.
        handler.removeMessages(msgPollProgress);

        // The web view is destroyed and nulled while holding lock.
        synchronized (lock) {
            if (webView != null) {
                webView.removeAllViews();

                webView.clearCache(true);
                webView.destroy();
                webView = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Message codes for handler: progress poll, download done and progress update.
     */
    protected final int msgPollProgress = 1;
    protected final int msgDownloadDone = 2;
    protected final int msgProgressUpdate = 3;

    protected Handler handler = new MarketActivityHandler(this);
    protected boolean destroyed = false;
    protected Object lock = new Object();

    /**
     * Does nothing when the map is empty, so polling stops once every entry is gone. For
     * {"u1":40,"u2":100} it sends u1 with status 1 and u2 with status 2, removes u2, and checks
     * again in 200 ms.
     */
    protected synchronized void initMiniLyric() {
        if (!downloadProgress.isEmpty()) {
            JSONArray array = new JSONArray();

            Iterator iterator = downloadProgress.keySet().iterator();
            while (iterator.hasNext()) {
                try {
                    JSONObject obj = new JSONObject();

                    String key = (String)(iterator.next());
                    int value = (Integer)(downloadProgress.get(key));
                    if (value == 100) {
                        iterator.remove();
                        obj.put("status", 2);
                    } else {
                        obj.put("status", 1);
                    }

                    obj.put("url", key);
                    obj.put("progress", value);

                    // An exception while building one entry skips that entry and keeps going with
                    // the rest.
                    array.put(obj);
                } catch(Exception e) {

                }
            }

            String json = array.toString().replace("\\", "");
            try {
                // Any exception from the call is swallowed, including the one raised once
                // onDestroy has nulled the web view.
                webView.loadUrl("javascript:notifyProgress('" + json + "')");
            } catch (Exception e) {

            }

            handler.sendEmptyMessageDelayed(msgPollProgress, 200);
        }
    }

    /**
     * The first value stored for a url wins: putProgress("u", 10) then putProgress("u", 50) leaves
     * 10.
     */
    protected synchronized void putProgress(String url, int progress) {
        if (!downloadProgress.containsKey(url)) {
            downloadProgress.put(url, new Integer(progress));
        }
    }

    /**
     * Removes the url's entry, which ends its reports to the page.
     */
    protected synchronized void showMessage(String url) {
        downloadProgress.remove(url);
    }

    protected void sendProgressMessage(int progress) {
        // The int travels as arg1; checkEnvironment passes string resource ids through here.
        handler.obtainMessage(msgProgressUpdate, progress, 0).sendToTarget();
    }

    protected void initToast() {
        // Each of the three view-state methods shows one view and makes the other two INVISIBLE,
        // so they keep their layout space.
        loadingBar.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    protected void showRefresh() {
        refreshBar.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    protected void showWebView() {
        webView.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
    }

    protected boolean isDownloaded(String url) {
        boolean result;
        String[] selectionArgs = {url, String.valueOf(5)};
        // Matches rows whose key is the url and whose state is 5.
        List<DownloadFile> localFiles = DownloadFileDao.queryFiles("key = ? AND state = ? ", selectionArgs);
        // Only the first matching row is checked; the result is true only if its file still exists
        // on disk.
        if (localFiles != null && localFiles.size() > 0) {
            String path = localFiles.get(0).getFilePath();
            result =  (new File(path)).exists();
        } else {
            result = false;
        }

        return result;
    }

    private void initSkinColors() {
        // Text, sub-text, hint and button colors stay fixed; only the accent and the background
        // depend on the skin.
        bgColor = "#ffffff";
        textColor = "#000000";
        subTextColor = "#666666";
        hintColor = "#666666";
        buttonTextColor = "#ffffff";

        if (SkinUtils.isUseCustomColor(this)) {
            // Arguments 5 and 6 both reach the shared button/accent case, so the accent and the
            // background both get the normalized skin color string.
            accentColor  = getSkinColor2(5);
            bgColor = getSkinColor2(6);
        } else {
            // Without a custom color the background stays white, and the accent is chosen by the
            // background index: 0, 1, or anything else.
            int index = SkinUtils.getBgIdIndex();
            if (index == 0) {
                accentColor = "#72AAD6";
            } else if (index == 1) {
                accentColor = "#DB778F";
            } else {
                accentColor = "#2A2A2A";
            }
        }
    }

    private final int colorTypeBg = 1;
    private final int colorTypeText = 2;
    private final int colorTypeSub = 3;
    private final int colorTypeHint = 4;
    private final int colorTypeButton = 5;
    private final int colorTypeAccent = 6;

    /**
     * Types 1 to 4 read a resource id from the current skin's color set, types 5 and 6 use the
     * skin color string, and any other value falls back to the middle text color. The result is
     * always passed through normalizeColor.
     */
    private String getSkinColor2(final int type) {
        String ret;

        SkinColorSet colorSet = SkinManager.getCurrentSkin();

        int id;
        switch (type) {
            case colorTypeBg:
                id = colorSet.getMaxTextColor();
                ret = getString(id);
                break;
            case colorTypeText:
                id = colorSet.getMiddleTextColor();
                ret = getString(id);
                break;
            case colorTypeSub:
                id = colorSet.getMinTextColor();
                ret = getString(id);
                break;
            case colorTypeHint:
                id = colorSet.getColorBarTextColor();
                ret = getString(id);
                break;
            case colorTypeButton:
            case colorTypeAccent:
                ret = SkinUtils.getStrColor(this);
                break;
            default:
                id = colorSet.getMiddleTextColor();
                ret = getString(id);
                break;
        }

        return normalizeColor(ret);
    }

    // Turns "#AARRGGBB" into "#RRGGBB"; other "#" values become empty
    private String normalizeColor(String ret) {
        // A value not starting with "#" is returned unchanged; "#FF72AAD6" becomes "#72AAD6", and
        // a 7-character "#72AAD6" becomes empty.
        if (TextUtils.isEmpty(ret)) {
            ret = "";
        } else if(ret.startsWith("#")) {
            if (ret.length() >= 9) {
                ret = "#" + ret.substring(3, 9);
            } else {
                ret = "";
            }
        }

        return ret;
    }

    @Override
    protected void refreshSkinFragments() {
        super.refreshSkinFragments();
        // Colors are recomputed before the page is told, so scripts reading them after the notice
        // see the new skin.
        initSkinColors();
        webView.loadUrl("javascript:notifySkinChanged()");
    }

    protected boolean checkEnvironment() {
        // The checks run in order (network allowed, SD card mounted, network available) and stop
        // at the first failure. Only the first failure shows a dialog; the other two send a
        // progress message, and true is returned only when all three pass.
        boolean result = false;

        if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(getActivity());
        } else if (!CommonUtils.isSdCardMounted()) {
            sendProgressMessage(R.string.no_sdcard);
        } else if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
            sendProgressMessage(R.string.no_network);
        } else {
            result = true;
        }

        return result;
    }

    protected abstract Object createJsBridge();
    public abstract String getJsInterfaceName();
}
