/*
 * Sends a ttype 113 record as a POST with platform id, version, converted network type and a time
 * value passed to the constructor. Responses and errors are ignored.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

public class NetSongTimeTask extends StatisticsSender {
	private long time;
	public NetSongTimeTask(Context context,long time){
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
		String version = clientInfo.getVersion();
		String platid = clientInfo.getPlatId();
		String nettype = clientInfo.getNetType();
		
		params.put("ttype", String.valueOf(113));
		params.put("platid", platid);
		params.put("ver", version);
		params.put("nettype",convertNetworkType(nettype));
		// time goes out exactly as given, as a decimal string; no unit conversion happens here.
		params.put("time", String.valueOf(time));
		
	}

	@Override
	public boolean canSend() {
		// A time of 0 or less is never sent, and nothing is sent before the server config arrives.
		if(PlayerBridge.isConfigArrived() && time > 0){
			LogUtil.logDebug("StatisticsNew", "-->add NetSongTimeTask record ttype=113");
			// When the task is admitted, this second log line writes the raw time under the
			// "netsong" tag.
			LogUtil.logDebug("netsong", "榜单时长：" + time);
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
