/*
 * Sends a crash record by POST to the crash statistics URL. It carries the same fields as
 * Crash2Task: the caller's type and posttime, the IMEI decimal string, version, platform id,
 * system, API level, model and the check value m. canSend returns false whenever
 * LogUtil.isDebugEnabled is true. It logs only in the other branch, so the log lists accepted
 * records only.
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

public class CrashTask extends StatisticsSender {
	private int type;
	/**
	 * Sent unchanged under posttime. This class does not check or format it.
	 */
	private String postTime;
	public CrashTask(Context context, int type,String postTime) {
		super(context);
		this.type = type;
		this.postTime = postTime;
	}
	
	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisCrashUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		final ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String ver = clientInfo.getVersion();
		String platId = clientInfo.getPlatId();
		String typeStr = String.valueOf(this.type);
		String posttime = this.postTime;
		
		String system = clientInfo.getSystem();
		String apiVer = String.valueOf(clientInfo.getApiVersion());
		// The check value is the IMEI decimal string, then the version, then a fixed suffix,
		// encrypted together, matching the other tasks.
		final String e = (new Encryptor()).encrypt(String.valueOf(imei) + ver + "SALT_PLACEHOLDER");
		
		String model = clientInfo.getModel();
		
		this.params.put("imei",imei);
		this.params.put("ver",ver);
		this.params.put("plat",platId);
		this.params.put("type",typeStr);
		this.params.put("posttime",posttime);
		this.params.put("system",system);
		this.params.put("apiver",apiVer);
		this.params.put("m",e);
		this.params.put("model",model);

	}

	@Override
	public void onResponse(byte[] responseData) {
		
	}

	@Override
	public void onError(String errStr) {
		
	}

	@Override
	public boolean canSend() {
		//debug 版本不传
		if ( LogUtil.isDebugEnabled() ) {
			return false;
		} else {
			// Reached only when debug logging is off.
			LogUtil.logDebug("StatisticsNew", "-->add CrashTask record");
			return true;
		}
	}

}
