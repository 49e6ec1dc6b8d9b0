/*
 * Sends an MV statistics record as a POST with the IMEI as a big-integer string, version, channel
 * id, current network type, platform id, API version and a check value m. canSend always admits
 * it, and responses and errors are ignored.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

public class MvTask extends StatisticsSender{
	public MvTask(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisMvUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String version = clientInfo.getVersion();
		String platid = clientInfo.getPlatId();
		String apiver = String.valueOf(clientInfo.getApiVersion());
		// m is Encryptor's output over imei, version and a fixed suffix joined in that order. The
		// imei used is the converted big-integer string, the same value sent as "imei".
		String m = new Encryptor().encrypt(imei+version+"YOUR_MV_SIGN_SALT");
		
		params.put("imei", imei);
		params.put("ver", version);
		params.put("Chl",CommonUtils.getChannelId(context));
		params.put("nettype",convertNetworkType(CommonUtils.getNetworkType(context)));
		params.put("plat",platid);
		params.put("apiver",apiver);
		params.put("m", m);
	}

	/**
	 * There is no precondition: MV records are sent whether or not the server config has arrived.
	 */
	@Override
	public boolean canSend() {
		// Logs on every call, so the log shows one line per admitted task.
		LogUtil.logDebug("StatisticsNew", "-->add MV Task record");
		return true;
	}

	@Override
	public void onResponse(byte[] byteArray) {
		
	}

	@Override
	public void onError(String e) {
		
		
	}
}
