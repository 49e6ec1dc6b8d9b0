/*
 * Statistics sender that posts a fixed set of client fields plus the caller's stat type to the
 * getKgmUrl endpoint. prepare fills the inherited params map from ClientInfo and CommonUtils.
 * canSend always allows sending, and the response and error callbacks ignore their input.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

public class ImeiTypeStatTask extends StatisticsSender {
	
	/**
	 * Sent as-is in the stype parameter; this class puts no range on it.
	 */
	private int statType;

	public ImeiTypeStatTask(Context context, int statType) {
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
		
		// All fields below come from this one snapshot, except the channel id and network type,
		// which CommonUtils reads directly.
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		
		//真实IMEI需要转为十进制
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String verCode = clientInfo.getVersion();
		String platId = clientInfo.getPlatId();
		String apiver = String.valueOf(clientInfo.getApiVersion());
		
		//type:Type
		params.put("type", "6");
		//平台
		params.put("platid", platId);
		//IMEI
		params.put("imei", imei);
		// The channel id comes from CommonUtils rather than from clientInfo.
		params.put("cid", CommonUtils.getChannelId(context));
		//API版本号
		params.put("apiver", apiver);
		//版本号
		params.put("ver", verCode);
		//网络类型
		params.put("nettype", convertNetworkType(CommonUtils.getNetworkType(context)));
		//统计类型
		params.put("stype", String.valueOf(statType));
		
	}

	/**
	 * No condition gates this task here; canSend returns true every time it is asked.
	 */
	@Override
	public boolean canSend() {
		return true;
	}

	@Override
	public void onResponse(byte[] result) {
		
	}

	@Override
	public void onError(String error) {
		
	}

}
