/*
 * Describes the push query as a GET with no body, sent to the push URL from ServerConfig. The
 * query string is rebuilt from device and settings values on every call, so it reflects the moment
 * of sending. PushRequestThread creates one per request and hands it to KugouHttpClient.
 */
package com.zaltatro.android.app.receiver;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

class PushRequestParams implements Request {
	
	final PushRequestThread owner;
	private final Context context;
	
	PushRequestParams(PushRequestThread owner,Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public String getQueryString() {
		// Hashtable iteration order is unspecified, so the parameter order in the string is not
		// fixed; it also rejects null values, so a getter returning null throws
		// NullPointerException here.
		Hashtable<String, String> paramsTem = new Hashtable<String, String>();
		paramsTem.put("cmd", "101");
		paramsTem.put("imei",
				StringUtil.imeiToBigInteger(CommonUtils.getImei(context)).toString());
		//需要version
		paramsTem.put("version", CommonUtils.getVersionCode(context) + "");
		//需要boottime
		paramsTem.put("boottime", AppStateSettings.getInstance().getAppLastLaunchTime() + "");
		paramsTem.put("pushtime", System.currentTimeMillis() + "");
		paramsTem.put("channel", CommonUtils.getChannelId(context));
		paramsTem.put("nettype", CommonUtils.getNetworkType(context));
		// Sends the id of the last push stored by PushResponseListener, the same value it compares
		// incoming pushes against.
		paramsTem.put("pushid", AppStateSettings.getInstance().getLastMessagePushContentId()+"");
		
		int size = paramsTem.size();
		if (size < 0) {
			return "";
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("?");
			for (String key : paramsTem.keySet()) {
				sb.append(key).append("=").append(paramsTem.get(key))
						.append("&");
			}
			// Drops the trailing "&", so eight entries give "?key=value&…&key=value" with seven
			// separators.
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
	}

	@Override
	public HttpEntity getEntity() {
		// No body, since all parameters travel in the GET query string.
		return null;
	}


	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "Push";
	}

	@Override
	public String getUrl() {
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getPushUrl();
	}

}
