/*
 * Turns a nearby-users JSON reply into a NearbyUsersResult: handleBytes keeps the UTF-8 body, and
 * handleResult parses it to set success, total, the ts timestamp and a list of LbsUser entries.
 * Both the nearby fetch and the keyword search in LbsProtocol use it.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zaltatro.android.musiczone.entity.LbsUser;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class NearbyUsersResponseHandler implements ResponseListener {
	private String responseBody;

	public void parseNearbyUsers(NearbyUsersResult usersResult) {
		if (usersResult == null || TextUtils.isEmpty(responseBody))
			return;
		
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getString("status") == null) {
				return;
			}
			if (!"1".equalsIgnoreCase(json.getString("status"))) {
				usersResult.message = json.getString("msg");
				return;
			}
			// success is set before ts and list are read. A status-"1" reply missing ts or list
			// therefore keeps success true with users null, and one whose user entry lacks a
			// required field keeps success true with users only partly filled.
			usersResult.success = true;
			if (json.has("total")) {
				usersResult.total = json.getInt("total");
			}
			long ts = json.getLong("ts");
			usersResult.timestamp = ts;

			JSONArray json_List = json.getJSONArray("list");
			// An empty list leaves users null rather than empty.
			if (json_List != null && json_List.length() > 0) {
				int listLength = json_List.length();
				int i;

				usersResult.users = new ArrayList(listLength);
				for (i = 0; i < listLength; i++) {
					LbsUser user = new LbsUser();
					JSONObject jsonObject = json_List.getJSONObject(i);
					// uid, nickname, sex, photo and signature are required in each entry.
					// distance, fav, updatetime and open are read only when present; otherwise
					// they keep LbsUser's defaults.
					user.uid = jsonObject.getLong("uid");
					user.nickname = jsonObject.getString("nickname");
					user.sex = jsonObject.getInt("sex");
					user.photo = jsonObject.getString("photo");
					if (jsonObject.has("distance")) {
						user.distance = jsonObject.getString("distance");
					}
					if (jsonObject.has("fav")) {
						user.fav = jsonObject.getInt("fav");
					}
					user.signature = jsonObject.getString("signature");
					if (jsonObject.has("updatetime")) {
						user.updateTime = jsonObject.getLong("updatetime");
					}
					if (jsonObject.has("open")) {
						user.open = jsonObject.getInt("open");
					}

					usersResult.users.add(user);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleBytes(byte[] data) {
		if (data != null && data.length > 0) {
			try {
				responseBody = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	@Override
	public void handleResult(Object obj) {
		parseNearbyUsers((NearbyUsersResult) obj);
	}
}
