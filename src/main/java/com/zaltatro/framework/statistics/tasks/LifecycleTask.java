/*
 * Sends lifecycle events to the lifecycle statistics URL by GET, keyed by an action code given at
 * construction. canSend drops action 1 or 2 once AppStateSettings shows it recorded, and drops
 * action 3 until action 2 is recorded. It then, under a lock shared by all instances, fetches the
 * server install date synchronously if none is stored. prepare signs the fields with Encryptor,
 * and onResponse persists the recorded state for actions 1 and 2 on a "success" body.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsSender;

/**
 * 生命周期统计
 * 
 */
public class LifecycleTask extends StatisticsSender {


	public LifecycleTask(Context ctx, int action) {
		super(ctx);
		this.action = action;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisLifecycleUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		String imei = clientInfo.getImei();
		String instrument = CommonUtils.getDeviceId(context);
		
		Encryptor encryptor = new Encryptor();
		String mid = encryptor.encrypt(imei + instrument);
		String ver = clientInfo.getVersion();
		String chl = CommonUtils.getChannelId(context);
		int installtype = AppStateSettings.getInstance().getInstallType();
		String installtime = AppStateSettings.getInstance().getServerNewInstallDate();
		// The signed string is a fixed prefix, then "20", action, mid, channel, version and
		// install type with no separators; installtime, cmd and type are not part of it.
		String signSource = "YOUR_LIFECYCLE_SALT" + "20" + action + mid + chl + ver + installtype;
		String md5 = encryptor.encrypt(signSource);
		
		// 填充参数
		params.put("cmd", String.valueOf(2));
		params.put("type", String.valueOf(0));
		params.put("action", String.valueOf(action));
		params.put("mid", mid);
		params.put("chl", String.valueOf(chl));
		params.put("ver", String.valueOf(ver));
		params.put("installtype", String.valueOf(installtype));
		try {
			params.put("installtime", UrlCodec.urlEncodeWithCharset(installtime, "UTF-8"));
		} catch (Exception e) {
		}
		params.put("md5", md5);
	}

	@Override
	public boolean canSend() {
		boolean toNet = false;
		do {
			// 按动作类型判断是否需要发送
			if (action == 1 && AppStateSettings.getInstance().isSendLifeCycleNewInstallRecord()) {
				break;
			} else if (action == 2 && AppStateSettings.getInstance().isSendLifeCycleActiveRecord()) {
				break;
			} else if (action == 3 && !AppStateSettings.getInstance().isSendLifeCycleActiveRecord()) {
				break;
			}
			// Holding the static lock makes concurrent tasks run this empty check and any fetch
			// one at a time.
			synchronized(lock) {
				// 检测到此时serverInstalldate为空，需要请求服务器获取返回
				if (TextUtils.isEmpty(AppStateSettings.getInstance().getServerNewInstallDate())) {
					StatisticsRequest request = new StatisticsRequest();
					ConfigResponseHandler handler = new ConfigResponseHandler(context);
					try {
						KugouHttpClient.create().execute(request, handler);
						
						// 返回为空，则不统计
						String val = handler.getResponse();
						// An empty handler response and any exception from the request both leave
						// toNet false, so the event is dropped for this attempt.
						if (!TextUtils.isEmpty(val)) {
							toNet = true;
						} else {
							toNet = false;
						}
					} catch (Exception e) {
						toNet = false;
					}
				} else {
					toNet = true;
				}
			}
			if (toNet) {
				LogUtil.logDebug("StatisticsNew", "-->add LifecycleTask record action="+action);
			}
		} while (false);
		return toNet;
	}

	@Override
	public void onResponse(byte[] responseBytes) {
		if (responseBytes != null && responseBytes.length > 0) {
			String result = new String(responseBytes);
			// Only a body of exactly "success" (in any case) persists anything, and only for
			// actions 1 and 2; action 3 and other codes change no setting.
			if ("success".equalsIgnoreCase(result)) {
				switch (action) {
				case 1:
					// 保存激活信息到设置
					AppStateSettings.getInstance().setSendLifeCycleNewInstallRecord(true);
					break;
				case 2:
					AppStateSettings.getInstance().setSendLifeCycleActiveRecord(true);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onError(String err) {
	}
	
	@Override
	public void onResponseDone() {
		super.onResponseDone();
	}
	
	private int action;
	private static byte[] lock = new byte[1];
}
