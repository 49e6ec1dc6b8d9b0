/*
 * Template for one statistics upload run. run checks the network gates and canSend, calls prepare,
 * then checks getUrl and registers the request, and each early exit reports a reason string
 * through onError. Responses come back through handleBytes, which passes non-null bytes to
 * onResponse and treats null as a server error.
 */
package com.zaltatro.framework.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * 发送请求基类
 * 
 */
public abstract class StatisticsSender extends StatisticsRequest implements Runnable {
	protected final String logTag;

	protected Context context;

	protected StatisticsSender(Context context) {
		logTag = "StatisticsNew";
		this.context = context;
	}

	@Override
	public String getName() {
		return "Statistics";
	}

	@Override
	public void run() {
		// Exits only when both checks are false, so with the default isReady this gate always
		// passes.
		if (!isReady() && !isConnected()) {
			onError("offline");
			return;
		}

		LogUtil.logInfo("DEVDEV mContext" + context);
		LogUtil.logInfo("DEVDEV Thread" + this.toString());

		if (!CommonUtils.isNetworkAvailable(context)) {
			onError("network error");
			return;
		}
		if (!canSend()) {
			onError("can't send");
			return;
		}

		prepare();

		// getUrl is checked only for emptiness here; any exception from it or from register is
		// reported as a server error.
		try {
			String _url = getUrl();
			if (TextUtils.isEmpty(_url)) {
				onError("url illegal");
				return;
			}
			register();
		} catch (Exception e) {
			onError("server error");
		}
	}

	/**
	 * 发送请求
	 * @return 是否可以发送该请求
	 */
	public abstract boolean canSend();

	protected boolean isReady() {
			return true;
	}

	protected boolean isConnected() {
		return PlayerBridge.isNetworkAllowed();
	}


	@Override
	public void handleBytes(byte[] response) {
		if (response != null) {
			onResponse(response);
		} else {
			onError("server error");
		}
		
	}

	// 处理返回结果
	public abstract void onResponse(byte[] response);

	// 处理错误
	public abstract void onError(String reason);

	// 做一些准备工作
	public abstract void prepare();


	protected String convertNetworkType(String netType){
		// Maps a network type label to a code, e.g. "3G" gives "3"; any other value, null
		// included, gives "5".
		return "2G".equals(netType) ? "1" :
               "wifi".equals(netType) ? "2" :
               "3G".equals(netType) ? "3" :
                       "4G".equals(netType) ? "4" :
                               "5"; // 5表示网络未知
	}
}
