/*
 * Builds the POST for a third-party login. It sends the command, openid, nickname, partner id and
 * sex from the owning sender, a key, and device details, to a URL taken from the server
 * configuration.
 */
package com.zaltatro.framework.user;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.Encryptor;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

class ThirdPartyLoginRequest implements Request {

	ThirdPartyLoginRequest(ThirdPartyLoginSender owner) {
		this.owner = owner;
	}

	@Override
	public String getQueryString() {
		return "";
	}

	final ThirdPartyLoginSender owner;

	@Override
	public HttpEntity getEntity() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The command comes from the sender's field, which starts as 415.
		params.add(new BasicNameValuePair("cmd", owner.command));
		params.add(new BasicNameValuePair("openid", owner.openId));
		params.add(new BasicNameValuePair("nickname", owner.nickname));
		params.add(new BasicNameValuePair("partnerid", owner.partnerId));
		params.add(new BasicNameValuePair("sex", owner.sex));
		Encryptor encryptor = new Encryptor();

		// The key input is only openId, partnerId and a fixed suffix, with no IMEI; e.g. openId
		// "o1" and partnerId "p2" give "o1p2" followed by the suffix.
		params.add(new BasicNameValuePair(
				"key",
				encryptor.encrypt(
						owner.openId
								+ owner.partnerId
								+ "mobileservice","UTF-8")));
		// 设备号
		params.add(new BasicNameValuePair("imei", CommonUtils
				.getImei(KugouApplication.getAppContext())));
		// 当前版本号
		params.add(new BasicNameValuePair("version", String.valueOf(CommonUtils
				.getVersionCode(KugouApplication.getAppContext()))));
		params.add(new BasicNameValuePair("plat", CommonUtils
				.getPlatform(KugouApplication.getAppContext())));

		// An encoding failure is swallowed, leaving a null entity.
		try {
			return new UrlEncodedFormEntity(
					params, "UTF-8");
		} catch (Exception e) {

		}
		return null;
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
	public String getUrl() {
		return ServerConfig.getInstance().getCheckAccountExistUrl();
	}

}
