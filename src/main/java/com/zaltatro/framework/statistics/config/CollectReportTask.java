/*
 * Sends one collected error record as a UTF-8 form POST to the statistics exception URL with
 * "/collect/" appended. The ReportParams given to the constructor supply oid, eid, url and
 * content. prepare fills the inherited params map with these, client details, a timestamp and a
 * signed key, and getEntity turns that map into the request body. canSend decides from the
 * ReportParams type whether the record goes out, and the response and error callbacks do nothing.
 */
package com.zaltatro.framework.statistics.config;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.statistics.StatisticsSender;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: CollectReportTask
 * @Description: 收集上报
 */

public class CollectReportTask extends StatisticsSender {

	private ReportParams reportParams;
	private Context appContext;

	public CollectReportTask(Context context, ReportParams params) {
		super(context);
		this.appContext = context;
		this.reportParams = params;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(ServerConfig.getInstance().getStatisExceptionUrl());
		sb.append("/collect/");
		return sb.toString();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		ClientInfo info = CommonUtils.getClientInfo(appContext);

		String oid = String.valueOf(reportParams.getType());
		String eid = String.valueOf(reportParams.getSubType());
		String netType = convertNetworkType(info.getNetType());
		String version = info.getVersion();
		String uid = String.valueOf(PlayerBridge.getListSize());
		String mid = info.getImei();

		// The signed text is "112", which is the appid "1" followed by the pid "12" put below,
		// then version, mid, oid, eid, uid and a fixed suffix in that order; changing the order or
		// any of these fields changes key.
		StringBuilder sb = new StringBuilder();
		sb.append("112");
		sb.append(version);
		sb.append(mid);
		sb.append(oid);
		sb.append(eid);
		sb.append(uid);
		sb.append("YOUR_COLLECT_SIGN_SALT");
		String key = new Encryptor().encrypt(sb.toString());

		// appid、pid都是固定写死为1、12
		params.put("appid", "1");
		params.put("pid", "12");
		params.put("ver", version);
		params.put("mid", mid);
		//当前播放歌单长度
		params.put("uid", uid);
		//错误类型ID
		params.put("oid", oid);
		//错误记录ID
		params.put("eid", eid);
		//时间
		params.put("t", String.valueOf(System.currentTimeMillis()));
		//网络类型
		params.put("net", netType);
		params.put("cid", CommonUtils.getChannelId(appContext));
		params.put("key", key);

		// With a non-empty url, sip is added only when the host IP lookup returns text, so sip may
		// be absent; with a null or empty url, both url and sip are sent as empty strings.
		if (!TextUtils.isEmpty(reportParams.getUrl())) {
			params.put("url", reportParams.getUrl());
			String sip = CommonUtils.getHostIp(reportParams.getUrl());
			if (!TextUtils.isEmpty(sip)) {
				params.put("sip", sip);
			}
		} else {
			params.put("url", "");
			params.put("sip", "");
		}
		
		if (!TextUtils.isEmpty(reportParams.getContent())) {
			// replaceAll takes a regex of one space, so only plain spaces are removed: "disk full"
			// becomes "diskfull", while tabs and newlines stay.
			params.put("content", reportParams.getContent().replaceAll(" ", ""));
		} else {
			params.put("content", "");
		}

	}

	@Override
	public HttpEntity getEntity() {
		// Returns null when prepare has put nothing; the order of fields in the body follows the
		// params map's own key iteration order.
		if (params == null || params.size() <= 0) {
			return null;
		}

		Set<String> keys = params.keySet();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		for (String key : keys) {
			String value = params.get(key);
			nvps.add(new BasicNameValuePair(key, value));
		}

		try {
			return new UrlEncodedFormEntity(nvps, "utf-8");
		} catch (UnsupportedEncodingException e) {
		} 

		// Also reached when the UTF-8 entity cannot be built, so the caller can get null here too.
		return null;
	}

	@Override
	public boolean canSend() {
		// Type 1 needs the server config arrived and PlayerBridge.isReady(). Types 2, 3 and 4 need
		// only the config. Any other type is never sent.
		boolean canPost = false;
		switch (reportParams.getType()) {
		// 需要播放器运行且已就绪
		case 1:
			if (PlayerBridge.isConfigArrived() && PlayerBridge.isReady()) {
				canPost = true;
			}
			break;
		case 2:
		case 4:
			canPost = PlayerBridge.isConfigArrived();
			break;
		case 3:
			canPost = PlayerBridge.isConfigArrived();
			break;
		}
		
		return canPost;
	}

	@Override
	public void onError(String erroInfo) {
	}

	@Override
	public void onResponse(byte[] byteArray) {
	}
}
