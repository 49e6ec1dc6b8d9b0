/*
 * Parses the VIP-status reply, stored as UTF-8 text by handleBytes, into the status and msg
 * strings of a VipStatus2 when handleResult is called.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

class VipStatusCallback implements ResponseListener {
	final VipStatusFetcher owner;

	VipStatusCallback(VipStatusFetcher owner) {
		this.owner = owner;
	}

	private String json;

	@Override
	public void handleBytes(byte[] responseBody) {
		if (responseBody != null && responseBody.length > 0) {
			try {
				json = new String(responseBody, "UTF-8");
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void handleResult(Object result) {
		this.parseVipStatus((VipStatus2) result);
	}

	public void parseVipStatus(VipStatus2 status) {

		// An empty body leaves the passed object as it was, so a fresh one keeps status "0".
		if (TextUtils.isEmpty(json))
			return;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing status leaves both fields unchanged. A missing msg keeps the new status
			// and leaves msg as it was.
			if (jsonObject.getString("status") == null) {
			} else {
				status.status = jsonObject.getString("status");
				status.msg = jsonObject.getString("msg");
				// Each parsed message is also written to the error log under the tag "test".
				LogUtil.logError("test", "vip--msg============" + status.msg);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
