/*
 * Reports a deep-activation event once a user has played, downloaded or searched at least five
 * times, POSTing a cmd 101 request whose 'key' comes from KGKey.getBB over resolution, version,
 * platform, channel, active type 2 and the converted IMEI. canSend reads the persisted counters
 * and done-flag from AppStateSettings plus a static in-flight flag shared by every instance.
 * onResponse persists the done-flag only when the body is "OK" in any case, and onError or
 * onResponseDone clears the in-flight flag so a later check can try again.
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

/**
 * 深度激活统计
 * 
 */
public class DeepActiveTask extends StatisticsSender {


	public DeepActiveTask(Context ctx) {
		super(ctx);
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
		String active_type = "2";
		String channel = clientInfo.getChannel();
		String versionCode = clientInfo.getVersion();
		String platform = clientInfo.getPlatform();
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String widthAndHeight = clientInfo.getResolution();
		String bb = KGKey.getBB(widthAndHeight, versionCode, platform, channel, active_type, imei);
		
		// 填充参数
		params.put("cmd", "101");
		params.put("key", bb);
	}

	@Override
	public boolean canSend() {
		boolean toNet = false;
		// 是否已经发送过
		if (sent || AppStateSettings.getInstance().isSendDeepActiveRecord()){
			toNet = false;
		} else {
			// 检测用户是否播放5次以上/单曲下载5次以上/搜索5次以上
			int playNum = AppStateSettings.getInstance().getPlayNum();
			int downloadNum = AppStateSettings.getInstance().getDownloadNum();
			int searchNum = AppStateSettings.getInstance().getSearchNum();
			// Any one counter reaching 5 is enough: counts of 5, 0, 0 send, while 4, 4, 4 do not.
			if (playNum >= 5 || downloadNum >= 5 || searchNum >= 5) {
				// Set before returning true, so another instance checking meanwhile sees a send in
				// progress and returns false.
				sent = true;
				toNet = true;
				LogUtil.logDebug("StatisticsNew", "-->add DeepActiveTask record");
			} else {
				toNet = false;
			}
		}
		return toNet;
	}

	@Override
	public void onResponse(byte[] responseBytes) {
		String result = new String(responseBytes);
		if ("OK".equalsIgnoreCase(result)) {
			AppStateSettings.getInstance().setSendDeepActiveRecord(true);
		}
	}

	@Override
	public void onError(String err) {
		sent = false;
	}
	
	@Override
	public void onResponseDone() {
		super.onResponseDone();
		sent = false;
	}
	
	/**
	 * Static, so it is shared across all DeepActiveTask instances in the process rather than held
	 * per task.
	 */
	private static boolean sent = false;
}
