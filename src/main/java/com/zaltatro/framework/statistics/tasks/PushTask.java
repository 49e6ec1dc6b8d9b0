/*
 * Reports a push event to the getStatisPushUrl endpoint as a GET with cmd 101. prepare fills
 * params with the push id, the action, version, platform, decimal IMEI and a key. The key is
 * Encryptor's output over the push id, action and a fixed salt, concatenated. canSend logs and
 * always allows sending, and the callbacks ignore results.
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

public class PushTask extends StatisticsSender {
	
	private String action;
	private int pushId;

	public PushTask(Context context, String action, int pushId) {
		super(context);
		
		this.action = action;
		this.pushId = pushId;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisPushUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public void prepare() {
	    
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		
		//真实IMEI需要转为十进制
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String ver = clientInfo.getVersion();
		String platId = clientInfo.getPlatId();
		
	    Encryptor ec = new Encryptor();
        // Push id 12 with action "click" gives the input "12clickPUSH_KEY_SALT"; a null action is
        // concatenated as the text "null".
        String key = ec.encrypt(pushId + action + "PUSH_KEY_SALT");
		
        params.put("cmd", "101");
        params.put("pushid", String.valueOf(pushId));
        params.put("action", action);
		params.put("ver", ver);
		params.put("plat", platId);
		params.put("imei", imei);
		params.put("key", key);
	}

	@Override
	public boolean canSend() {
	    
        // Logged every time canSend is asked, before the unconditional true.
        LogUtil.logDebug("StatisticsNew", "-->add Push Task record");
	    
		return true;
	}

	@Override
	public void onResponse(byte[] result) {
		
	}
	@Override
	public void onError(String error) {
		
	}

}
