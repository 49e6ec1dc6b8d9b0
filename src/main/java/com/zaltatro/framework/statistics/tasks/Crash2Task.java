/*
 * Sends a crash record by POST to the crash2 statistics URL. It carries the caller's type and
 * posttime together with the IMEI decimal string, version, platform id, system, API level, model
 * and the check value m. canSend writes its debug line first and then returns false whenever
 * LogUtil.isDebugEnabled is true. As a result, the record is refused in that mode even though the
 * log line still appears.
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

public class Crash2Task extends StatisticsSender {
	/**
	 * Sent as its decimal string under the type key.
	 */
	private int type;
	/**
	 * Passed through as given under posttime, with no formatting or null check in this class.
	 */
	private String postTime;
	public Crash2Task(Context context, int type,String postTime) {
		super(context);
		this.type = type;
		this.postTime = postTime;
	}
	
	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisCrash2Url();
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
		// The same three-part check value as the other tasks. String.valueOf on a String returns
		// the same text, or "null" for null.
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
		// This log runs before the debug check, unlike CrashTask, so it also appears for records
		// that are then refused.
		LogUtil.logDebug("StatisticsNew", "-->add Crash2Task record");
		//debug 版本不传
		return !LogUtil.isDebugEnabled();
	}

}
