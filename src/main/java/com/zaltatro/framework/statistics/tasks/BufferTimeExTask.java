/*
 * Sends a ttype 106 POST record to the extended statistics URL. The record carries a
 * caller-supplied time together with the platform id, version and converted network type. canSend
 * writes a debug line that includes the time and returns true without checking the value.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * ttype=106
 */
public class BufferTimeExTask extends StatisticsSender {
	/**
	 * Sent as its decimal string. Nothing in this class checks its range, so zero or negative
	 * values go out as given.
	 */
	private long time;
	
	public BufferTimeExTask(Context context, long time) {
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

		this.params.put("ttype",String.valueOf(106));
		this.params.put("platid",plat);
		this.params.put("ver",ver);
		this.params.put("nettype",this.convertNetworkType(networkType));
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
		LogUtil.logDebug("StatisticsNew", "-->add BufferTimeExTask record ttype=106 time="+this.time);
		return true;
	}

}
