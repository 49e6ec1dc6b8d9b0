/*
 * Builds the form-encoded POST that checks an open-platform account. The command name, account and
 * partner type come from the owning UserQueryProtocol, and the device details come from
 * CommonUtils using the application context. The key parameter is the Encryptor result for the
 * account, the type and a fixed suffix joined together.
 */
package com.zaltatro.framework.user;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.Encryptor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

class OpenIdLoginRequest implements Request {
		
		final UserQueryProtocol owner;
		
		OpenIdLoginRequest(UserQueryProtocol owner) {
				this.owner = owner;
		}

		@Override
		public String getQueryString() {
				return "";
		}

		@Override
		public HttpEntity getEntity() {
				UrlEncodedFormEntity formEntity = null;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("cmd", owner.protocolName));
	            params.add(new BasicNameValuePair("openid", owner.account));
	            params.add(new BasicNameValuePair("partnerid", String.valueOf(owner.type)));

				// key: openid、partnerid 与 mobileservice 连接后加密
	            String jointPassword = owner.account + owner.type + "mobileservice";
	            Encryptor encryptor = new Encryptor();
	            String jammedPasswd = encryptor.encrypt(jointPassword, "UTF-8");
	            
	            params.add(new BasicNameValuePair("key",  jammedPasswd));
	            params.add(new BasicNameValuePair("imei", CommonUtils.getImei(KugouApplication.getAppContext())));
	            params.add(new BasicNameValuePair("version", String.valueOf(CommonUtils.getVersionCode(KugouApplication.getAppContext()))));
	            params.add(new BasicNameValuePair("plat", CommonUtils.getPlatform(KugouApplication.getAppContext())));
	            
				// If building the entity throws, the exception is ignored and getEntity returns
				// null.
				try {
					formEntity = new UrlEncodedFormEntity(params, "UTF-8");
				} catch (Exception e1) {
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
        public String getUrl() {
		    // The address is read from ServerConfig on every call.
		    return ServerConfig.getInstance().getCheckOpenInfoUrl();
        }
}
