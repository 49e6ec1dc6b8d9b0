/*
 * Fetches a user's private info. It sends the signed GET request through the HTTP client, lets the
 * parser fill a new UserPrivateInfoResultInfo, and returns that object. Every call that reaches
 * the network starts a statistics upload of record type 50. The result is 1 when the parsed info
 * is enabled and 0 otherwise.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

public class ZoneUserInfoProtocol {

	private final String protocolName = "UserPrivateInfoProtocol";

	public UserPrivateInfoResultInfo fetchUserPrivateInfo(String userId) {
		UserPrivateInfoResultInfo responseData;

		// An empty id or "0" returns null with no request and no statistics record.
		if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
			return null;
		}
		UserPrivateInfoRequest protocol = new UserPrivateInfoRequest(
				userId);
		ResponseListener listener = new UserPrivateInfoParser();
		responseData = new UserPrivateInfoResultInfo();
		KugouHttpClient connection = KugouHttpClient.create();
		PlayRecordInfo ri = new PlayRecordInfo();
		ri.setRecordType(50);
		try {
			connection.setRetryOnFailure(true);
			connection.execute(protocol, listener);
		} catch (Exception e) {
			// A throw on the first attempt leads to one retry on the backup URL. A second throw
			// uploads a failure record and returns null rather than an empty result.
			try {
				protocol.setUsePrimary(false);
				KugouHttpClient connection2 = KugouHttpClient.create();
				connection2.execute(protocol, listener);
			} catch (Exception e2) {
				ri.setResult(0);
				StatisticsHelper.start(new StatisticsUploadTask(
						KugouApplication.getAppContext(), ri));
				return null;
			}
		}
		listener.handleResult(responseData);
		if (responseData.isEnabled()) {
			ri.setResult(1);
			StatisticsHelper.start(new StatisticsUploadTask(
					KugouApplication.getAppContext(), ri));
		} else {
			ri.setResult(0);
			StatisticsHelper.start(new StatisticsUploadTask(
					KugouApplication.getAppContext(), ri));
		}
		// The returned object may be disabled, so callers need to check isEnabled as well as null.
		return responseData;
	}
}
