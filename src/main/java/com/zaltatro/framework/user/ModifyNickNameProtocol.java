/*
 * Builds the form-encoded POST that changes a user's nickname, reading uid and nickName from the
 * NickNameModifier that created it. The body carries cmd 410, the two values, a key from
 * Encryptor, and the version, platform and IMEI. The query string is empty. The CDN URL from
 * ServerConfig is the primary address and the plain URL is the backup.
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

/**
 * 修改昵称协议
 * 
 */
public class ModifyNickNameProtocol extends ToggleUrlRequest  {
	
	final NickNameModifier manager;
	public ModifyNickNameProtocol(NickNameModifier manager) {
		this.manager=manager;
	}
	
	public String getQueryString() {		
		return "";
	}

	 public HttpEntity getEntity() {
	        Context context = KugouApplication.getAppContext();
	        // Form fields are encoded in the order they are added here.
	        List<NameValuePair> params = new ArrayList<NameValuePair>(5);
	        params.add(new BasicNameValuePair("cmd","410" ));
	        params.add(new BasicNameValuePair("uid",manager.uid));
	        params.add(new BasicNameValuePair("nickname",manager.nickName));
	        // The key input joins uid and nickname with no separator, so uid "7" and nickname
	        // "Ann" give "7Ann", followed by the IMEI and the suffix. Both values must match the
	        // uid and nickname fields sent alongside.
	        params.add(new BasicNameValuePair("key", new Encryptor().encrypt(manager.uid+manager.nickName+
	                CommonUtils.getImei(context)+ "YOUR_USER_SERVICE_SALT", "UTF-8")));
	    
	        params.add(new BasicNameValuePair("version",String.valueOf(CommonUtils.getVersionCode(context))));
	        params.add(new BasicNameValuePair("plat", CommonUtils.getPlatform(context)));
	        params.add(new BasicNameValuePair("imei", CommonUtils.getImei(context)));
	        // If UTF-8 encoding throws, the exception is dropped and a null body is returned.
	        UrlEncodedFormEntity httpentity = null;
	        try {
	            httpentity = new UrlEncodedFormEntity(params, "UTF-8");
	        } catch (UnsupportedEncodingException e) {

	        }
	        return httpentity;
	    }

	public String getMethod() {
		return "POST";
	}

	public String getName() {
		return "User";
	}
	
	@Override
	protected String getPrimaryUrl() {
		return   ServerConfig.getInstance().getModifyNickNameCdnUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getModifyNickNameUrl();
	}

}
