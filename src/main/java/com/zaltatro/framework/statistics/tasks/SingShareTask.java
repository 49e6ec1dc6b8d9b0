/*
 * Posts one share event, described by a StatDetail, to the getLogShareUrl endpoint. prepare
 * combines client fields with the detail: its type decides whether hash_name or sing_id is added.
 * Its label, with every space removed and then URL-encoded, becomes sing_name, and its state
 * becomes share_type. canSend always allows sending, and the callbacks ignore results.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.statistics.StatisticsSender;
import com.zaltatro.framework.statistics.data.model.StatDetail;

/**
 * 分享演唱统计 任务
 */
public class SingShareTask extends StatisticsSender {

	/**
	 * Read only in prepare; a null value fails there at getType.
	 */
	private StatDetail singInfo;

	public SingShareTask(Context context, StatDetail singInfo) {
		super(context);
		this.singInfo = singInfo;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getLogShareUrl();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);

		// 真实IMEI需要转为十进制
		String imei = StringUtil.imeiToBigInteger(clientInfo.getImei()).toString();
		String ver = clientInfo.getVersion();
		String platId = clientInfo.getPlatId();
		String apiver = String.valueOf(clientInfo.getApiVersion());

		// IMEI
		params.put("imei", imei);
		// 版本号
		params.put("ver", ver);
		// 渠道号
		params.put("chl", CommonUtils.getChannelId(context));
		// 网络类型
		params.put("nettype", convertNetworkType(CommonUtils.getNetworkType(context)));
		// 平台id
		params.put("plat", platId);
		// API版本号
		params.put("apiver", apiver);

		// 分享演唱类型
		int singType = singInfo.getType();
		// Type 1 adds hash_name from getDetail and type 2 adds sing_id from getPara; any other
		// type adds neither.
		params.put("sing_type", String.valueOf(singType));
		// hashName
		if (singType == 1) {
			params.put("hash_name", singInfo.getDetail());
		}
		// 歌曲id
		else if (singType == 2) {
			params.put("sing_id", String.valueOf(singInfo.getPara()));
		}
		// 歌曲名称
		params.put("sing_name", UrlCodec.urlEncode(singInfo.getLabel().replaceAll(" ",
				"")));
		// 分享方式
		params.put("share_type", String.valueOf(singInfo.getState()));
	}

	@Override
	public boolean canSend() {

		return true;
	}

	@Override
	public void onResponse(byte[] result) {

	}

	@Override
	public void onError(String error) {

	}

}
