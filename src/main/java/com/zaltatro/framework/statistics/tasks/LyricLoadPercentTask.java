/*
 * Reports lyric loading as ttype 112 to the URL from getStatisExUrl, carrying a flag given at
 * construction plus platform, converted network type and version. canSend passes the record only
 * as described there, and the response and error are ignored.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 歌词读取比例统计
 * 
 */
public class LyricLoadPercentTask extends StatisticsSender {


	public LyricLoadPercentTask(Context ctx, int flag) {
		super(ctx);
		this.flag = flag;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisExUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}
	
	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String versionCode = clientInfo.getVersion();
		String platform = clientInfo.getPlatform();
		String netType = clientInfo.getNetType();
		
		// 填充参数
		params.put("ttype", String.valueOf(112));
		params.put("platid", platform);
		params.put("nettype", convertNetworkType(netType));
		params.put("ver", versionCode);
		// The flag is passed through as its decimal string without checks; this class gives it no
		// fixed set of values.
		params.put("flag", String.valueOf(flag));
	}

	@Override
	public boolean canSend() {
		boolean toNet = false;
		// Dropped unless PlayerBridge reports the server config arrived.
		if (PlayerBridge.isConfigArrived()) {
			toNet = true;
			LogUtil.logDebug("StatisticsNew", "-->add LyricLoadPercentTask record ttype=112");
		}
		return toNet;
	}

	@Override
	public void onResponse(byte[] responseBytes) {
	}

	@Override
	public void onError(String err) {
	}
	
	/**
	 * Set once in the constructor and read only by prepare.
	 */
	private int flag;
	
}
