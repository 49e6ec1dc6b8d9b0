/*
 * Sends a ttype 114 POST record to the extended statistics URL. It carries a caller-supplied
 * duration together with the platform id, version and converted network type. canSend accepts the
 * record only once PlayerBridge reports the config has arrived and the duration is above zero.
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
 * ttype=114
 */
public class ChannelSongTimeTask extends StatisticsSender {
	/**
	 * The duration is stored as given. The canSend check works on this field, so a value of 0 or
	 * below is never accepted.
	 */
	private long time;
	
	public ChannelSongTimeTask(Context context, long time) {
		super(context);
		this.time = time;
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

		this.params.put("ttype",String.valueOf(114));
		this.params.put("platid",plat);
		this.params.put("ver",ver);
		this.params.put("nettype",this.convertNetworkType(networkType));
		// Sent as its decimal string. Because canSend rejects values of 0 or below, for example
		// 1500 is sent as "1500" while 0 never reaches the log.
		this.params.put("time",String.valueOf(this.time));
	}

	@Override
	public void onResponse(byte[] responseData) {
		
	}

	@Override
	public void onError(String errStr) {
		
	}

	@Override
	public boolean canSend() {
		// Dropped when the server config has not arrived or time is zero or negative. A record
		// goes out only with the config arrived and a positive duration.
		if( !PlayerBridge.isConfigArrived() || this.time <= 0 )
			return false;
		
		LogUtil.logDebug("StatisticsNew", "-->add ChannelSongTimeTask record ttype=114");
		return true;
	}

}
