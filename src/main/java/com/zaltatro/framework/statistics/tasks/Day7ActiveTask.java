/*
 * Sends a one-time retention record by POST to the install-active URL. It is sent when the time
 * since the stored active date falls in the window from 3 days up to, but not including, 7 days.
 * prepare sends cmd 101 and a key from KGKey.getBB over resolution, version, platform, channel,
 * type 3 and the IMEI decimal string. canSend checks a persisted flag and then the window, setting
 * the flag before returning true. At most one record is accepted while the flag stays set.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.player.KGKey;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsSender;

public class Day7ActiveTask extends StatisticsSender {

	public Day7ActiveTask(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisInstallActiveUrl();
	}

	@Override
	public String getMethod() {
		return "POST"; 
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		// Type 3 separates this record from the 30-day (4) and 90-day (5) records, which send the
		// same cmd to the same URL.
		String type = String.valueOf(3);
		String chl = clientInfo.getChannel(); 
		String ver = clientInfo.getVersion();
		String plat = clientInfo.getPlatId();
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		
		String key = KGKey.getBB(clientInfo.getResolution(), ver, plat, chl, type, imei);

		this.params.put("cmd","101");
		this.params.put("key",key);
	}

	@Override
	public void onResponse(byte[] responseData) {
		
	}

	@Override
	public void onError(String errStr) {
		
	}

	@Override
	public boolean canSend() {
		long date = AppStateSettings.getInstance().getActiveDate();
		// The stored active date is in seconds, because it is compared against the current
		// milliseconds divided by 1000.
		long secondsDifference = System.currentTimeMillis() / 1000 - date;
		//3天后~7天内
		if ( AppStateSettings.getInstance().isSend7DaysAliveRecord() ) {
			return false;
		} else {
			// 259200 is 3×86400 and 604800 is 7×86400. For example, 5 days (432000) is accepted,
			// while exactly 7 days falls into Day30ActiveTask's window instead. The flag is set on
			// acceptance, whatever happens to the send.
			if ( secondsDifference >= 259200 && secondsDifference < 604800 ) {
				//标志发过
				AppStateSettings.getInstance().setSend7DaysAliveRecord(true);
				LogUtil.logDebug("StatisticsNew", "-->add Day7ActiveTask record");
				return true;
			}
			return false;
			
		}
	}

}
