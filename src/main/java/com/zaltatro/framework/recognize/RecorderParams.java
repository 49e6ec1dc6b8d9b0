/*
 * Static helpers that read the network state, the Android ID, the app's version name and the
 * device model from the system. Each helper takes the context it needs and keeps nothing between
 * calls.
 */
package com.zaltatro.framework.recognize;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 听歌识曲录音线程 (RecordThread) 的参数: 是否联网识别, 识别客户端类型 (3000 WiFi, 3001 3G,
 * 3002 其它), 设备标识, 版本号和机型; 后三项组成会话信息.
 */
class RecorderParams {

	static boolean first(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	static int second(Context context) {
		NetworkInfo info = activeNetwork(context);
		// No active network counts the same as WiFi, so 3000 is returned both offline and on WiFi.
		// A non-WiFi network whose subtype is not one of the four listed below, including an
		// unknown subtype, gets 3001.
		if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 3000;
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return 3002;
			default:
				return 3001;
		}
	}

	static String third(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing ID comes back as an empty string, not null.
		return id == null ? "" : id;
	}

	static String fourth(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// A failed package lookup gives an empty string instead of an exception.
			return "";
		}
	}

	static String fifth() {
		return Build.MODEL;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
