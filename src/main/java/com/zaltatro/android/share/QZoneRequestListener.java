/*
 * Receives the result of the asynchronous add_share request posted by QQZoneBundleHandler. Each
 * transport or parsing exception is logged and forwarded as a result message that carries the
 * exception text. A completed response is routed by its ret code, either to the activity's handler
 * or to a result message.
 */
package com.zaltatro.android.share;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatro.framework.common.utils.LogUtil;

/**
 * QZone服务接口返回的请求结果回调类
 */
class QZoneRequestListener implements com.tencent.tauth.IRequestListener {

	final QQZoneShareActivity activity;

	QZoneRequestListener(QQZoneShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnknowException(Exception e, Object state) {
		// Every exception callback below repeats this log-then-report pattern. Only the label
		// changes, and whether getMessage or toString supplies the text.
		LogUtil.logError("IRequestListener.onUnknowException: " + e.getMessage());
		activity.sendResultMessage("IRequestListener.onUnknowException: " + e.getMessage());
	}

	@Override
	public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
		LogUtil.logError("IRequestListener.SocketTimeoutException: " + e.getMessage());
		activity.sendResultMessage("IRequestListener.SocketTimeoutException: " + e.getMessage());
	}

	@Override
	public void onNetworkUnavailableException(com.tencent.open.NetworkUnavailableException e, Object state) {
		LogUtil.logError("IRequestListener.onNetworkUnavailableException: " + e.getMessage());
		activity.sendResultMessage("IRequestListener.onNetworkUnavailableException: " + e.getMessage());
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		LogUtil.logError("IRequestListener.onMalformedURLException : " + e.toString());
		activity.sendResultMessage("IRequestListener.onMalformedURLException : " + e.toString());
	}

	@Override
	public void onJSONException(JSONException e, Object state) {
		LogUtil.logError("IRequestListener.onJSONException: " + e.getMessage());
		activity.sendResultMessage("IRequestListener.onJSONException: " + e.getMessage());
	}

	@Override
	public void onIOException(IOException e, Object state) {
		LogUtil.logError("IRequestListener.onIOException: " + e.getMessage());
		activity.sendResultMessage("IRequestListener.onIOException: " + e.getMessage());
	}

	@Override
	public void onHttpStatusException(com.tencent.open.HttpStatusException e, Object state) {
		LogUtil.logError("IRequestListener.HttpStatusException: " + e.getMessage());
		activity.sendResultMessage("IRequestListener.HttpStatusException: " + e.getMessage());
	}

	@Override
	public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
		LogUtil.logError("IRequestListener.onConnectTimeoutException: " + e.getMessage());
		activity.sendResultMessage("IRequestListener.onConnectTimeoutException: " + e.getMessage());
	}

	@Override
	public void onComplete(JSONObject jsonObject, Object state) {
		LogUtil.logDebug("IRequestListener.onComplete: " + jsonObject.toString());
		try {
			// A missing or non-integer ret throws JSONException, which the catch below handles by
			// printing the stack trace only.
			JSONObject json = new JSONObject(jsonObject.toString());
			int ret = json.getInt("ret");
			switch (ret) {
			// These ret codes ask for reauthorization, and message 3 makes QQZoneMessageHandler
			// start a new login.
			case -24:
			case -23:
			case -22:
			case -21:
			case -20:
			case 100014:
			case 100015:
			case 100016:
			case 100030: // 重新授权
				activity.handler.sendEmptyMessage(3);
				break;

			case 0:
				// A ret of 0 is success, and message 1 shows the success toast and closes the
				// screen.
				activity.handler.sendEmptyMessage(1);
				break;

			case 1001:
				// Codes 1001 and 100031 get fixed user-facing texts instead of the raw response.
				activity.sendResultMessage("QQ服务器繁忙, 请稍后重试");
				break;

			case 100031:
				activity.sendResultMessage("第三方应用没有对该api操作的权限");
				break;

			default: // 其他错误
				// Any unlisted code, for example 3, sends the whole response JSON text as the
				// result message.
				activity.sendResultMessage(jsonObject.toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
