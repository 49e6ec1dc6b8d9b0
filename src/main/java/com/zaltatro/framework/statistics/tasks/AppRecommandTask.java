/*
 * Builds a POST statistics record for a caller-supplied tid and sends it to the statistics URL
 * from ServerConfig. prepare reads the client info and converts the IMEI to its BigInteger decimal
 * string. It then fills params with that string, the tid, the version, the platform id, a fixed
 * ttype of 49, and a check value m. canSend only writes a debug line and accepts every record.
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

public class AppRecommandTask extends StatisticsSender {
	/**
	 * Stored as given in the constructor and sent unchanged under the tid key. It also appears in
	 * the canSend log line.
	 */
	private String tid;
	public AppRecommandTask(Context context, String tid) {
		super(context);
		this.tid = tid;
	}
	
	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		final String imeibigint = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String ver = clientInfo.getVersion();
		String plat = clientInfo.getPlatId();

		final Encryptor e = new Encryptor();
		// m is the Encryptor output over three parts joined in this order: the IMEI decimal
		// string, then the version, then a fixed suffix. Changing the order or any part changes m.
		final String rawStr = new StringBuilder().append(imeibigint).append(ver).append("SALT_PLACEHOLDER").toString();
		final String m = e.encrypt(rawStr);

		this.params.put("imei",imeibigint);
		this.params.put("tid",this.tid);
		this.params.put("ver",ver);
		// The key here is plantid, unlike plat in AppStartTask or platid in the ttype records.
		this.params.put("plantid",plat);
		this.params.put("ttype", "49");
		this.params.put("m",m);
	}

	@Override
	public void onResponse(byte[] responseData) {
		
	}

	@Override
	public void onError(String errStr) {
		
	}

	@Override
	public boolean canSend() {
		LogUtil.logDebug("StatisticsNew", "-->add AppRecommandTask record mTid="+this.tid);
		return true;
	}

}
