/*
 * Reads only the status of a JSON reply about user private info, which handleBytes stores as UTF-8
 * text. Status 1 enables the UserPrivateInfoResultInfo, any other status disables it and stores
 * the error text through setNickname, and unparseable text disables it.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

public class UserPrivateInfoStatusParser implements ResponseListener {
	
	private String responseBody;
	
	final NickNameModifier owner;

	public UserPrivateInfoStatusParser(NickNameModifier modifier) {
		owner  = modifier;
	}
	
	public void applyStatus(UserPrivateInfoResultInfo info) {
		// A null target or an empty body leaves the result untouched.
		if(info != null && !TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jso = new JSONObject(responseBody);
				
				if ("1".equalsIgnoreCase(jso.getString("status"))) {					
					info.setEnabled(true);
				} else if(jso.getString("status") == null){
					info.setEnabled(false);					
				}else {
					info.setEnabled(false);
					info.setNickname(jso.getString("error"));
				}
			} catch (Exception e) {
				info.setEnabled(false);
			}
		}
		
	}

	@Override
	public void handleBytes(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			try {
				responseBody = new String(bytes, "UTF-8");
			} catch (Exception e) {
				// do Nothing
			}
		}
	}

	@Override
	public void handleResult(Object obj) {
			applyStatus((UserPrivateInfoResultInfo) obj);
		
	}
}
