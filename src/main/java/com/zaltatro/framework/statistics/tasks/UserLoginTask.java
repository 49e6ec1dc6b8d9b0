/*
 * Sends the login POST record to the login statistics URL. It carries the IMEI decimal string,
 * platform id, system, version and converted network type. UserLoginExTask.canSend starts one of
 * these alongside each ttype 100 record. canSend here logs and always returns true.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

public class UserLoginTask extends StatisticsSender {
	
	public UserLoginTask(Context context) {
		super(context);
	}
	
	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisLoginUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		// The IMEI goes through StringUtil.imeiToBigInteger before toString, giving the decimal
		// form that the other IMEI-bearing tasks also send.
		final String imeibigint = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String plat = clientInfo.getPlatId();
		String system = clientInfo.getSystem();
		String ver = clientInfo.getVersion();
		String networkType = clientInfo.getNetType();

		this.params.put("imei",imeibigint);
		this.params.put("plat",plat);
		this.params.put("system",system);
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
		LogUtil.logDebug("StatisticsNew", "-->add UserLoginTask record");
		return true;
	}


}
