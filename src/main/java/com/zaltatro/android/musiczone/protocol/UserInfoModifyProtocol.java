/*
 * Builds the form-encoded POST that changes user profile fields. Every entity carries uid, pid,
 * ver, mid and a signature key. nickname, sex, signature, tags, province, city and open are added
 * only when the map holds a non-null value for that key. The signature covers only the user id,
 * "1", version code and device id, so it stays the same whichever fields are edited.
 */
package com.zaltatro.android.musiczone.protocol;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class UserInfoModifyProtocol extends
		ToggleUrlRequest {
	private HashMap modifiedFields;
	private String userId;

	public UserInfoModifyProtocol(String userId, HashMap modifiedFields) {
		this.userId = userId;
		this.modifiedFields = modifiedFields;
	}

	@Override
	public String getQueryString() {
		return "";
	}

	@Override
	public HttpEntity getEntity() {
		Context context = KugouApplication.getAppContext();
		// The capacity of 5 only sizes the list at the start. The list grows to hold up to twelve
		// pairs.
		ArrayList params = new ArrayList(5);
		params.add(new BasicNameValuePair("uid", userId));
		// Each value must be a String, because any other type makes the cast throw out of
		// getEntity.
		if (modifiedFields.get("nickname") != null) {
			params.add(new BasicNameValuePair("nickname",
					(String) modifiedFields.get("nickname")));
		}
		if (modifiedFields.get("sex") != null) {
			params.add(new BasicNameValuePair("sex", (String) modifiedFields
					.get("sex")));
		}
		if (modifiedFields.get("signature") != null) {
			params.add(new BasicNameValuePair("signature",
					(String) modifiedFields.get("signature")));
		}
		if (modifiedFields.get("tags") != null) {
			params.add(new BasicNameValuePair("tags", (String) modifiedFields
					.get("tags")));
		}
		if (modifiedFields.get("province") != null) {
			params.add(new BasicNameValuePair("province",
					(String) modifiedFields.get("province")));
		}
		if (modifiedFields.get("city") != null) {
			params.add(new BasicNameValuePair("city", (String) modifiedFields
					.get("city")));
		}
		if (modifiedFields.get("open") != null) {
			params.add(new BasicNameValuePair("open", (String) modifiedFields
					.get("open")));
		}
		params.add(new BasicNameValuePair("pid",
				"1"));
		params.add(new BasicNameValuePair("ver",String.valueOf(CommonUtils.getVersionCode(context))));
		params.add(new BasicNameValuePair("mid", CommonUtils.getDeviceId(context)));

		// request signature
		StringBuilder sbkey = new StringBuilder();
		// For example, user "42" with version 7 gives the input "417", followed by the device id
		// and the constant suffix.
		sbkey.append(userId).append("1")
				.append(String.valueOf(CommonUtils.getVersionCode(context)))
				.append(CommonUtils.getDeviceId(context)).append("YOUR_SIGN_SALT");
		String key = new Encryptor().encrypt(sbkey.toString(), "UTF-8");
		params.add(new BasicNameValuePair("key", key));
		UrlEncodedFormEntity entity = null;
		try {
			// If UTF-8 is not supported, the entity stays null and the request is sent with no
			// body.
			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}
		return entity;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getName() {
		return "User";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getUserInfoModifyUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getUserInfoModifyUrl();
	}

}
