/*
 * Binds an email to an account with up to two blocking attempts. The first attempt goes to the
 * primary address with client retries enabled; if anything in it throws, one attempt goes to the
 * backup address. The same request and callback serve both attempts, and null is returned only
 * when both attempts throw.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.info.model.StatusInfo;

public class EmailBinder {

	private final String TAG = "UserBindEmailProtocol";

	public StatusInfo bindEmail(int uid, String nickname, String email) {
		EmailBindRequest request = new EmailBindRequest(this, uid, nickname,
				email);

		ResponseListener callback = new BindPhoneResultHandler(this);

		StatusInfo response = new StatusInfo();
		try {
			request.setUsePrimary(true);
			KugouHttpClient client = KugouHttpClient.create();
			client.setRetryOnFailure(true);
			client.execute(request, callback);
			// The parse runs inside the try, so a throw from parsing also sends control to the
			// backup attempt.
			callback.handleResult(response);
			return response;
		} catch (Exception e) {

			try {
				// The fallback client is created without setRetryOnFailure, unlike the first one.
				request.setUsePrimary(false);
				KugouHttpClient client = KugouHttpClient.create();
				client.execute(request, callback);
				callback.handleResult(response);
				return response;
			} catch (Exception e1) {

			}
		}

		return null;

	}

}
