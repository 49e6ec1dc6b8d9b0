/*
 * Builds the POST body for a location report: getEntity reads uid, coordinates, pid, ver, mid and
 * key from the inherited params table and writes them as a UTF-8 form, adding wifi only when that
 * entry exists. The primary and backup URLs both come from ServerConfig's geo post-position
 * getter.
 */
package com.zaltatro.android.musiczone.protocol;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

public class LocationReportRequest extends ToggleUrlRequest {

	@Override
	public String getName() {
		return "MusicZone";
	}

	@Override
	protected String getPrimaryUrl() {

		return ServerConfig.getInstance().getMhGeoPostPos();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMhGeoPostPos();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public HttpEntity getEntity() {
		ArrayList<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// String.valueOf turns a missing entry into the text "null", so an absent key is still
		// sent rather than skipped; a longitude of 121.5 is sent as "121.5".
		formparams.add(new BasicNameValuePair("uid", String.valueOf(params.get("uid"))));
		formparams.add(new BasicNameValuePair("longitude", String.valueOf(params.get("longitude"))));
		formparams.add(new BasicNameValuePair("latitude", String.valueOf(params.get("latitude"))));
		formparams.add(new BasicNameValuePair("pid", String.valueOf(params.get("pid"))));
		formparams.add(new BasicNameValuePair("ver", String.valueOf(params.get("ver"))));
		formparams.add(new BasicNameValuePair("mid", String.valueOf(params.get("mid"))));
		formparams.add(new BasicNameValuePair("key", String.valueOf(params.get("key"))));
		if (params.containsKey("wifi")) {
			formparams.add(new BasicNameValuePair("wifi", String.valueOf(params.get("wifi"))));
		}
		// If encoding throws, entity stays null and null is returned.
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(formparams, "utf-8");
		} catch (Exception e) {
			//以utf-8格式进行编码 不应该发生异常 暂不做处理
		}
		return entity;
	}

}
