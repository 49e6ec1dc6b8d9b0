/*
 * Notifies the URL from getGrayUrl by POST that the app was installed, sending the platform, the
 * version, the IMEI from StringUtil.imeiToBigInteger and a derived key. canSend logs and always
 * allows the send, and the error callback is empty.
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

/**
 * 通知服务器安装成功
 *
 */
public class GrayPackageNewInstallTask extends StatisticsSender {


	public GrayPackageNewInstallTask(Context ctx) {
		super(ctx);
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getGrayUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}
	
	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei());
		String versionCode = clientInfo.getVersion();
		String platform = clientInfo.getPlatform();
		Encryptor encryptor = new Encryptor();
		// The key input is platform + version + imei with no separator, in that order. The same
		// three values go into params below, so altering any of them changes the key.
		String key = encryptor.encrypt(platform + versionCode + imei);
		// 填充参数
		params.put("plat", platform);
		params.put("ver", versionCode);
		params.put("imei", imei);
		params.put("key", key);
	}

	@Override
	public boolean canSend() {
		LogUtil.logDebug("StatisticsNew", "-->add GrayPackageNewInstallTask record");
		return true;
	}

	@Override
	public void onResponse(byte[] responseBytes) {
		String result = new String(responseBytes);
		"OK".equalsIgnoreCase(result);
	}

	@Override
	public void onError(String err) {
	}

}
