/*
 * Posts client identity fields to the getStatisSearchUrl endpoint: decimal IMEI, platform,
 * converted network type, system string and version code. It carries no search data of its own.
 * canSend always returns true after a debug log, and the callbacks ignore results.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 搜索记录任务
 */
public class SearchSongTask extends StatisticsSender {

	public SearchSongTask(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisSearchUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);

		// 真实IMEI需要转为十进制
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String platId = clientInfo.getPlatId();
		String netType = clientInfo.getNetType();
		String system = clientInfo.getSystem();
		params.put("imei", imei);
		params.put("plat", platId);
		params.put("nettype", convertNetworkType(netType));
		params.put("system", system);
		// ver here is the numeric version code from CommonUtils, not the ClientInfo version string
		// used by the other tasks.
		params.put("ver", String.valueOf(CommonUtils.getVersionCode(context)));

	}

	@Override
	public boolean canSend() {

		LogUtil.logDebug("StatisticsNew", "-->add SearchSongTask record");

		return true;
	}

	@Override
	public void onResponse(byte[] result) {

	}

	@Override
	public void onError(String error) {

	}

}
