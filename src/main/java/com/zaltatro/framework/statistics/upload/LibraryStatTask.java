/*
 * Sends one realtime statistics record taken from a PlayRecordInfo as a GET to the server's
 * realtime statistics URL. The constructor only writes a debug log line for type 22. prepare fills
 * the inherited params with the record values, client details and a signature. canSend lets only
 * type 22 through, and only when library statistics are enabled and config has arrived.
 */
package com.zaltatro.framework.statistics.upload;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 乐库实时统计sender
 *
 */
public class LibraryStatTask extends StatisticsSender {
	
	PlayRecordInfo statInfo;
	Context context;

	public LibraryStatTask(Context context, PlayRecordInfo statInfo) {
		super(context);
		this.context = context;
		this.statInfo = statInfo;

		if (LogUtil.isDebugEnabled()) {
			int type = statInfo.getType();
			int state = statInfo.getState();
			int para = statInfo.getPara();
			switch (type) {
			case 22:
				LogUtil.logDebug("statlog", "22: 手机Acme乐库state（1:成功,2:失败）=" + state +",para=" + para);
				break;				
				
			default:
				break;
			}		
		}
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisRealtimeUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public void prepare() {	
		
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String type = String.valueOf(statInfo.getType());
		String state = String.valueOf(statInfo.getState());
		String para = String.valueOf(statInfo.getPara());		
		String os = clientInfo.getSystem();
		String net = convertNetworkType(clientInfo.getNetType());
		String ver = clientInfo.getVersion();
		String uid = String.valueOf(PlayerBridge.getListSize());
		// The IMEI text is parsed as hex and cut to its low 64 bits, so a 16-digit value whose
		// first digit is 8 or above turns negative, and that signed number goes into both the
		// digest and the Imei parameter.
		long imei = StringUtil.hexToBigInteger(clientInfo.getImei()).longValue();
		
		
		// The digest source is the fixed key followed by type, state, para, os, net, ver, uid and
		// imei in that order; changing any of these values or their order changes Md5.
		String md5Src = "YOUR_SIGN_KEY" + type + state + para + os + net + ver +
				uid + imei;
		Encryptor encryptor = new Encryptor();
		String md5 = encryptor.encrypt(md5Src);
		
		params.put("Type", type);		
		params.put("State", state);
		params.put("Para", para);
		params.put("Os", os);
		params.put("Net", net);
		params.put("Ver", ver);
		params.put("UID", uid);
		params.put("Imei", String.valueOf(imei));
		params.put("Md5", md5);
	}

	@Override
	public boolean canSend() {
		boolean canSend = false;
		if (PlayerBridge.isLibraryStatisticsEnabled()) {
			switch (statInfo.getType()) {
			case 22:
				canSend = PlayerBridge.isConfigArrived();
				break;			
			default:
				break;
			}
		} else {
			canSend = false;
		}
		return canSend;
	}

	/**
	 * Replies and errors are dropped, and nothing in this class reacts to a failed send.
	 */
	@Override
	public void onResponse(byte[] response) {
		
	}

	@Override
	public void onError(String error) {
		
	}

}
