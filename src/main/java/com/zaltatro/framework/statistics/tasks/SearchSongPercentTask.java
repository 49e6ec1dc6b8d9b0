/*
 * Posts a single flag value with ttype 109 to the getStatisExUrl endpoint, along with platform,
 * converted network type and version from ClientInfo. canSend holds the task back until
 * PlayerBridge reports that the server config has arrived. The response and error callbacks do
 * nothing.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 搜索歌曲点击百分比 任务
 */
public class SearchSongPercentTask extends StatisticsSender {

	/**
	 * Sent as-is in the flag parameter; no range is checked here.
	 */
	private int flag;

	public SearchSongPercentTask(Context context, int flag) {
		super(context);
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
		String ver = clientInfo.getVersion();
		String platId = clientInfo.getPlatId();
		// The network type comes from the client info snapshot and is passed through the base
		// class's convertNetworkType.
		String netType = clientInfo.getNetType();

		params.put("ttype", String.valueOf(109));
		params.put("platid", platId);
		params.put("nettype", convertNetworkType(netType));
		params.put("ver", ver);
		params.put("flag", String.valueOf(flag));

	}

	@Override
	public boolean canSend() {

		// Sent only once the server config has arrived. Otherwise canSend returns false and
		// nothing is reported.
		if (PlayerBridge.isConfigArrived()) {
			LogUtil.logDebug("StatisticsNew",
					"-->add SearchSongPercentTask record ttype=109");
			return true;
		}
		return false;
	}

	@Override
	public void onResponse(byte[] result) {

	}

	@Override
	public void onError(String error) {

	}

}
