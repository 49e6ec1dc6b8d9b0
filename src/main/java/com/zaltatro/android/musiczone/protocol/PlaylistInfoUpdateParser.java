/*
 * Reads the playlist-info reply. handleBytes keeps the body as UTF-8 text, and handleResult parses
 * it into a PlaylistInfoUpdateResult. When status is "1" the listed JSON fields are copied into a
 * new SongInfo; otherwise the "msg" text is kept. Any parse error or missing key ends with status
 * "0", a fixed message and no info.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class PlaylistInfoUpdateParser implements ResponseListener {

	final PlaylistInfoUpdater owner;
	private String body;

	@Override
	public void handleResult(Object j) {
		PlaylistInfoUpdateResult result = (PlaylistInfoUpdateResult) j;
		parsePlaylistInfo(result);
	}

	public PlaylistInfoUpdateParser(
			PlaylistInfoUpdater owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleBytes(byte[] buffer) {
		if (buffer != null && buffer.length > 0) {
			try {
				body = new String(buffer, "UTF-8");
			} catch (Exception ignore) {
			}
		}
	}

	public void parsePlaylistInfo(PlaylistInfoUpdateResult result) {
		if (result != null) {
			JSONObject info;
			try {
				// If no bytes arrived, the body is null, parsing fails, and the catch block sets
				// the failure values.
				info = new JSONObject(body);
				LogUtil.logError("test", "UpdatePlayListInfoResult==============" + body);
				result.status = info.getString("status");
				if ("1".equals(result.status)) {
					// info is assigned before the fields are read. If a later field is missing,
					// status becomes "0" and info is cleared.
					result.info = new SongInfo();
					result.info.setSongName(info.getString("title"));
					result.info.setDuration(info.getInt("rid"));
					result.info.setPlayCount(info.getInt("oid"));
					result.info.setCoverUrl(info.getString("oname"));
					result.info.setType(info.getInt("orid"));
					// The "type" string is parsed as an integer and mapped to a level: "2" gives 1
					// and any other number gives 0. A non-numeric value throws and goes to the
					// catch block.
					int ltd = Integer.parseInt(info.getString("type")) == 2 ? 1 : 0;
					result.info.setLevel(ltd);
					result.info.setUrlTemplate(info.getString("icon"));
					result.info.setTag(info.getString("tags"));
					result.info.setAuthor(info.getString("intro"));
					result.info.setSortOrder(info.getInt("lver"));
					result.info.setSourceId(info.getInt("sver"));
				} else {
					result.message = info.getString("msg");
				}
			} catch (Exception e) {
				result.status = "0";
				result.message = "未知错误";
				result.info = null;
			}
		}
	}

}
