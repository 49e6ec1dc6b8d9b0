/*
 * Sends a daily-use record that identifies the device without the raw IMEI. prepare encrypts the
 * raw IMEI joined with the MAC address as machineid. It encrypts a fixed text followed by the
 * current yyyyMMdd date as md5, then adds type 0 and the version. canSend writes a debug line and
 * always returns true.
 */
package com.zaltatro.framework.statistics.tasks;

import com.zaltatro.framework.common.utils.TimeUtil;
import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * Builds the same type, versionid, machineid and md5 fields as AppStartExTask, but sends them by
 * GET to the user-ex URL and formats the date through TimeUtil.
 */
public class DayUseExTask extends StatisticsSender {
	public DayUseExTask(Context context) {
		super(context);
	}
	
	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisUserExUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String imei = clientInfo.getImei();
		String mac = CommonUtils.getMacAddress(context);
		

		final Encryptor e = new Encryptor();
		// If the IMEI or MAC is null, StringBuilder appends the text "null" in its place before
		// encryption, so machineid is still produced.
		final String machineid = e.encrypt(new StringBuilder().append(imei).append(mac).toString());

		String ver = clientInfo.getVersion();
		// The md5 value depends only on the formatted date, so every device sends the same md5 for
		// calls that fall on the same yyyyMMdd value.
		final String keyStr = new StringBuilder().append("mobileusercount").append(TimeUtil.formatDateMillis("yyyyMMdd", System.currentTimeMillis())).toString();
		final String md5 = new Encryptor().encrypt(keyStr);


		this.params.put("type",String.valueOf(0));
		this.params.put("versionid",ver);
		this.params.put("machineid",machineid);
		this.params.put("md5",md5);
	}

	@Override
	public void onResponse(byte[] responseData) {
		
	}

	@Override
	public void onError(String errStr) {
		
	}

	@Override
	public boolean canSend() {
		LogUtil.logDebug("StatisticsNew", "-->add DayUseExTask record");
		return true;
	}
}
