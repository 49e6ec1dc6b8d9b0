/*
 * Reads the recent-visitor reply. handleBytes keeps the body as UTF-8 text. On status "1",
 * handleResult stores the "pv" count and builds up to five ZoneItem entries from the "list" array.
 * Each entry's uid, nickname, sex and photo go to setName, setUrl, setCount and setDescription.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorListParser implements ResponseListener {

	private String body;

	public VisitorListParser() {
	}

	@Override
	public void handleResult(Object obj) {
		VisitorListResult result = (VisitorListResult) obj;
		parseVisitorList(result);
	}

	@Override
	public void handleBytes(byte[] buffer) {
		if (buffer != null) {
			if (buffer.length > 0) {
				try {
					body = new String(buffer, "UTF-8");
				} catch (Exception e) {
				}
			}
		}
	}

	public void parseVisitorList(VisitorListResult result) {
		if (result == null) {
			return;
		}
		if (TextUtils.isEmpty(body)) {
			return;
		}
		try {
			// Any other status leaves the result untouched. A parse error does too, except that pv
			// may already be set while the visitor list stays unset.
			JSONObject root = new JSONObject(body);
			if ("1".equalsIgnoreCase(root.getString("status"))) {
				result.setPageViews(root.getInt("pv"));
				ArrayList visitors = new ArrayList();
				JSONArray array = root.getJSONArray("list");
				if (array != null) {
					int count = array.length();
					// The list is cut at five, the same row count the request asks for, so a
					// seven-entry array yields five items.
					if (count > 5) {
						count = 5;
					}
					int limit = count;
					for (int i = 0; i < limit; i++) {
						ZoneItem item = new ZoneItem();
						JSONObject info = array.getJSONObject(i);
						String uid = info.getString("uid");
						String nickname = info.getString("nickname");
						int sex = info.getInt("sex");
						String photo = info.getString("photo");
						item.setDescription(photo);
						item.setUrl(nickname);
						item.setCount(sex);
						item.setName(uid);
						visitors.add(item);
					}
				}
				result.setVisitors(visitors);
			}
		} catch (Exception e) {
		}
	}

}
