/*
 * Builds the app-start POST record from client and device fields, and starts two companion records
 * whenever it is accepted. prepare converts the IMEI to its BigInteger decimal string and computes
 * the check value m from it. It then fills channel, version, platform, converted network type,
 * resolution, API level, MNC and model. It derives user_type from the number of days since first
 * use. canSend hands a new AppStartExTask and a LifecycleTask with argument 3 to
 * StatisticsHelper.start before returning true.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.StatisticsSender;
import com.zaltatro.framework.statistics.playrecord.DailyStatHelper;

public class AppStartTask extends StatisticsSender {

	public AppStartTask(Context context) {
		super(context);
	}
	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisAppStartUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);

		final String imeibigint = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();

		String chl = clientInfo.getChannel();
		String ver = clientInfo.getVersion();
		String plat = clientInfo.getPlatId();
		String networkType = clientInfo.getNetType();
		String wh = clientInfo.getResolution();

		String active_type = String.valueOf(1);

		String apiVer = String.valueOf(clientInfo.getApiVersion());

		final Encryptor e = new Encryptor();
		// m is built the same way as in AppRecommandTask: the IMEI decimal string, then the
		// version, then a fixed suffix, encrypted.
		final String rawStr = new StringBuilder().append(imeibigint).append(ver).append("SALT_PLACEHOLDER").toString();
		final String m = e.encrypt(rawStr);

		String mnc = CommonUtils.getMnc(this.context);
		String model = clientInfo.getModel();

		this.params.put("imei",imeibigint);
		this.params.put("chl",chl);
		this.params.put("ver",ver);
		this.params.put("plat",plat);
		this.params.put("nettype",this.convertNetworkType(networkType));
		this.params.put("wh",wh);
		// locid and cellid are always sent as empty strings.
		this.params.put("locid","");
		this.params.put("cellid","");
		this.params.put("active_type",active_type);
		this.params.put("apiver",apiVer);
		this.params.put("m",m);
		this.params.put("mnc",mnc);
		this.params.put("model",model);

		// Days 1 through 7 give user_type 1 plus a start_day field. Any other value, including 0,
		// negative values or 8 and above, gives user_type 0 with no start_day. For example, 3
		// gives user_type "1" and start_day "3", while 8 gives user_type "0" only.
		long userType = DailyStatHelper.getDaysSinceFirstUse();
		if ( userType > 7 || userType < 1 ) {
			params.put("user_type","0");
		} else {
			params.put("user_type","1");
			this.params.put("start_day", String.valueOf(userType));
		}
	}

	@Override
	public void onResponse(byte[] responseData) {
		
	}

	@Override
	public void onError(String errStr) {
		
	}

	@Override
	public boolean canSend() {
		LogUtil.logDebug("StatisticsNew", "-->add AppStartTask record");
		// 同时发送活跃统计
		AppStartExTask task = new AppStartExTask(context);
		StatisticsHelper.start(task);
		LifecycleTask task2 = new LifecycleTask(context, 3);
		StatisticsHelper.start(task2);
		return true;
	}

}
