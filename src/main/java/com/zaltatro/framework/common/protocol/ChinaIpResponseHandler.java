/*
 * Reads the IP check reply and records it. handleBytes keeps the raw body, and only a JSON status
 * of "1" pushes flag to PlayerBridge and BackgroundServiceManager, where "1" means true and
 * anything else false. applyResult, reached through handleResult, must run after handleBytes; it
 * reports true when the body is empty or reading failed.
 */
package com.zaltatro.framework.common.protocol;

import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

import org.json.JSONObject;

public class ChinaIpResponseHandler implements ResponseListener {
	private String responseBody;
	private boolean failed;// 读取或解析返回内容出错时为true

	@Override
	public void handleResult(Object value) {
		applyResult((ChinaIpResult) value);
	}

	@Override
	public void handleBytes(byte[] bytes) {
		try {
			responseBody = new String(bytes, "utf-8");
			if (TextUtils.isEmpty(responseBody)){
				return;
			}
			JSONObject jo = new JSONObject(responseBody);
			// status为1时才处理flag
		    if(jo.getString("status")!= null && "1".equalsIgnoreCase(jo.getString("status"))){
		    String result = jo.getString("flag");
			boolean chinaIpFlag = TextUtils.isEmpty(result) ? false : "1".equals(result) ? true : false;
			PlayerBridge.setChinaIpFlag(chinaIpFlag);
			PlayerBridge.setChinaIpChecked(true);
			BackgroundServiceManager.setChinaIpFlag(chinaIpFlag);
			failed = false;
		    }
		} catch (Exception e) {
			failed = true;
		}
	}

	public void applyResult(ChinaIpResult value) {
		if (TextUtils.isEmpty(responseBody)) {
			value.setValue(true);
		} else {
			value.setValue(failed);
		}
	}

}
