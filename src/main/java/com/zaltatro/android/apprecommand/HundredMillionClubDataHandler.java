/*
 * On message 1, fetches the app list for the fragment and hands it to the fragment's UI handler as
 * a JSON string. The request parameter is a Base64-encoded src/version query, then URL-encoded.
 * AppListParser fills an AppListResponse, and its apps list is stored in fragment.appList. On
 * success, a status 1 object with a data array goes to fragment.uiHandler as message 1, and a
 * failed request posts a status 0 error object instead. If no list comes back, the message is
 * re-sent to fragment.dataHandler after 500 ms, with fragment.retryCount capping the retries at
 * five.
 */
package com.zaltatro.android.apprecommand;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.applist.AppInfo;
import com.zaltatro.framework.applist.AppListParser;
import com.zaltatro.framework.applist.AppListResponse;
import com.zaltatro.framework.applist.MillionClubRequest;
import com.zaltatro.framework.util.base64.Base64;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HundredMillionClubDataHandler extends Handler {

	final HundredMillionClubFragment fragment;

	public HundredMillionClubDataHandler(HundredMillionClubFragment fragment,
			Looper looper) {
		// Messages are handled on the thread that owns this looper, so the blocking HTTP call in
		// handleMessage runs there.
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Example: a version name of 1.0 gives the bytes of src=kugou&version=1.0, which are
			// Base64-encoded with flag 0 and then URL-encoded, so characters such as +, / and =
			// become percent escapes.
			String reqParam = URLEncoder.encode(Base64.encodeToString(
					("src=kugou&version=" + CommonUtils
							.getVersionName(fragment.getApplicationContext()))
							.getBytes(), 0));
			MillionClubRequest millionClubRequest = new MillionClubRequest(
					reqParam, fragment.activityContext);
			ResponseListener responseListener = new AppListParser();
			AppListResponse response = new AppListResponse();
			KugouHttpClient httpClient = KugouHttpClient.create();
			try {
				// Automatic retries are off, so repeated attempts come only from the delayed
				// re-send below.
				httpClient.setRetryOnFailure(false);
				httpClient.execute(millionClubRequest, responseListener);
			} catch (Exception e) {
				// The status 0 error object is posted as message 1, but execution still goes on to
				// handleResult and the retry check.
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("status", 0);
					jsonObject.put("error", "网络出错");
					fragment.uiHandler.obtainMessage(1,
							jsonObject.toString()).sendToTarget();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// A null apps list after this call selects the retry branch instead of the success
			// branch.
			responseListener.handleResult(response);
			ArrayList<AppInfo> infos = response.apps;
			// appList is overwritten even with null, so a failed attempt clears any list stored
			// earlier.
			fragment.appList = infos;
			if (infos != null) {
				fragment.onDataLoaded();
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("status", 1);
					JSONArray jsonArray = new JSONArray();
					for (AppInfo info : infos) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("appName", info.appName);
						jsonObject.put("url", info.url);
						jsonObject.put("logoUrl", info.logoUrl);
						// content is always sent as an empty string, and the other fields are
						// copied from each AppInfo.
						jsonObject.put("content", "");
						jsonObject.put("apkSize", info.apkSize);
						jsonObject.put("versionName", info.versionName);
						jsonObject.put("packageName", info.packageName);
						jsonObject.put("type", info.type);
						jsonObject.put("status", info.status);
						jsonArray.put(jsonObject);
					}
					jsonObj.put("data", jsonArray);
					fragment.uiHandler.obtainMessage(1,
							jsonObj.toString()).sendToTarget();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (fragment.retryCount < 5) {
				// retry loading the list a limited number of times
				fragment.retryCount++;
				// Re-posts message 1 to the fragment's data handler 500 ms later. Once retryCount
				// reaches 5, no further attempt is scheduled.
				fragment.dataHandler.sendEmptyMessageDelayed(1, 500);
			}
			break;

		default:
			break;
		}
	}

}
