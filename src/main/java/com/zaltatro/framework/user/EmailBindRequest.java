/*
 * Describes the form request that binds an email to a user. It posts command 407 with uid,
 * nickname and email, a key derived from uid, email and device IMEI, and version and platform
 * details. As a ToggleUrlRequest it supplies a primary and a backup address, both from the server
 * configuration, for EmailBinder to choose between through setUsePrimary.
 */
package com.zaltatro.framework.user;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class EmailBindRequest extends ToggleUrlRequest {

	public EmailBindRequest(EmailBinder owner, int uid, String nickname,
			String email) {
		this.owner = owner;
		this.uid = uid;
		this.nickname = nickname;
		this.email = email;
	}

	/**
	 * Captured at construction and read each time getEntity builds the form, so a retry sends the
	 * same values.
	 */
	private int uid;
	private String nickname;
	private String email;
	final EmailBinder owner;

	@Override
	public String getQueryString() {
		return "";
	}

	@Override
	public HttpEntity getEntity() {
		Context context = KugouApplication.getAppContext();
		// The capacity of 5 is only a starting size; eight pairs are added and the list grows as
		// needed.
		List<NameValuePair> list = new ArrayList<NameValuePair>(5);
		list.add(new BasicNameValuePair("cmd", "407"));
		list.add(new BasicNameValuePair("uid", String.valueOf(uid)));
		list.add(new BasicNameValuePair("nickname", nickname));
		list.add(new BasicNameValuePair("email", email));
		Encryptor encryptor = new Encryptor();

		list.add(new BasicNameValuePair(
				"key",
				encryptor.encrypt(
						uid + email + CommonUtils.getImei(context) + "kguserservice",
						"UTF-8")));

		// 当前版本号
		list.add(new BasicNameValuePair("version", String.valueOf(CommonUtils
				.getVersionCode(context))));
		list.add(new BasicNameValuePair("plat", CommonUtils.getPlatform(context)));
		// 设备号
		list.add(new BasicNameValuePair("imei", CommonUtils.getImei(context)));
		// An unsupported charset is swallowed here, and a null entity is returned.
		try {
			return new UrlEncodedFormEntity(list,
					"UTF-8");
		} catch (UnsupportedEncodingException exception) {

		}
		return null;
	}

	@Override
	public String getMethod() {
		return null;
	}

	@Override
	public String getName() {
		return "User";
	}

	@Override
	protected String getPrimaryUrl() {
		// Primary address, used when setUsePrimary(true) is in effect.
		return ServerConfig.getInstance().getBindPhoneCdnUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getBindPhoneUrl();
	}

}
