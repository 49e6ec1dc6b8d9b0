/*
 * Turns the discovery JSON response into DiscoveryItem objects appended to a caller-supplied list.
 * It also reads the cached response text from the discovery cache file, which parseItems can
 * consume in turn.
 */
package com.zaltatro.android.netmusic.discovery;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.utils.FileUtils;

public class DiscoveryParser {

	/**
	 * json格式为 { "status": 1, "data": { "info":
	 * "[{\"bannerurl\":\"s\",\"contentid\":6868,\"contenttype\":2,\"imgurl\":\"A\",\"subscribetype\":0,\"title\":\"D\"}]"
	 * } }
	 */
	public void parseItems(String json, ArrayList<DiscoveryItem> list) {
		JSONObject total;
		try {
			total = new JSONObject(json);
			int status = total.getInt("status");
			// Only a non-zero status is parsed; status 0 leaves the list untouched.
			if (status != 0) {
				JSONObject data = total.getJSONObject("data");
				// The info field holds the array as a string, so it needs a second parse.
				JSONArray infoArray = new JSONArray(data.getString("info"));
				int length = infoArray.length();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						// Every key is required. If the third object lacks "title", the
						// JSONException ends parsing silently and the list keeps the first two
						// items.
						JSONObject object = infoArray.getJSONObject(i);
						DiscoveryItem item = new DiscoveryItem();
						item.setContentId(object.getInt("contentid"));
						item.setContentType(object.getInt("contenttype"));
						item.setSubscribeType(object.getInt("subscribetype"));
						item.setTitle(object.getString("title"));
						item.setImgUrl(object.getString("imgurl"));
						item.setBannerUrl(object.getString("bannerurl"));
						list.add(item);
					}
				}
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 读取缓存
	 */
	public String readCache() {
		String filePath = DirectoryPaths.DISCOVERY_CACHE_DIR;
		// A missing file yields an empty string; parseItems("") throws JSONException internally
		// and adds nothing.
		if (FileUtils.fileExists(filePath)) {
			String json = "";
			try {
				json = new String(FileUtils.readBytes(filePath), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return json;
		}
		return "";
	}
}
