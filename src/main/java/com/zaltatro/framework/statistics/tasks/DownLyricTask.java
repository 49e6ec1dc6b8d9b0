/*
 * Sends a statistics record as a POST to the URL from getStatisKrcDownUrl with the converted IMEI,
 * the platform and the converted network type as its only parameters. The gate never refuses: it
 * only logs and returns true. Both callbacks are empty, so the result of the request has no effect
 * here.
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
 * 下载歌词统计
 * 
 */
public class DownLyricTask extends StatisticsSender {


	public DownLyricTask(Context ctx) {
		super(ctx);
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisKrcDownUrl();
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
		
		// 填充参数
		params.put("imei", imei);
		params.put("plat", platform);
		// The network type is converted with the inherited convertNetworkType, as in the other
		// tasks, rather than sent raw.
		params.put("nettype", convertNetworkType(netType));
		
	}

	@Override
	public boolean canSend() {
		LogUtil.logDebug("StatisticsNew", "-->add DownLyricTask record");
		return true;
	}

	@Override
	public void onResponse(byte[] responseBytes) {
	}

	@Override
	public void onError(String err) {
	}
}
