/*
 * Builds and posts one MV play statistics record to the URL from ServerConfig.getPlayMusicLog().
 * prepare() fills a JSON object with the MV's fields, device data, the play position "pt" and a
 * signature "k", then stores its text under "data" in the inherited params, which getEntity()
 * form-encodes as UTF-8. Failures inside prepare() are swallowed, leaving "data" unset.
 */
package com.zaltatro.framework.statistics.upload2;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MvPlayStatRequest extends StatisticsSender {

	private MV mv;
	private int playSecond;

	private String logTag3 = "555";

	public MvPlayStatRequest(Context context, MV mv, long byteIndex) {
		super(context);
		this.mv = mv;
		// The cast applies before the division, so this is the int byte position over 1000: 250000
		// gives 250, sent as "pt".
		playSecond = (int) byteIndex / 1000;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getPlayMusicLog();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("pid", 5);

			int kgId = PlayerBridge.getListSize();

			obj.put("vt", PlayerBridge.getQualityLevelStrict());
			obj.put("kid", kgId);
			obj.put("hash", mv.getMvHash());
			obj.put("fn", TextEncoder.encode(mv.getFileName()));

			// Resolution 1 maps to stream 1; every other value maps to 3.
			int streamType = mv.getResolution() == 1 ? 1 : 3;
			obj.put("stream", streamType);
			obj.put("bitrate", mv.getMvBitrate());
			obj.put("ext", mv.getFormat());
			long fileSize = mv.getFileSize();
			if (fileSize == 0) {
				// 没有记录大小时取本地文件长度
				try {
					// The URL is treated as a local path; if the file is absent or the check
					// throws, size stays 0.
					File file = new File(mv.getUrl());
					if (file.exists())
						fileSize = file.length();
				} catch (Exception e) {
				}
			}
			obj.put("size", fileSize);

			obj.put("cid", CommonUtils.getChannelId(context));
			String mid = StringUtil
					.imeiToBigInteger(CommonUtils.getImei(context));
			obj.put("mid", mid);
			obj.put("ver", CommonUtils.getVersionCode(context));
			obj.put("st", TimeUtil.currentDateTime());
			obj.put("flag", 1);
			obj.put("source", TextEncoder.encode(mv.getSource()));
			obj.put("fb", mv.getType());
			obj.put("net", CommonUtils.getNetworkType(context));
			obj.put("pt", playSecond);

			// Read once so "ct" and the signed text agree.
			String ct = TimeUtil.now();
			obj.put("ct", ct);

			// The signed third part is mv.getMvHash(), the same value logged as hash below and
			// carried in the "hash" field.
			String dataString = "5" + kgId + mv.getMvHash() + ct + "<SIGN_SALT>";
			// Signed text is "5" (matching pid), kid, hash and ct run together plus a fixed
			// suffix; the result is sent as "k".
			String k = new Encryptor().encrypt(dataString);

			obj.put("k", k);
			// Collapses each doubled backslash from toString() into one.
			String dataStr = obj.toString().replace("\\\\", "\\");

			params.put("data", dataStr);

			// Logs repeat the getter calls, so the logged channel, version and start time are
			// fresh reads.
			LogUtil.logInfo(logTag3, "VIP类型 : "
					+ PlayerBridge.getQualityLevelStrict());
			LogUtil.logInfo(logTag3, "酷狗ID（用户ID） : " + kgId);

			LogUtil.logInfo(logTag3, "hash : " + mv.getMvHash());
			LogUtil.logInfo(logTag3, "文件名 : " + mv.getFileName());
			LogUtil.logInfo(logTag3, "文件流类型 : " + streamType);
			LogUtil.logInfo(logTag3, "比特率 : " + mv.getMvBitrate());
			LogUtil.logInfo(logTag3, "后缀名 : " + mv.getFormat());
			LogUtil.logInfo(logTag3, "文件大小 : " + fileSize);
			LogUtil.logInfo(logTag3, "渠道号 : "
					+ CommonUtils.getChannelId(context));
			LogUtil.logInfo(logTag3, "imei : " + mid);
			LogUtil.logInfo(logTag3, "版本号 : "
					+ CommonUtils.getVersionCode(context));
			LogUtil.logInfo(logTag3, "客户端启动时间 : "
					+ TimeUtil.currentDateTime());

			LogUtil.logInfo(logTag3, "歌曲来源 ： " + mv.getSource());
			LogUtil.logInfo(logTag3, "音质 : " + mv.getType());
			LogUtil.logInfo(logTag3, "网络类型 : "
					+ CommonUtils.getNetworkType(context));
			LogUtil.logInfo(logTag3, "播放到第几秒发送 : " + playSecond);
			LogUtil.logInfo(logTag3, "发送时间 : " + ct);

		} catch (Exception e) {
		}
	}

	@Override
	public boolean canSend() {
		return true;
	}

	@Override
	public void onResponse(byte[] response) {
		try {
			// UTF-8 is required on every Java platform, so the catch is not reached in practice.
			String result = new String(response, "UTF-8");
			LogUtil.logInfo(logTag3, "上传播放MV流水统计成功 : " + result);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		LogUtil.logInfo(logTag3, "上传播放MV流水统计失败 : " + error);
	}

	@Override
	public HttpEntity getEntity() {
		// Each params entry becomes one form pair, in key-set iteration order.
		if (params != null && params.size() > 0) {
			Set<String> keySet = params.keySet();
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			for (String key : keySet) {
				paramList.add(new BasicNameValuePair(key, params.get(key)));
			}
			try {
				return new UrlEncodedFormEntity(paramList, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return null;
	}
}
