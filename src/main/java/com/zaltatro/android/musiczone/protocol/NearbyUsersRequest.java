/*
 * Builds the POST form for the nearby-users query from the inherited params table and sends it to
 * ServerConfig's geo neighbor address for both primary and backup. The field order is fixed: uid,
 * photo, sex, coordinates, page, pagesize, pid, ver, mid, key, then wifi only if present, then i.
 */
package com.zaltatro.android.musiczone.protocol;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

public class NearbyUsersRequest extends ToggleUrlRequest {

	@Override
	public String getName() {
		return "MusicZone";
	}

	@Override
	protected String getPrimaryUrl() {

		return ServerConfig.getInstance().getMhGeoPostNeighbor();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMhGeoPostNeighbor();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public HttpEntity getEntity() {
		ArrayList<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Each value goes through String.valueOf, so a missing entry becomes the text "null" and
		// numbers take Java's default form. For example, latitude 31.2 becomes "31.2" and page 1
		// becomes "1".
		formparams.add(new BasicNameValuePair("uid", String.valueOf(params.get("uid"))));
		formparams.add(new BasicNameValuePair("photo", String.valueOf(params.get("photo"))));
		formparams.add(new BasicNameValuePair("sex", String.valueOf(params.get("sex"))));
		formparams.add(new BasicNameValuePair("longitude", String.valueOf(params.get("longitude"))));
		formparams.add(new BasicNameValuePair("latitude", String.valueOf(params.get("latitude"))));
		formparams.add(new BasicNameValuePair("page", String.valueOf(params.get("page"))));
		formparams.add(new BasicNameValuePair("pagesize", String.valueOf(params.get("pagesize"))));
		formparams.add(new BasicNameValuePair("pid", String.valueOf(params.get("pid"))));
		formparams.add(new BasicNameValuePair("ver", String.valueOf(params.get("ver"))));
		formparams.add(new BasicNameValuePair("mid", String.valueOf(params.get("mid"))));
		formparams.add(new BasicNameValuePair("key", String.valueOf(params.get("key"))));

		if (params.containsKey("wifi")) {
			formparams.add(new BasicNameValuePair("wifi", String.valueOf(params.get("wifi"))));
		}
		// i is always added, even without a wifi entry; getNearbyUsers puts 1 there.
		formparams.add(new BasicNameValuePair("i", String.valueOf(params.get("i"))));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(formparams, "utf-8");
		} catch (Exception e) {
			//编码异常时返回null
		}
		return entity;
	}

}
