package com.zaltatro.android.apprecommand;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.applist.AppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HundredMillionClubHandler extends Handler {
	
	final HundredMillionClubFragment fragment;
	
	HundredMillionClubHandler(HundredMillionClubFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String accentColor = (String) msg.obj;
			synchronized (fragment.lock) {
				if (fragment.webView != null && accentColor != null
						&& !fragment.pageFinished) {
					fragment.webView.loadUrl("javascript:f2a.load("
							+ accentColor.replace("%", "\\u0025") + ")");
				}
			}
			break;
		case 3:
			String accentStates = (String) msg.obj;
			synchronized (fragment.lock) {
				if (fragment.webView != null && accentStates != null
						&& !fragment.pageFinished) {
					fragment.webView.loadUrl(accentStates);
				}
			}
			break;
		case 4:
			final ArrayList<AppInfo> infos = (ArrayList<AppInfo>) msg.obj;
			JSONArray jsonArray = new JSONArray();
			if (infos != null && fragment.webView != null
					&& HundredMillionClubFragment.progressMap != null) {
				for (AppInfo info : infos) {
					if (infos != null
							&& !HundredMillionClubFragment.progressMap
									.containsKey(info.url)) {
						HundredMillionClubFragment.progressMap.put(info.url, 0);
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("status", 1);
							jsonObject.put("url", info.url);
							jsonObject
									.put("progress", 0);
							jsonArray.put(jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			synchronized (fragment.lock) {
				if (jsonArray.length() > 0 && fragment.webView != null
						&& !fragment.pageFinished) {
					fragment.webView.loadUrl("javascript:f2a.initStateBack('"
							+ escapeJsString(jsonArray.toString()) + "')");
				}
			}
			break;
		default:
			break;
		}
	}

	private static String escapeJsString(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\u0027")
				.replace("%", "\\u0025");
	}
	
}
