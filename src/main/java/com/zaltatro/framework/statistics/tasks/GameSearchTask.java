/*
 * POSTs a game-search statistics record for a given StatEntry to the URL from getSearchAdUrl,
 * always allowing the send. prepare fills the common client fields, with channel and network type
 * read through CommonUtils, and sends the entry's code as search_type. Only when that code equals
 * TYPE_PLAY are the game name and the entry's count added.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.statistics.StatisticsSender;
import com.zaltatro.framework.statistics.data.model.StatEntry;

/**
 * 游戏搜索统计
 * 
 */
public class GameSearchTask extends StatisticsSender {
	
	/**
	 * These codes are compared against StatEntry.getCode; they are public and not final, so
	 * reassigning TYPE_PLAY would change which entries get the extra fields.
	 */
	public static int TYPE_NONE = 0;
	public static int TYPE_PLAY  = 1;
	
	private StatEntry search;

	public GameSearchTask(Context ctx, StatEntry search) {
		super(ctx);
		this.search = search;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getSearchAdUrl();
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
		params.put("search_type", String.valueOf(search.getCode()));
		if (search.getCode() == GameSearchTask.TYPE_PLAY) {
			// Only plain spaces are removed before URL encoding, so "Space Game" is sent as the
			// encoded form of "SpaceGame"; tabs and other whitespace stay.
			params.put("game_name", UrlCodec.urlEncode(search.getName().replaceAll(" ", "")));
			params.put("direction_type", String.valueOf(search.getCount()));
		}
	}

	@Override
	public void onResponse(byte[] responseBytes) {
	}

	@Override
	public void onError(String err) {
	}
}
