/*
 * Sends a device statistics record by POST to the URL from getKgmUrl. It carries type 1, the
 * platform id, the IMEI decimal string, the cid, the API level, the version, the network type and
 * the caller's statType under stype. canSend returns true without logging, so every record is
 * accepted.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

public class DeviceStatTask extends StatisticsSender {
	/**
	 * Any int is accepted and is sent as its decimal string under stype.
	 */
	private int statType;

	public DeviceStatTask(Context context, int statType) {
		super(context);
		this.statType = statType;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getKgmUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		final ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		final String imeibigint = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		final String ver = clientInfo.getVersion();
		final String platId = clientInfo.getPlatId();
		final String apiVer = String.valueOf(clientInfo.getApiVersion());

		this.params.put("type" , "1");
		this.params.put("platid",platId);
		this.params.put("imei", imeibigint);
		this.params.put("cid",CommonUtils.getCid(this.context));
		this.params.put("apiver",apiVer);
		this.params.put("ver",ver);
		// The network type is read directly from CommonUtils.getNetworkType, not from
		// ClientInfo.getNetType as in the other tasks, and then passed through convertNetworkType.
		this.params.put("nettype",this.convertNetworkType(CommonUtils.getNetworkType(this.context)));
		this.params.put("stype",String.valueOf(this.statType));

	}

	@Override
	public void onResponse(byte[] responseData) {

	}

	@Override
	public void onError(String errStr) {

	}

	@Override
	public boolean canSend() {
		return true;
	}


}
