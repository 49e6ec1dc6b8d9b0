/*
 * Sends a bind request for a user id, mobile number and email address, and fills a StatusInfo
 * through a response listener. The request is tried first with the primary flag and client retry
 * enabled, then once more with the primary flag off. If both attempts throw, null is returned
 * instead of a status.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.info.model.StatusInfo;

/**
 * bind phone protocol
 */
public class BindPhoneProtocol {

	private final String protocolName;

	public BindPhoneProtocol() {
		protocolName = "UserBindPhoneProtocol";
	}

	public StatusInfo execute(int userId, String mobile,String emailAdd) {

		PhoneVerifyProtocol protocol = new PhoneVerifyProtocol(this, userId,
				mobile,emailAdd);
		ResponseListener handler = new PhoneVerifyResponse(this);
		StatusInfo statusInfo = new StatusInfo();

		try {
			// The first attempt uses the primary endpoint flag, with the client retrying on
			// failure.
			protocol.setUsePrimary(true);
			KugouHttpClient client = KugouHttpClient.create();
			client.setRetryOnFailure(true);
			client.execute(protocol,handler);
			handler.handleResult(statusInfo);
		} catch (Exception ex) {
			try {
				// The fallback clears the primary flag and does not enable retry.
				protocol.setUsePrimary(false);
				KugouHttpClient client = KugouHttpClient.create();
				client.execute(protocol, handler);
				handler.handleResult(statusInfo);
			} catch (Exception iOException) {
				// Null tells the caller that both attempts failed.
				statusInfo = null;
			}
		}

		return statusInfo;
	}
}
