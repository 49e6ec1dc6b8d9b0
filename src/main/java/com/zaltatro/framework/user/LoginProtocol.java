/*
 * Builds the POST body for the login command and picks one of two request shapes from
 * UserLoginManager.useUid. Both shapes carry cmd 404 and a key that Encryptor makes from the
 * identity, the password, the device IMEI and a fixed suffix string. Uid mode sends each field as
 * its own multipart part. Account mode packs the fields into one url-encoded string and sends only
 * its KGKey.encryptVIP form. The manager's fields must be set before getEntity runs, and
 * UserLoginManager.login sets them before it builds this request. The query string is empty, so
 * the whole request is in the body.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.utils.UrlCodec;
import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.net.ResTagRequest;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.player.KGKey;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 登录协议
 * 
 */
class LoginProtocol extends ToggleUrlRequest implements ResTagRequest {
    
    final UserLoginManager manager;

    LoginProtocol(UserLoginManager manager) {
        this.manager = manager;
    }

    public String getQueryString() {
        return "";
    }

    public HttpEntity getEntity() {
        Context context = KugouApplication.getAppContext();

        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("cmd", new StringBody("404"));
            StringBuffer sb = new StringBuffer();
            if (manager.useUid) {
                entity.addPart("uid", new StringBody(manager.uid));
                // The sign part carries manager.password as stored. In this mode the key input is
                // uid, password, IMEI and suffix joined with no separator: uid "42" and password
                // "p" give "42p", then the IMEI and the suffix.
                entity.addPart("sign", new StringBody(manager.password));
                String key = new Encryptor().encrypt(manager.uid + manager.password + CommonUtils.getImei(context) + "YOUR_USER_SERVICE_SALT", "UTF-8");
                entity.addPart("key", new StringBody(key));
                entity.addPart("imei", new StringBody(CommonUtils.getImei(context)));

                entity.addPart("version", new StringBody(String.valueOf(CommonUtils.getVersionCode(context))));
                entity.addPart("plat", new StringBody(CommonUtils.getPlatform(context)));
            } else {
                // Same key recipe as the uid branch, with the account in place of the uid.
                // Username and password are URL-encoded as UTF-8, while key, IMEI, version and
                // platform go in as they are.
                String key = new Encryptor().encrypt(manager.account + manager.password + CommonUtils.getImei(context) + "YOUR_USER_SERVICE_SALT", "UTF-8");
                sb.append("username="+UrlCodec.urlEncodeWithCharset(manager.account, "UTF-8")+"&");
                sb.append("password="+UrlCodec.urlEncodeWithCharset(manager.password, "UTF-8")+"&");
                sb.append("key="+key+"&");
                sb.append("imei="+CommonUtils.getImei(context)+"&");
                sb.append("version="+String.valueOf(CommonUtils.getVersionCode(context))+"&");
                sb.append("plat="+CommonUtils.getPlatform(context));
                // Only cmd and crypt go out as parts in this mode. The string
                // username=…&password=…&key=…&imei=…&version=…&plat=… travels encrypted inside
                // crypt.
                entity.addPart("crypt", new StringBody(KGKey.encryptVIP(sb.toString())));
            }
        } catch (Exception e) {
            // Any exception while adding parts is printed, and the method then returns null
            // instead of throwing.
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }

    public String getMethod() {
        return "POST";
    }

    public String getName() {
        return "User";
    }

	/**
	 * The primary address is the login CDN URL from ServerConfig and the backup is the plain login
	 * URL. UserLoginManager chooses between them with setUsePrimary.
	 */
	@Override
	protected String getPrimaryUrl() {
        return  ServerConfig.getInstance().getLoginCdnUrl();	
	}

	@Override
	protected String getBackupUrl() {
		return  ServerConfig.getInstance().getLoginUrl();		
	}
}
