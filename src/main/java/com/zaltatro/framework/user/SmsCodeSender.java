/*
 * Requests an SMS code for a phone in one blocking call with client retries, then copies the
 * parsed reply into a ResultInfo.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.info.model.ResultInfo;

public class SmsCodeSender {
	int userType = 0;
	String uid;
	String phone;
	String type;

	/**
	 * 发送激活码
	 * 
	 * @param phone
	 * @param type
	 *            为"2"时同时提交uid
	 * @param uid
	 * @return 请求失败时返回null
	 */
	public ResultInfo sendSmsCode(String phone, String type, String uid) {
		// Only the exact string "2" selects user type 2; null or any other value gives 1.
		if ("2".equals(type)) {
			userType = 2;
		} else {
			userType = 1;
		}
		// The request reads uid, phone and type when its entity is built during execute, so it
		// still sees values assigned after it is constructed.
		SmsCodeRequest request = new SmsCodeRequest(this);
		this.uid = uid;
		this.phone = phone;
		this.type = type;
		SmsCodeResult result = new SmsCodeResult(this);
		ResponseListener callback = new SmsCodeCallback(this);
		try {
			KugouHttpClient client = KugouHttpClient.create();
			client.setRetryOnFailure(true);
			client.execute(request, callback);
		} catch (Exception e) {
			// Only a throw from the client gives null. An empty or unparsable reply still returns
			// a ResultInfo, with code 0.
			return null;
		}
		callback.handleResult(result);
		ResultInfo rInfo = new ResultInfo();
		// Status becomes the code, error the name and captcha the label. Whichever of error or
		// captcha was not sent stays null.
		rInfo.setCode(result.getStatus());
		rInfo.setName(result.getError());
		rInfo.setLabel(result.getCaptcha());
		return rInfo;

	}

}
