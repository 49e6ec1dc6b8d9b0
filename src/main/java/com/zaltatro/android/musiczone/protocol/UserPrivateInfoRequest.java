/*
 * Describes the GET request for a user's private info. getQueryString builds
 * "?uid=…&pid=1&ver=…&mid=…&key=…" on each call. The key is made by passing the user id, "1", the
 * version code, the device id and a constant suffix through Encryptor. The request has no body,
 * and the primary and backup URLs come from the same ServerConfig getter.
 */
package com.zaltatro.android.musiczone.protocol;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import org.apache.http.HttpEntity;

public class UserPrivateInfoRequest extends
		ToggleUrlRequest {

	private String userId;

	public UserPrivateInfoRequest(String userId) {
		this.userId = userId;
	}

	@Override
	public String getQueryString() {
		Context context = KugouApplication.getAppContext();

		StringBuilder buf = new StringBuilder();
		buf.append("?");
		// Values are appended as they are, with no URL encoding, so the user id and device id go
		// straight into the query.
		buf.append("uid").append("=").append(userId).append("&");
		buf.append("pid").append("=").append("1")
				.append("&");
		buf.append("ver")
				.append("=")
				.append(String.valueOf(CommonUtils.getVersionCode(context)))
				.append("&");
		buf.append("mid").append("=").append(CommonUtils.getDeviceId(context))
				.append("&");

		// request signature
		StringBuilder sbkey = new StringBuilder();
		// For example, user "42" with version 7 makes the signed input start with "4217", followed
		// by the device id.
		sbkey.append(userId).append("1")
				.append(String.valueOf(CommonUtils.getVersionCode(context)))
				.append(CommonUtils.getDeviceId(context)).append("YOUR_SIGN_SALT");
		String key = new Encryptor().encrypt(sbkey.toString(), "UTF-8");

		buf.append("key").append("=").append(key);
		return buf.toString();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getName() {
		return "User";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getUserPrivateInfo();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getUserPrivateInfo();
	}

}
