/*
 * Reports download traffic as a GET to the getStatisExUrl address with ttype 124, platform id,
 * version, and the network type, content and flow given at construction. Unlike the sibling tasks,
 * which read the network type from ClientInfo, this one converts the caller's netType. Responses
 * and errors are ignored.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.statistics.StatisticsSender;

public class DownloadFlowTask extends StatisticsSender {
	private String netType; // 网络类型
	private long content; // 下载内容
	private long flow; // 下载流量
	public DownloadFlowTask(Context context,String netType,long content,long flow) {
		super(context);
		this.netType = netType;
		this.content = content;
		this.flow = flow;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisExUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String version = clientInfo.getVersion();
		String platid = clientInfo.getPlatId();
		
		params.put("ttype",String.valueOf(124));
		params.put("platid", platid);
		params.put("nettype",convertNetworkType(netType));
		params.put("ver", version);
		// Both longs are sent as plain decimal strings; for example, a flow of 2048 becomes
		// "2048".
		params.put("content", String.valueOf(content));
		params.put("flow", String.valueOf(flow));
		
	}

	@Override
	public boolean canSend() {
		// Sent only once the server config has arrived; a content or flow of zero is still sent.
		return PlayerBridge.isConfigArrived();
	}

	@Override
	public void onResponse(byte[] byteArray) {
		
	}

	@Override
	public void onError(String e) {
		
	}
}
