/*
 * Sends the new-install record as a POST with cmd 100, a key from KGKey.getAA over client details
 * and the IMEI as a big-integer string, and a type of "2" or "1". canSend admits it until an "OK"
 * response sets the persisted new-install flag. When ServerConfig reports gray, admitting it also
 * starts a GrayPackageNewInstallTask.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.player.KGKey;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 新安装请求
 * 
 * 
 */
public class NewInstallTask extends StatisticsSender {

	public NewInstallTask(Context context) {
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
		// The IMEI is turned into a big-integer string before it goes into the key, as in
		// ActiveTask.
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String appId = clientInfo.getAppId();
		String version = clientInfo.getVersion();
		String platId = clientInfo.getPlatId();
		
		String key = clientInfo.getKey();
		
	
		String apiver = String.valueOf(clientInfo.getApiVersion());
		
		
		String kguid="";
		if(TextUtils.isEmpty(kguid)){
			
		}
		String code = KGKey.getAA(key, kguid+"", "", version,platId, appId, apiver, imei+"");
		

		params.put("cmd", String.valueOf(100));
		params.put("key", code);
		// type is 2 on the first run after an upgrade and 1 otherwise.
		if (PlayerBridge.isFirstRunAfterUpgrade()) {
			params.put("type", "2");
		} else {
			params.put("type", "1");
		}
	}

	@Override
	public boolean canSend() {
		// Unlike ActiveTask, there is no in-process guard. Every canSend before an "OK" response
		// admits the task again and, under a gray config, starts another GrayPackageNewInstallTask
		// each time.
		boolean sent = AppStateSettings.getInstance().isSendNewInstallRecord();
		if (!sent) {
			LogUtil.logDebug("StatisticsNew", "-->add NewInstallTask record");
			if (ServerConfig.getInstance().isGray()) {
				StatisticsHelper.start(new GrayPackageNewInstallTask(context));
			}
			return true;
		}
		return false;
	}

	@Override
	public void onResponse(byte[] byteArray) {
		String response = new String(byteArray);
		// Only a body equal to "OK", ignoring case, marks the record sent; other bodies and errors
		// leave it to be retried.
		if ("OK".equalsIgnoreCase(response)) {
			AppStateSettings.getInstance().setSendNewInstallRecord(true); // 标志位，发送成功
		}
	}

	@Override
	public void onError(String e) {
	}
}
