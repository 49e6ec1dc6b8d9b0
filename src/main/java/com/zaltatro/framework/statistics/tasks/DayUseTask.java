/*
 * Sends at most one daily-use statistics record per calendar day as a POST to the URL from
 * getStatisUseUrl. canSend is the gate: it compares the stored last-use time with today, and when
 * a new day has begun it stores the current time and also starts a DayUseExTask through
 * StatisticsHelper. prepare fills the inherited params map with client fields from ClientInfo plus
 * a signature 'm' built by Encryptor. The response and error callbacks do nothing.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 日启动数统计入口
 *
 */
public class DayUseTask extends StatisticsSender {
  
	public DayUseTask(Context ctx) {
		super(ctx);
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisUseUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}
	
	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String channel = clientInfo.getChannel();
		String versionCode = clientInfo.getVersion();
		String platform = clientInfo.getPlatform();
		String netType = clientInfo.getNetType();
		String widthAndHeight = clientInfo.getResolution();
		String locid = "";
		String cellid = "";
		String active_type = "2";
		String apiver = String.valueOf(clientInfo.getApiVersion());
		Encryptor encryptor = new Encryptor();
		// The signature input joins the converted IMEI string, the version and a fixed suffix, in
		// that order, so changing how imei is formatted above also changes 'm'.
		String md5 = encryptor.encrypt(imei + versionCode + "YOUR_DAY_USE_SALT");
		
		// 填充参数
		params.put("imei", imei);
		params.put("chl", channel);
		params.put("ver", versionCode);
		params.put("plat", platform);
		params.put("nettype", convertNetworkType(netType));
		params.put("wh", widthAndHeight);
		// locid is always empty here, so this puts an empty string either way; cellid is sent
		// empty too, and active_type is fixed at 2.
		params.put("locid", TextUtils.isEmpty(locid) ? "" : locid);
		params.put("cellid", cellid);
		params.put("active_type", active_type);
		params.put("apiver", apiver);
		params.put("m", md5);
	}

	@Override
	public void onResponse(byte[] responseBytes) {
	}

	@Override
	public void onError(String err) {
	}

	@Override
	public boolean canSend() {
		boolean toNet = false;
		// 判断今天是否已经统计过
		long toSettingInMillis = AppStateSettings.getInstance().getTodayUseDate() * 1000L;
		if (DateUtils.isToday(toSettingInMillis)) {
			toNet = false;
		} else {
			toNet = true;
			// The day is recorded as soon as the gate opens, before any response arrives, and
			// onError does nothing, so this gate does not open again until the next day whatever
			// the outcome.
			AppStateSettings.getInstance().setTodayUseDate(System.currentTimeMillis()/ 1000);
			LogUtil.logDebug(
					"StatisticsNew",
					"-->add DayUseTask record");
			// 同时添加日活跃备用统计任务
			StatisticsHelper.start(new DayUseExTask(context));
		}
		return toNet;
	}
}
