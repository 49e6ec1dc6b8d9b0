/*
 * Describes the GET request for a user's recent visitors. getQueryString builds the uid, visitor,
 * row, pid, ver, mid and key parameters. The key signs userId, visitorId, row, "1", the version
 * code and the device id plus a constant suffix through Encryptor. The request has no body, and
 * the primary and backup URLs come from one ServerConfig getter.
 */
package com.zaltatro.android.musiczone.protocol;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import org.apache.http.HttpEntity;

public class VisitorListProtocol extends ToggleUrlRequest {
	private String userId;
	private String visitorId;
	/**
	 * row appears in both the query and the signed input, so changing it also changes the key.
	 */
	private String row = "5"; // 获取访问者数量

	public VisitorListProtocol(String userId, String visitorId) {
		this.userId = userId;
		this.visitorId = visitorId;
	}

	@Override
	public String getQueryString() {
		Context context = KugouApplication.getAppContext();

		StringBuilder buf = new StringBuilder();
		buf.append("?");
		buf.append("uid").append("=").append(userId).append("&");
		buf.append("visitor").append("=").append(visitorId).append("&");
		buf.append("row").append("=").append(row).append("&");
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
		// For example, user "42", visitor "7" and row "5" make the signed input start with "4275",
		// then "1", the version code and the device id.
		sbkey.append(userId).append(visitorId).append(row)
				.append("1")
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
		return ServerConfig.getInstance().getRecentlyVisitor();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getRecentlyVisitor();
	}

}
