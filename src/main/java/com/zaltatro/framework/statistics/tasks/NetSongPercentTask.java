/*
 * Sends a ttype 110 record as a POST with platform id, version, converted network type and an int
 * flag chosen by the caller. Only canSend gates it, on the server config having arrived, and
 * responses and errors are ignored.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

public class NetSongPercentTask extends StatisticsSender {
	
	public NetSongPercentTask(Context context,int flag){
		super(context);
		this.flag = flag;
	}
	/**
	 * Set only by the constructor and sent as its decimal string; for example, flag 1 becomes "1".
	 */
	private int flag;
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
		String version = clientInfo.getVersion();
		String platid = clientInfo.getPlatId();
		// The network type is read from ClientInfo when prepare runs, not when the task was built.
		String nettype = clientInfo.getNetType();
		
		params.put("ttype", String.valueOf(110));
		params.put("platid", platid);
		params.put("nettype", convertNetworkType(nettype));
		params.put("ver", version);
		params.put("flag",String.valueOf(flag));
		
	}

	/**
	 * Records are sent only once the server config has arrived; otherwise they are dropped.
	 */
	@Override
	public boolean canSend() {
		if(PlayerBridge.isConfigArrived()){
			LogUtil.logDebug("StatisticsNew", "-->add NetSongPercentTask record ttype=110");
			return true;
		}
		return false;
	}

	@Override
	public void onResponse(byte[] byteArray) {
		
	}

	@Override
	public void onError(String e) {
		
	}
}
