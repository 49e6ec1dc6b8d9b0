/*
 * Sends a third-party login in one blocking call. Each call builds a fresh UserInfo, which is
 * filled from the reply when it parses.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class ThirdPartyLoginSender {
	private UserInfo result;
	String command = "415";
	String openId;
	String nickname;
	String partnerId;
	String sex;
	public UserInfo bindThirdParty(String openId,
			String nickname, String partnerId, int sex) {
		result = new UserInfo();
		this.openId = openId;
		this.nickname = nickname;
		this.partnerId = partnerId;
		// String concatenation writes sex as its decimal text; e.g. 1 becomes "1".
		this.sex = "" + sex;
		ThirdPartyLoginRequest request = new ThirdPartyLoginRequest(this);
		ResponseListener callback = new ThirdPartyLoginCallback(this);
		try {
			KugouHttpClient client = KugouHttpClient.create();
			client.execute(request, callback);
			callback.handleResult(result);
		} catch (Exception e) {
			// Failures are only printed. The caller still gets the UserInfo, with status -1 if
			// nothing was parsed.
			e.printStackTrace();
		}
		return result;
	}
}
