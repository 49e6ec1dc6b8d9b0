/*
 * Builds the registration POST. The account fields and device details are joined into a
 * query-style string, which KGKey.encryptVIP encrypts as one value sent in the crypt form field,
 * beside a fixed cmd of 401. The primary URL is the CDN register address and the backup is the
 * plain register address, both from ServerConfig.
 */
package com.zaltatro.framework.user;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.net.ResTagRequest;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.player.KGKey;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class UserRegisterRequest extends ToggleUrlRequest implements ResTagRequest {

	final UserRegister owner;

	public UserRegisterRequest(UserRegister owner) {
		this.owner = owner;
	}

	@Override
	public String getQueryString() {
		return "";
	}

	@Override
	public HttpEntity getEntity() {
		UrlEncodedFormEntity formEntity = null;
		Context context = KugouApplication.getAppContext();
		List<NameValuePair> params = new ArrayList<NameValuePair>(5);
		params.add(new BasicNameValuePair("cmd", "401"));

		Encryptor encryptor = new Encryptor();
		// The key is the Encryptor result for the account id followed by mobileservice.
		String jammedPasswd = encryptor.encrypt(owner.registerInfo.getId()+ "mobileservice", "UTF-8");

		// MediaItem fields are reused for the form: id is the username, type the password, cover
		// the confirmation, path the email and size the nickname. Those last four are URL-encoded
		// as UTF-8, while username, key, imei, version and plat are appended as they are.
		StringBuffer sb = new StringBuffer();
		sb.append("username=").append(owner.registerInfo.getId()).append("&");
		sb.append("password=").append(UrlCodec.urlEncodeWithCharset(owner.registerInfo.getType(), "UTF-8")).append("&");
		sb.append("confirm=").append(UrlCodec.urlEncodeWithCharset(owner.registerInfo.getCover(), "UTF-8")).append("&");
		sb.append("email=").append(UrlCodec.urlEncodeWithCharset(owner.registerInfo.getPath(), "UTF-8")).append("&");
		sb.append("nickname=").append(UrlCodec.urlEncodeWithCharset(owner.registerInfo.getSize(), "UTF-8")).append("&");
		sb.append("key=").append(jammedPasswd).append("&");
		sb.append("imei=").append(CommonUtils.getImei(context)).append("&");
		sb.append("version=").append(String.valueOf(CommonUtils.getVersionCode(context))).append("&");
		sb.append("plat=").append(CommonUtils.getPlatform(context));

		params.add(new BasicNameValuePair("crypt", KGKey.encryptVIP(sb.toString())));

		// An unsupported encoding is ignored and leaves the returned entity null.
		try {
			formEntity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return formEntity;
	}

	@Override
	public String getMethod() {
		return HttpPost.METHOD_NAME;
	}

	@Override
	public String getName() {
		return "User";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getRegisterCdnUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getRegisterUrl();
	}

}
