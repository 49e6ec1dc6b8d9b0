/*
 * Sends a ttype 111 POST record to the extended statistics URL. It carries the caller's flag
 * together with the platform id, converted network type and version. canSend returns false until
 * PlayerBridge.isConfigArrived reports true, and only then logs and accepts.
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
 * ttype=111
 */
public class ChannelSongPercentTask extends StatisticsSender {
	/**
	 * Any int is accepted and is sent as its decimal string under the flag key.
	 */
	private int flag;
	
	public ChannelSongPercentTask(Context context, int flag) {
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
		String plat = clientInfo.getPlatId();
		String networkType = clientInfo.getNetType();

		this.params.put("ttype",String.valueOf(111));
		this.params.put("platid",plat);
		this.params.put("nettype",this.convertNetworkType(networkType));
		this.params.put("ver",ver);
		this.params.put("flag",String.valueOf(flag));
	}

	@Override
	public void onResponse(byte[] responseData) {
		
	}

	@Override
	public void onError(String errStr) {
		
	}

	@Override
	public boolean canSend() {
		// Records are dropped until the server config has arrived, so nothing is queued before
		// then.
		if( !PlayerBridge.isConfigArrived())
			return false;
		
		// Reached only after the config check has passed, so the log shows accepted records only.
		LogUtil.logDebug("StatisticsNew", "-->add ChannelSongPercentTask record ttype=111");
		return true;
	}

}
