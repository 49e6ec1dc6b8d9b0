/*
 * Looks up a user's info by account and type. queryUserInfo stores both on the instance for
 * OpenIdLoginRequest to read, executes the request with UserInfoCallback, and has the callback
 * fill the UserInfo held in result. The same UserInfo instance is returned on every call, even
 * when execution throws, so it may still carry earlier values.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

/**
 * 
 *查询人的信息
 * 
 */
public class UserQueryProtocol {
	String account;
	int type;
	String protocolName = "412";
	private UserInfo result = new UserInfo();
	
    public UserInfo queryUserInfo(String account,int type) {
    	this.account = account;
    	this.type = type;
        OpenIdLoginRequest request = new OpenIdLoginRequest(this);
        ResponseListener callback = new UserInfoCallback(this);
        try {
            KugouHttpClient.create().execute(request, callback);
            callback.handleResult(result);
        } catch (Exception e) {
        	e.printStackTrace();
        }
       
        return result;
    }
    
}
