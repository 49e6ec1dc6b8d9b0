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
	private int total;
	private int cache;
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
	 * prepare relies on canSend having run first, because only canSend fills total and cache.
	 * Without it, both are sent as 0.
	 */
	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String version = clientInfo.getVersion();
		String platid = clientInfo.getPlatId();
		String nettype = clientInfo.getNetType();
		
		params.put("ttype", String.valueOf(107));
		params.put("total", String.valueOf(total));
		params.put("cache", String.valueOf(cache));
		params.put("platid", platid);
		params.put("nettype",convertNetworkType(nettype));
		params.put("ver", version);
		
		// The exposure count reset and search count step run every time this report is prepared, after total
		// and cache have been copied into params.
		PlayerBridge.resetExposureCount();
		PlayerBridge.addSearchCount();
	}

	@Override
	public boolean canSend() {
		if(PlayerBridge.isConfigArrived()){
			total = PlayerBridge.getCompletedPlayCount();
			cache = PlayerBridge.getExposureCount();
			// A total of 0 or less drops the record even once the server config has arrived.
			if(total > 0){
				LogUtil.logDebug("StatisticsNew", "-->add NetSongPauseBufferTask record ttype=107 sTotal=" + total + " sCache=" +cache);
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
