/*
 * Records a successful song download by POSTing to the URL from getStatisMusicDownUrl with the
 * converted IMEI, platform, converted network type, system string and version. canSend always
 * allows the send after logging, and the response and error callbacks ignore their input.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 下载歌曲成功统计
 *
 */
public class DownMusicTask extends StatisticsSender {


	public DownMusicTask(Context ctx) {
		super(ctx);
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisMusicDownUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}
	
	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String platform = clientInfo.getPlatform();
		String netType = clientInfo.getNetType();
		String system = clientInfo.getSystem();
		// Unlike the other fields, this version comes from CommonUtils.getVersionCode as an int
		// and is sent as its decimal string, not from ClientInfo.getVersion.
		int verCode = CommonUtils.getVersionCode(context);
		
		// 填充参数
		params.put("imei", imei);
		params.put("plat", platform);
		params.put("nettype", convertNetworkType(netType));
		params.put("system", system);
		params.put("ver", String.valueOf(verCode));
	}

	@Override
	public boolean canSend() {
		LogUtil.logDebug("StatisticsNew", "-->add DownMusicTask record");
		return true;
	}


	@Override
	public void onResponse(byte[] responseBytes) {
	}

	@Override
	public void onError(String err) {
	}
}
