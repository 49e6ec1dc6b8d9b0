/*
 * Builds the phone-registration POST, in which every user field travels inside a single encrypted
 * crypt parameter. getEntity reads the TrackInfo and captcha flag from the owning manager and
 * builds a key. It then joins phone, nickname, optional captcha, password, key, IMEI, version and
 * platform into a query-style string, passes that through KGKey.encryptVIP, and posts only cmd and
 * crypt. This request's own useCaptcha flag, set by the manager, picks the CDN or plain register
 * URL.
 */
package com.zaltatro.framework.user;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.player.KGKey;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class PhoneRegisterRequest implements Request {

	final PhoneRegisterManager owner;

	public PhoneRegisterRequest(PhoneRegisterManager owner) {
		this.owner = owner;
	}

	@Override
	public String getQueryString() {
		return "";
	}

	@Override
	public HttpEntity getEntity() {
		Context context = KugouApplication.getAppContext();
		List<NameValuePair> list = new ArrayList<NameValuePair>(5);
		list.add(new BasicNameValuePair("cmd", "406"));
		// 有验证码时Key包含验证码
		Encryptor encryptor = new Encryptor();
		String key = "";
		// With the captcha, the key input is phone, password, captcha, IMEI and suffix; without
		// it, the captcha is left out. E.g. phone 138, password pw, captcha 77 and IMEI 9 give
		// "138pw779", or "138pw9" without the captcha, each followed by the suffix.
		if (owner.useCaptcha) {
			key = encryptor
					.encrypt(owner.registerInfo.getName()
							+ owner.registerInfo.getGenre()
							+ owner.registerInfo.getAlbum()
							// captcha
							+ CommonUtils.getImei(context) + "kguserservice",
							"UTF-8");
		} else {
			key = encryptor.encrypt(owner.registerInfo.getName()
					+ owner.registerInfo.getGenre() + CommonUtils.getImei(context)
					+ "kguserservice", "UTF-8");
		}
		// Pairs are joined as name=value separated by &. Nickname, captcha and password are
		// URL-encoded as UTF-8 here; phone, key, IMEI, version and platform are appended as they
		// are.
		StringBuffer params = new StringBuffer();
		// 编码电话
		params.append("phone=").append(owner.registerInfo.getName())
				.append("&");
		// 编码昵称
		params.append("nickname=").append(UrlCodec.urlEncodeWithCharset(owner.registerInfo.getArtist(), "UTF-8"))
				.append("&");
		// 如果有验证码
		if (owner.useCaptcha) {
			// Present only when the manager's flag is set, which keeps the form consistent with
			// which key branch was taken above.
			params.append("captcha=").append(UrlCodec.urlEncodeWithCharset(owner.registerInfo.getAlbum(), "UTF-8"))
					.append("&");
		}
		params.append("password=").append(UrlCodec.urlEncodeWithCharset(owner.registerInfo.getGenre(), "UTF-8"))
				.append("&");
		// 编码Key
		params.append("key=").append(key).append("&");
		// 设备号
		params.append("imei=").append(CommonUtils.getImei(context)).append("&");
		// 当前版本号
		params.append("version=")
				.append(String.valueOf(CommonUtils.getVersionCode(context))).append("&");
		// No & follows the last pair, so the string ends with the platform value.
		params.append("plat=").append(CommonUtils.getPlatform(context));
		// 参数加密
		list.add(new BasicNameValuePair("crypt", KGKey
				.encryptVIP(params.toString())));
		try {
			return new UrlEncodedFormEntity(list,
					"UTF-8");
		} catch (UnsupportedEncodingException exception) {

		}
		return null;
	}

	@Override
	public String getUrl() {
		// Reads this request's own flag, not the manager's. The manager sets it to true for the
		// first attempt and false for the fallback.
		return useCaptcha ? ServerConfig.getInstance()
				.getRegisterCdnUrl() : ServerConfig.getInstance()
				.getRegisterUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getName() {
		return "User";
	}

	/**
	 * False until setUseCaptcha is called, which selects the plain register URL.
	 */
	private boolean useCaptcha;

	public void setUseCaptcha(boolean useCaptcha) {
		this.useCaptcha = useCaptcha;
	}

}
