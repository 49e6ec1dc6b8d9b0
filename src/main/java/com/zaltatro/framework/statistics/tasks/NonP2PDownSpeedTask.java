/*
 * Reports a download speed as a POST with ttype 122, the speed in v, platform id, converted
 * network type and version. canSend drops it before the server config arrives or when speed is 0
 * or negative, and logs the speed when it is admitted. Responses and errors are ignored.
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
 * 非P2P下载速度上报
 * 
 * 
 */
public class NonP2PDownSpeedTask extends StatisticsSender {
	private int speed;
	public NonP2PDownSpeedTask(Context context,int speed) {
		super(context);
		this.speed = speed;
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
		
		params.put("ttype", String.valueOf(122));
		// The speed is sent as given, in whatever unit the caller measured; no conversion is done
		// here.
		params.put("v", String.valueOf(speed));
		params.put("platid", platid);
		params.put("nettype",convertNetworkType(nettype));
		params.put("ver", version);
	}

	@Override
	public boolean canSend() {
		// For example, a speed of 0 is never sent, even after the config has arrived.
		if(PlayerBridge.isConfigArrived() && speed > 0){
			LogUtil.logDebug("StatisticsNew", "-->add NonP2PDownSpeedTask record ttype=122 mSpeed=" + speed );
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
