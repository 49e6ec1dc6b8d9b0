package com.zaltatro.android.apprecommand;

import android.os.Bundle;
import android.os.Handler;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.applist.AppInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The recommended-apps page (an Activity despite its name), with GameFragment's "android" bridge.
 * It loads the billionclubkugou page; when the page has finished, dataHandler fetches the app
 * list on the work thread and uiHandler hands it to the page as javascript:f2a.load(json).
 */
public class HundredMillionClubFragment extends GameFragment {

	/** Download progress by apk url, as sent to the page. */
	static HashMap progressMap = new HashMap();

	Handler dataHandler;
	Handler uiHandler;
	ArrayList<AppInfo> appList;
	/** How many times the app list has been asked for again after a failure. */
	int retryCount;
	/** Set when the activity is destroyed: the handlers then load nothing more. */
	boolean pageFinished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dataHandler = new HundredMillionClubDataHandler(this, getWorkLooper());
		uiHandler = new HundredMillionClubHandler(this);
		super.onCreate(savedInstanceState);
		getTitleDelegate().setTitle(R.string.navigation_apps);
		webView.setWebViewClient(new HundredMillionClubWebViewClient(this, this));
	}

	@Override
	String initSkinColors() {
		return ServerConfig.getInstance().getBillionClubApp();
	}

	/**
	 * Runs on the work thread once appList holds the server's list: sets each app's download status
	 * (0 not downloaded, 1 downloading, 2 downloaded) before the list goes to the page.
	 */
	void onDataLoaded() {
		for (AppInfo info : appList) {
			if (isDownloaded(info.url)) {
				info.status = 2;
			} else if (BackgroundServiceManager.isTaskStarted(info.url)) {
				info.status = 1;
			} else {
				info.status = 0;
			}
		}
	}

	@Override
	protected void onDestroy() {
		pageFinished = true;
		dataHandler.removeMessages(1);
		super.onDestroy();
	}
}
