/*
 * Reports a song's average download speed together with a server IP, POSTed as ttype 123 to the
 * URL from getStatisExUrl. Both values are fixed at construction. prepare adds platform, network
 * type and version from ClientInfo, and canSend lets the record through only under the conditions
 * noted there. Responses and errors are ignored.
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
 * 请求歌曲下载完成统计
 */
public class DownSpeedServerTask extends StatisticsSender {
	private int speed;// 歌曲平均下载速度
	/**
	 * The constructor always overwrites this empty default with its serverip argument.
	 */
	private String serverIp="";

	public DownSpeedServerTask(Context ctx, int speed,String serverip) {
		super(ctx);
		this.speed = speed;
		this.serverIp=serverip;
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
		params.put("ttype", String.valueOf(123));
		params.put("v", String.valueOf(speed));
		params.put("platid", platform);
		params.put("nettype", convertNetworkType(netType));
		params.put("ver", versionCode);
		params.put("serverip", serverIp);
	}

	@Override
	public boolean canSend() {
		boolean toNet = false;
		// Only sent once PlayerBridge reports the config arrived and the speed is above zero.
		// Zero or negative speeds are dropped.
		if (PlayerBridge.isConfigArrived()) {
			if (speed > 0) {
				toNet = true;
				LogUtil.logDebug(
						"StatisticsNew",
						"-->add DownSpeedTaskOfServer record ttype=108"
								+ " mSpeed=" + speed+ " of "+serverIp);
			}
		}
		return toNet;
	}

	@Override
	public void onResponse(byte[] responseBytes) {
	}

	@Override
	public void onError(String err) {
	}
}
