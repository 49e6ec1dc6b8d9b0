/*
 * POSTs which login method was used to the URL from getLoginDetailUrl, always allowing the send
 * and ignoring the response. The login type is fixed by the constructor and sent as login_type,
 * alongside the converted IMEI, version, platform and API version, and the channel and converted
 * network type read through CommonUtils.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 登录方式统计
 * 
 */
public class LoginTask extends StatisticsSender {


	public LoginTask(Context ctx, int loginType) {
		super(ctx);
		this.loginType = loginType;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getLoginDetailUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}
	
	@Override
	public boolean canSend() {
		return true;
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String versionCode = clientInfo.getVersion();
		String platform = clientInfo.getPlatform();
		String apiver = String.valueOf(clientInfo.getApiVersion());
		// 填充参数
		params.put("imei", imei);
		params.put("ver", versionCode);
		params.put("chl", CommonUtils.getChannelId(context));
		params.put("nettype", convertNetworkType(CommonUtils.getNetworkType(context)));
		params.put("plat", platform);
		params.put("apiver", apiver);
		// Sent as the decimal string of the constructor's int with no range check, so any value
		// the caller passes goes out unchanged.
		params.put("login_type", String.valueOf(loginType));
	}

	@Override
	public void onResponse(byte[] responseBytes) {
	}

	@Override
	public void onError(String err) {
	}

	private int loginType;
}
