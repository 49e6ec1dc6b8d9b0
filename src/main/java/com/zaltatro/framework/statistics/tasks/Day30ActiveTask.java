/*
 * Sends a one-time retention record by POST to the install-active URL. It is sent when the time
 * since the stored active date falls in the window from 7 days up to, but not including, 30 days.
 * prepare sends cmd 101 and a key from KGKey.getBB over resolution, version, platform, channel,
 * type 4 and the IMEI decimal string. canSend checks a persisted flag and then the window. It sets
 * the flag before returning true, so at most one record is accepted while the flag stays set.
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

public class Day30ActiveTask extends StatisticsSender {

	public Day30ActiveTask(Context context) {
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
		// Type 4 is the only value that differs from Day7ActiveTask (3) and Day90ActiveTask (5),
		// which otherwise build the same params.
		String type = String.valueOf(4);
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
		// The active date is treated as seconds since the epoch, because it is subtracted from the
		// current milliseconds divided by 1000.
		long secondsDifference = System.currentTimeMillis() / 1000 - date;
		//7天后~30天内
		if ( AppStateSettings.getInstance().isSend30DaysAliveRecord() ) {
			return false;
		} else {
			// 604800 is 7×86400 and 2592000 is 30×86400. For example, 10 days (864000) is
			// accepted, while exactly 30 days is not. The flag is set on acceptance, so later
			// calls return false whatever the send's outcome.
			if ( secondsDifference >= 604800 && secondsDifference < 2592000 ) {
				//标志发过
				AppStateSettings.getInstance().setSend30DaysAliveRecord(true);
				LogUtil.logDebug("StatisticsNew", "-->add Day30ActiveTask record");
				return true;
			}
			return false;
			
		}
	}

}
