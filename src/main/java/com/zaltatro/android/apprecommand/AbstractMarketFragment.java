/*
 * Hosts a WebView market page and pushes download progress to it through JavaScript.
 * onActivityCreated finds the web view and the loading and refresh bars, then sets up the WebView
 * with its clients and a JS bridge that the subclass supplies, and picks colors last. A map of URL
 * to percent, shared by the whole process, feeds notifyDownloadProgress. That method sends the map
 * to the page and reposts handler message 1 every 200 ms while entries remain. The show methods
 * keep one of the three views visible, and onDestroyView stops the reposting and destroys the
 * WebView under lock2.
 */
package com.zaltatro.android.apprecommand;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.skin.base.SkinColorSet;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractMarketFragment extends DelegateFragment {

	/**
	 * Static, so every instance in the process shares it; keys are download URLs and values are
	 * Integer percents, where 100 means finished and is dropped after being reported once.
	 */
	protected static HashMap downloadProgress = new HashMap();

	protected WebView webView;

	protected LinearLayout loadingBar;
	protected LinearLayout refreshBar;

	protected String backgroundColor;

	protected String mediumTextColor;

	protected String smallTextColor;

	protected String largeTextColor;

	protected String indicatorColor;

	protected String titleBarColor;

	protected String url;
	protected MarketFragmentDownloadCallback jsBridgeHelper;

    private View closeButton;

	boolean refreshing;

	/**
	 * Passed as arg1 of handler message 3 by postStateMessage.
	 */
	final protected int stateLoading = 1;
	final protected int stateRefresh = 2;
	final protected int stateContent = 3;

    /**
     * Keys for getSkinColor3: 1 to 4 select skin text colors, while 5 and 6 both return the skin's
     * string color.
     */
    private final int colorIndexA = 1;
    private final int colorIndexB = 2;
    private final int colorIndexC = 3;
    private final int colorIndexD = 4;
    private final int skinBackgroundKey = 5;
    private final int skinTextKey = 6;

	protected Handler progressHandler = new MarketFragmentHandler(this);

	protected boolean destroyed = false;

	/**
	 * Guards the WebView teardown in onDestroyView.
	 */
	protected Object lock2 = new Object();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		jsBridgeHelper = new MarketFragmentDownloadCallback(this);

        initPageDelegate();
        setupDelegates();

		// These lookups need getView(), so this must run after the fragment's view exists; a
		// missing required id aborts with a RuntimeException.
		webView = (WebView) getView().findViewById(R.id.app_wv);
		if(webView == null){
			throw new RuntimeException("Your content must have a TextView whose id attribute is 'R.id.app_wv'");
		}
		loadingBar = (LinearLayout) getView().findViewById(R.id.loading_bar);
		if(loadingBar == null){
			throw new RuntimeException("Your content must have a TextView whose id attribute is 'R.id.loading_bar'");
		}
		refreshBar = (LinearLayout) getView().findViewById(R.id.refresh_bar);
		if(refreshBar == null){
			throw new RuntimeException("Your content must have a TextView whose id attribute is 'R.id.refresh_bar'");
		}

        closeButton = getView().findViewById(R.id.common_title_colse_button);

		if(refreshBar == null){
			throw new RuntimeException("Your content must have a TextView whose id attribute is 'R.id.common_title_colse_button'");
		}

		webView.setVerticalScrollBarEnabled(false);

		WebSettings settings = webView.getSettings();

	    settings.setJavaScriptEnabled(true);		// 支持JS功能,如果不开启，JS无法正常显示
		settings.setDefaultTextEncodingName("utf-8");
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new MarketFragmentWebViewClient(this));

		webView.setWebChromeClient(new MarketFragmentChromeClient(this, getActivity()));

		// The bridge object and the name the page uses to reach it both come from the subclass.
		webView.addJavascriptInterface(createJsBridge(), getJsInterfaceName());

		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new MarketFragmentRetryClickListener(this));

		// Colors are set last, so the color fields stay null until onActivityCreated finishes.
		initColors();
	}

	@Override
	public void onDestroyView() {
		// The flag is set before teardown starts, and removing pending message 1 stops the 200 ms
		// progress reposting.
		destroyed = true;
		
		progressHandler.removeMessages(1);
		
		// Destroying and nulling the WebView under lock2 means another thread that synchronizes on
		// lock2 never sees a half-destroyed view.
		synchronized (lock2) {
			if(webView != null){
				webView.removeAllViews();
				webView.clearCache(true);
				webView.destroy();

				webView = null;
			}
		}

		super.onDestroyView();
	}
	
	protected synchronized void notifyDownloadProgress() {
		// With an empty map nothing is sent and no repost is queued, so the cycle stops until
		// message 1 is posted again.
		if (!downloadProgress.isEmpty()) {
			JSONArray jsonPrgAry = new JSONArray();

			Iterator it = downloadProgress.keySet().iterator();
			while (it.hasNext()) {
				try {
					JSONObject jsonObject = new JSONObject();

					String key = (String) it.next();
					int progress = ((Integer) downloadProgress.get(key)).intValue();

					// A finished entry is removed through the iterator so the loop can go on, and
					// it is reported once with status 2; e.g. {a:40, b:100} yields
					// [{status:1,url:a,progress:40},{status:2,url:b,progress:100}] and leaves only
					// a.
					if (progress == 100) {
						it.remove();

						jsonObject.put("status", 2); // 下载已完成
					} else {
						jsonObject.put("status", 1); // 下载进行中
					}

					jsonObject.put("url", key);
					jsonObject.put("progress", progress);

					jsonPrgAry.put(jsonObject);
				} catch (Exception e) {
				}
			}

			// Drops every backslash, such as the \/ escapes JSONArray writes for slashes in URLs,
			// so the text fits inside the single-quoted JavaScript argument.
			final String jsonP = jsonPrgAry.toString().replace("\\", "");

			try {
				// Failures from loadUrl are ignored, e.g. the NullPointerException once
				// onDestroyView has set webView to null.
				webView.loadUrl("javascript:notifyProgress('" + jsonP + "')");
			} catch (Exception e) {
			}

			// Reposting here keeps the 200 ms cycle going while entries remain.
			progressHandler.sendEmptyMessageDelayed(1, 200);
		}
	}
	
	/**
	 * Synchronized like notifyDownloadProgress, so removing a key never overlaps that method's
	 * iteration in the same instance.
	 */
	protected synchronized void showToastOnUiThread(String key) {
		downloadProgress.remove(key);
	}
	
	protected void postStateMessage(int state) {
		// The state travels in arg1 of message 3 so the handler applies it on its own thread; pass
		// stateLoading, stateRefresh or stateContent.
		progressHandler.obtainMessage(3, state, 0).sendToTarget();
	}
	
	/**
	 * Each show method makes one of the three views visible and hides the other two.
	 */
	protected void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
	}

	protected void showRefresh() {
		refreshBar.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
	}
	
	protected void showWebView() {
		webView.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
	}

	public abstract String getJsInterfaceName();

	private void initColors() {

        // Fixed defaults; below, only titleBarColor changes, plus backgroundColor when custom
        // colors are on.
        backgroundColor = "#ffffff";
        mediumTextColor = "#000000";

        smallTextColor = "#666666";
        largeTextColor = "#666666";

        indicatorColor = "#ffffff";

        if(SkinUtils.isUseCustomColor(getAppContext())){
            // Keys 5 and 6 take the same branch in getSkinColor3, so the title bar and background
            // get the same color here.
            titleBarColor = getSkinColor3(skinBackgroundKey);
            backgroundColor = getSkinColor3(skinTextKey);
        } else {
            int index = SkinUtils.getBgIdIndex();

            // Skin index 0 and 1 get their own bar colors; every other index uses "#2A2A2A".
            if(index == 0){
                titleBarColor = "#72AAD6";
            } else if(index == 1){
                titleBarColor = "#DB778F";
            } else {
                titleBarColor = "#2A2A2A";
            }
        }
	}

	private String getSkinColor3(int keyForChangeColor) {
		int colorId;
		SkinColorSet skinItem = SkinManager.getCurrentSkin();

        // Keys 1 to 4 take a resource id from the current skin and resolve it with getString; any
        // key other than 1 to 6 falls back to the middle text color.
        switch (keyForChangeColor) {
            case colorIndexA:
                colorId = skinItem.getMaxTextColor();
                break;
            case colorIndexB:
                colorId = skinItem.getMiddleTextColor();
                break;
            case colorIndexC:
                colorId = skinItem.getMinTextColor();
                break;
            case colorIndexD:
                colorId = skinItem.getColorBarTextColor();
                break;
            case skinBackgroundKey:
            case skinTextKey:
                return toHexColor(SkinUtils.getStrColor(getAppContext()));
            default:
                colorId = skinItem.getMiddleTextColor();
                break;
        }
		return toHexColor(getString(colorId));
	}

	private String toHexColor(String skinColor) {
		String returnColor = "";
		if(!TextUtils.isEmpty(skinColor)){
			// An eight-digit "#AARRGGBB" value keeps only RRGGBB, e.g. "#FF72AAD6" becomes
			// "#72AAD6"; a "#" value shorter than nine characters gives "", and a value without
			// "#" passes through unchanged.
			if(skinColor.startsWith("#")){
				if(skinColor.length()>= 9){
					returnColor = "#" + skinColor.substring(3, 9);
				}
			} else {
				returnColor = skinColor;
			}
		}
		return returnColor;
	}

	protected abstract Object createJsBridge();
}
