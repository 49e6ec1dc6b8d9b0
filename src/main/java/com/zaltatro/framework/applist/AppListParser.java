/*
 * Turns a raw JSON reply into an AppListResponse. handleBytes stores the body first, and
 * handleResult then parses it into the response object it receives, so the bytes must arrive
 * before the result. An errno of 0 marks success and fills the app list; any other errno copies
 * errmsg into the response.
 */
package com.zaltatro.framework.applist;

import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListParser implements ResponseListener {
	
	/**
	 * Body kept between the two callbacks; parseResponse does nothing while it is null or empty.
	 */
	private byte[] data;
	@Override
	public void handleResult(Object result) {
		parseResponse((AppListResponse) result);
	}

	@Override
	public void handleBytes(byte[] data) {
		this.data = data;
	}
	
	public void parseResponse(AppListResponse response) {
		// Returning early leaves the response untouched, so success keeps whatever value it
		// already had.
		if (response == null || data == null || data.length <= 0) {
			return;
		}
		try {
			String resultStr = new String(data, "utf-8");
			JSONObject obj = new JSONObject(resultStr); 
			// A missing errno throws JSONException, which the catch below turns into a failure.
			if (obj.getInt("errno") == 0) {
				response.success = true;
				// A successful reply without "data" leaves apps as it was.
				if (obj.has("data")) {
					JSONArray array = obj.getJSONArray("data");
					response.apps = new ArrayList(array.length());
					for (int i = 0; i < array.length(); i++) {
						// A missing key in any item throws and ends the loop: apps keeps the
						// earlier items, but success is set back to false.
						JSONObject itemObj = (JSONObject) array.get(i);
						AppInfo appInfo = new AppInfo();
						appInfo.appName = itemObj.getString("appName");
						appInfo.url = itemObj.getString("url");
						appInfo.logoUrl = itemObj.getString("logoUrl");
						appInfo.versionName = itemObj.getString("versionName");
						appInfo.type = itemObj.getString("type");
						appInfo.apkSize = itemObj.getLong("apkSize");
						appInfo.packageName = itemObj.getString("packageName");
						response.apps.add(appInfo);
					}
				}
			} else {
				response.success = false;
				response.errorMessage = obj.getString("errmsg");
			}
		} catch (UnsupportedEncodingException e) {
			response.success = false;
			response.errorMessage = "解析错误";
			e.printStackTrace();
		} catch (JSONException e) {
			response.errorMessage = "解析错误";
			response.success = false;
			e.printStackTrace();
		}
	}
}
