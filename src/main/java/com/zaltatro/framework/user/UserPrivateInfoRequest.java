/*
 * Describes the GET that reads a user's private info. The query carries the user id, a fixed pid
 * of 1, the app version code and the IMEI as mid. It also carries a key that Encryptor computes
 * from those same values plus a fixed suffix.
 */
package com.zaltatro.framework.user;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;

public class UserPrivateInfoRequest extends ToggleUrlRequest {
    private String uid;
    
    public UserPrivateInfoRequest(String uid) {
        this.uid = uid;
    }

    @Override
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        Context context = KugouApplication.getAppContext();
        
	    sb.append("?");
	    
	    sb.append("uid").append("=").append(uid).append("&");
	    sb.append("pid").append("=").append("1").append("&");
	    sb.append("ver").append("=").append(String.valueOf(CommonUtils.getVersionCode(context))).append("&");
	    sb.append("mid").append("=").append(CommonUtils.getImei(context)).append("&");
	    Encryptor encryptor =new Encryptor();
	    long version=CommonUtils.getVersionCode(context);
	    String versionstr=String.valueOf(version);
	    // The key input joins uid, the literal 1, the version and the IMEI, so uid 42 with version
	    // 7 gives 4217 followed by the IMEI and then kgyzone.
	    sb.append("key").append("=").append(encryptor.encrypt(uid+"1"+versionstr +CommonUtils.getImei(context)+"kgyzone","UTF-8"));
	    
	    return sb.toString();
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }
    
    @Override
    public String getMethod() {
        return HttpGet.METHOD_NAME;
    }
    
    @Override
    public String getName() {
        return "User";
    }
    
    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getUserPrivateInfo();
    }

    @Override
    protected String getBackupUrl() {
        // Both URLs read the same ServerConfig value, so the address is the same whichever one
        // ToggleUrlRequest uses.
        return ServerConfig.getInstance().getUserPrivateInfo();
    }
}
