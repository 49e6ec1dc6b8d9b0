/*
 * Checks whether a user is VIP. It builds a JSON payload with a derived key, encrypts it with
 * KGKey.encryptString, and sends the result as the code parameter of a GET request. The reply is
 * parsed into one VipStatus2, which this fetcher keeps for its lifetime and returns on every path.
 */
package com.zaltatro.framework.user;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.player.KGKey;

import java.util.Hashtable;

public class VipStatusFetcher {

	private VipStatus2 vipStatus = new VipStatus2();

	/**
	 * 用来判断用户是不是VIP用户
	 */
	public VipStatus2 fetchVipStatus(String kugouid, Context context) {
		String userId = kugouid;
		String channelId = CommonUtils.getChannelId(context);
		// 分发渠道号
		String channelScriba = channelId;
		int version = CommonUtils.getVersionCode(context);
		// The key input is channel id, version code and user id, joined without separators; e.g.
		// channel 100, version 7 and user 55 give "100755".
		String keyKey = channelId + version + userId;
		Encryptor encryptor = new Encryptor();
		String encrypt = encryptor.encrypt(keyKey, "UTF-8");

		// The JSON is built by hand. User id, channel id and version are inserted without quotes
		// or escaping, pid is the literal 5, and only the key value is quoted.
		StringBuilder builder = new StringBuilder();
		builder.append("{\"kugouid\":");
		builder.append(userId);
		builder.append(",\"pid\":");
		builder.append("5");
		builder.append(",\"channelid\":");
		builder.append(channelScriba);
		builder.append(",\"version\":");
		builder.append(version);
		builder.append(", \"key\":\"");
		builder.append(encrypt);
		builder.append("\"}");

		String code = KGKey.encryptString(builder.toString());

		// A null or empty encrypted payload skips the request and returns the status object as it
		// stands.
		if (null == code || "".equals(code)) {
			return vipStatus;
		}

		VipStatusRequest request = new VipStatusRequest(this);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("code", code);
		request.setParams(params);
		ResponseListener callback = new VipStatusCallback(this);
		try {
			KugouHttpClient client = KugouHttpClient.create();
			client.execute(request, callback);
			// Exceptions are swallowed. A failed call returns whatever vipStatus already held,
			// status "0" on a fresh fetcher.
			callback.handleResult(vipStatus);
		} catch (Exception e) {

		}
		return vipStatus;
	}
}
