/*
 * Sends a type "2" record as a POST to the getKgmUrl address with platform id, IMEI as a
 * big-integer string, channel id, API version, version, converted current network type and a sub
 * type. canSend always admits it, and responses and errors are ignored. Apart from the type value,
 * it builds the same params as TypeFourTask.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

public class TypeTwoTask extends StatisticsSender {
	private int subType;
	/**
	 * The constructor's type argument is stored as subType and sent as stype, while the type param
	 * stays fixed at "2".
	 */
	public TypeTwoTask(Context context,int type){
		super(context);
		this.subType = type;
		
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
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String version = clientInfo.getVersion();
		String platid = clientInfo.getPlatId();
		String apiver = String.valueOf(clientInfo.getApiVersion());
		
		params.put("type", "2");
		params.put("platid", platid);
		params.put("imei", imei);
		params.put("cid",CommonUtils.getChannelId(context));
		params.put("apiver",apiver);
		params.put("ver", version);
		params.put("nettype", convertNetworkType(CommonUtils.getNetworkType(context)));
		params.put("stype", String.valueOf(subType));
		
	}

	@Override
	public boolean canSend() {
		return true;
	}

	@Override
	public void onResponse(byte[] byteArray) {
		
	}

	@Override
	public void onError(String e) {
		
	}

}
