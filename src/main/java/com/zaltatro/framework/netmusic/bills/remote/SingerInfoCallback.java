/*
 * Parses a single-singer response, kept as UTF-8 text by handleBytes, into the SingerInfoResult
 * passed to handleResult. success ends true only when status is "1", data has a singerid, and
 * every required field parses.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 歌手信息数据回调
 * 
 */
public class SingerInfoCallback implements ResponseListener {
	private String responseText;

	@Override
	public void handleBytes(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			try {
				responseText = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	@Override
	public void handleResult(Object result) {
		parseSingerInfo((SingerInfoResult) result);
	}

	public void parseSingerInfo(SingerInfoResult result) {
		if (result == null) {
			return;
		}

		boolean notParse = TextUtils.isEmpty(responseText);
		try {
			if (!notParse) {
				JSONObject jsonObject = new JSONObject(responseText);
				if (jsonObject.getString("status") == null) {
					return;
				}  else {
				if ("1".equalsIgnoreCase(jsonObject.getString("status"))) {
					result.success = true;
					JSONObject jobj = jsonObject.getJSONObject("data");
					if (jobj.has("singerid")) {
						// singer is assigned before its fields are read, so a later missing key
						// leaves a partly filled singer with success false.
						result.singer = new SingerInfo();
						result.singer.id = jobj.getLong("singerid");
						result.singer.name = jobj.getString("singername");
						result.singer.intro = jobj.getString("intro");
						result.singer.songCount = jobj.getInt("songcount");
						result.singer.albumCount = jobj.getInt("albumcount");
						result.singer.mvCount = jobj.getInt("mvcount");
						if(jobj.has("imgurl")){
							result.singer.imageUrl = jobj.getString("imgurl");
						}
					} else {
						// A "1" status without singerid counts as failure, and singer is left
						// null.
						result.success = false;
					}
				} else {
					 result.errorCode = jsonObject.getInt("errcode");
					 result.errorMessage = jsonObject.getString("error");
				}
				}
				
			}
		} catch (Exception e) {
			result.success = false;
			// Unlike the other callbacks here, this one also prints the failure to standard error.
			e.printStackTrace();
		}
	}
}
