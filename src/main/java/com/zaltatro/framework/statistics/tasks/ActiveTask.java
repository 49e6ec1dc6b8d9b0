/*
 * Sends the activation record as a POST of cmd 101 and a key built by KGKey.getBB from the client
 * key, version, platform id, app id, type "1" and the IMEI as a big-integer string. canSend admits
 * it only while the persisted active-record flag is unset and no other instance is pending. An
 * "OK" response sets that flag, stores the activation date and saves the channel.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.ChannelUtil;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.player.KGKey;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 激活请求
 * 
 * 
 */
public class ActiveTask extends StatisticsSender {

	/**
	 * Shared by all instances in the process. It is set when canSend admits a task and cleared on
	 * error or when the response is done, so a second ActiveTask is refused while one is pending.
	 */
	private static boolean sentFlag = false;

	public ActiveTask(Context context) {
		super(context);

	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisInstallActiveUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String type = String.valueOf(1);
		String appId = clientInfo.getAppId();
		String version = clientInfo.getVersion();
		String platId = clientInfo.getPlatId();
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei())
				.toString();

		String key = KGKey.getBB(clientInfo.getKey(), version, platId, appId,
				type, imei);
		params.put("cmd", String.valueOf(101));
		params.put("key", key);
	}

	@Override
	public boolean canSend() {
		if (sentFlag) {
			return false;
		}
		boolean sent = AppStateSettings.getInstance().isSendActiveRecord();
		if (!sent) {
			LogUtil.logDebug("StatisticsNew", "-->add ActiveTask record");
			sentFlag = true;
			return true;
		}
		return false;
	}

	@Override
	public void onResponse(byte[] byteArray) {
		String response = new String(byteArray);
		// A body other than "OK", ignoring case, leaves the persisted flag unset, so the record is
		// tried again on a later canSend.
		if ("OK".equalsIgnoreCase(response)) {
			AppStateSettings.getInstance().setSendActiveRecord(true); // 标志位，发送成功
			// Stored in seconds, not milliseconds.
			AppStateSettings.getInstance().setActiveDate(
					System.currentTimeMillis() / 1000); // 激活日期
			
			//响应成功后保存渠道号
			ChannelUtil.saveChannel(context);
		}
	}

	@Override
	public void onError(String e) {
		sentFlag = false;
	}

	@Override
	public void onResponseDone() {
		super.onResponseDone();
		sentFlag = false;
	}
}
