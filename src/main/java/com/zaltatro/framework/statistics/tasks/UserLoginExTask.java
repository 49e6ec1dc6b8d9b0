/*
 * Sends a ttype 100 POST record to the extended statistics URL. It carries the caller's user id
 * together with the platform id, version and converted network type. canSend logs, starts a
 * separate UserLoginTask through StatisticsHelper.start, and returns true.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * ttype=100
 */
public class UserLoginExTask extends StatisticsSender {
	/**
	 * Sent as its decimal string under uid. Nothing here checks its range, so 0 or negative ids go
	 * out as given.
	 */
	private int userId;
	
	public UserLoginExTask(Context context,int userId) {
		super(context);
		this.userId = userId;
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
		String plat = clientInfo.getPlatId();
		String ver = clientInfo.getVersion();
		String networkType = clientInfo.getNetType();

		this.params.put("ttype",String.valueOf(100));
		this.params.put("uid",String.valueOf(this.userId));
		this.params.put("platid",plat);
		this.params.put("ver",ver);
		this.params.put("nettype",this.convertNetworkType(networkType));
	}

	@Override
	public void onResponse(byte[] responseData) {
		
	}

	@Override
	public void onError(String errStr) {
		
	}

	@Override
	public boolean canSend() {
		LogUtil.logDebug("StatisticsNew", "-->add UserLoginExTask record ttype=100");

		// 同时发送登陆统计
		UserLoginTask task = new UserLoginTask(context);
		StatisticsHelper.start(task);
		
		return true;
	}

}
