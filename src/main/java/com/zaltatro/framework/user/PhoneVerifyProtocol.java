/*
 * Builds the form-encoded POST, cmd 408, that submits a user's phone number with its captcha. The
 * constructor captures uid, phone and captcha. getEntity adds them with an Encryptor key, plus
 * version, platform and IMEI. There is no query string. The CDN bind-phone URL from ServerConfig
 * is primary and the plain URL is the backup.
 */
package com.zaltatro.framework.user;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class PhoneVerifyProtocol extends ToggleUrlRequest{

	final BindPhoneProtocol manager;
	private int userId;
	private String phone;
	private String captcha;
	
	
	public PhoneVerifyProtocol(BindPhoneProtocol manager,int user_id, String phone_num,
			String captcha) {
		this.manager = manager;
		this.userId = user_id;
		this.phone = phone_num;
		this.captcha = captcha;
	}

	@Override
	public String getQueryString() {
		return "";
	}

	@Override
	public HttpEntity getEntity() {
		Context context = KugouApplication.getAppContext();
        List<NameValuePair> params = new ArrayList<NameValuePair>(5);
        params.add(new BasicNameValuePair("cmd", "408"));
        // The int uid is sent as decimal text, and the same text opens the key input below.
        params.add(new BasicNameValuePair("uid", String.valueOf(userId)));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("captcha", captcha));
        // Fields join with no separator, so uid 5, phone "123" and captcha "9a" give "51239a",
        // then the IMEI and the suffix. The key matches only when all three are sent exactly as
        // here.
        params.add(new BasicNameValuePair("key", new Encryptor().encrypt(String.valueOf(userId)+phone+captcha+
        		CommonUtils.getImei(context)+ "YOUR_USER_SERVICE_SALT", "UTF-8")));
        params.add(new BasicNameValuePair("version", String.valueOf(CommonUtils.getVersionCode(context))));
        params.add(new BasicNameValuePair("plat", CommonUtils.getPlatform(context)));
        params.add(new BasicNameValuePair("imei", CommonUtils.getImei(context)));
        // An encoding failure is swallowed and a null body is returned.
        UrlEncodedFormEntity httpentity = null;
        try {
            httpentity = new UrlEncodedFormEntity(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return httpentity;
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
	 * Primary is the CDN bind-phone URL and backup is the plain one. Callers pick between them
	 * with setUsePrimary.
	 */
	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getBindPhoneCdnUrl();
	}

	@Override
	protected String getBackupUrl() {
		return  ServerConfig.getInstance().getBindPhoneUrl();
	}

}
