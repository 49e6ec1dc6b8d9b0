package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 半暂停缓冲上报
 * 
 * 
 */
public class PauseBufferTask extends StatisticsSender {
	private int completedPlayCount;
	private int exposureCount;
	public PauseBufferTask(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisExUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	/**
	 * prepare relies on canSend having run first, because only canSend fills completedPlayCount and exposureCount.
	 * Without it, both are sent as 0.
	 */
	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String version = clientInfo.getVersion();
		String platid = clientInfo.getPlatId();
		String nettype = clientInfo.getNetType();
		
		params.put("ttype", String.valueOf(107));
		params.put("total", String.valueOf(completedPlayCount));
		params.put("cache", String.valueOf(exposureCount));
		params.put("platid", platid);
		params.put("nettype",convertNetworkType(nettype));
		params.put("ver", version);
		
		// The exposure count reset and search count step run every time this report is prepared, after completedPlayCount
		// and exposureCount have been copied into params.
		PlayerBridge.resetExposureCount();
		PlayerBridge.addSearchCount();
	}

	@Override
	public boolean canSend() {
		if(PlayerBridge.isConfigArrived()){
			completedPlayCount = PlayerBridge.getCompletedPlayCount();
			exposureCount = PlayerBridge.getExposureCount();
			// A completedPlayCount of 0 or less drops the record even once the server config has arrived.
			if(completedPlayCount > 0){
				LogUtil.logDebug("StatisticsNew", "-->add NetSongPauseBufferTask record ttype=107 sTotal=" + completedPlayCount + " sCache=" +exposureCount);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onResponse(byte[] byteArray) {
		
	}

	@Override
	public void onError(String e) {
		
	}
}
