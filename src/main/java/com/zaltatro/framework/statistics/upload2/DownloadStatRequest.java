/*
 * Sends one download statistics record as a POST to the URL from ServerConfig.getDownMusicLog().
 * Either constructor fixes the song data, and prepare() serializes it with device fields and a
 * signature "k" into one JSON string under the "data" key of the inherited params map. getEntity()
 * then form-encodes params as UTF-8 for the body, returning null while params is null or empty, so
 * prepare() has to have filled it first. Responses and errors are only logged.
 */
package com.zaltatro.framework.statistics.upload2;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DownloadStatRequest extends StatisticsSender {

	private Context context5;
	private NetSongUrlInfo songUrlInfo;
	/**
	 * Sent as the "flag" field; this class only ever holds 1.
	 */
	private int flag = 1;

	private String logTag2 = "555";

	/**
	 * Copies the needed KGSong fields into a fresh NetSongUrlInfo so prepare() reads one shape for
	 * both constructors.
	 */
	public DownloadStatRequest(Context context, KGSong song) {
		super(context);
		this.context5 = context;
		songUrlInfo = new NetSongUrlInfo();
		songUrlInfo.setHash(song.getHashValue());
		songUrlInfo.setFileName(song.getDisplayName());
		songUrlInfo.setBitrate(song.getBitrate());
		songUrlInfo.setQuality(song.getQuality());
		songUrlInfo.setSource(song.getSource());
		songUrlInfo.setExt(song.getExtName());
		songUrlInfo.setSize((int) song.getSize());
	}

	/**
	 * Keeps the caller's object itself, so changes made to it before prepare() runs reach the
	 * record.
	 */
	public DownloadStatRequest(Context context, NetSongUrlInfo info) {
		super(context);
		this.context5 = context;
		this.songUrlInfo = info;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getDownMusicLog();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public void prepare() {

		int soundQuality;

		JSONObject obj = new JSONObject();
		try {

			obj.put("pid", 5);

			// Sent as "kid" and also signed below, so both must use this one value.
			int kgId = PlayerBridge.getListSize();

			obj.put("vt", PlayerBridge.getQualityLevelStrict());
			obj.put("kid", kgId);
			obj.put("hash", songUrlInfo.getHash());
			obj.put("fn", TextEncoder.encode(songUrlInfo.getFileName()));
			obj.put("bitrate", songUrlInfo.getBitrate());

			soundQuality = CommonUtils.getQualityValue(songUrlInfo.getQuality(),
					songUrlInfo.getExt());
			obj.put("fb", soundQuality);

			obj.put("ext", songUrlInfo.getExt()); // 音频格式（扩展名）
			obj.put("size", songUrlInfo.getSize()); // 音频文件大小

			// Read once so the "ct" field and the signed string carry the same text.
			String ct = TimeUtil.now();

			obj.put("ct", ct);
			obj.put("cid", CommonUtils.getChannelId(context5)); // 渠道号
			String mid = StringUtil
					.imeiToBigInteger(CommonUtils.getImei(context5));
			obj.put("mid", mid);
			obj.put("ver", CommonUtils.getVersionCode(context5));
			obj.put("st", TimeUtil.currentDateTime()); // 客户端启动时间
			obj.put("flag", flag);
			obj.put("source", TextEncoder.encode(songUrlInfo.getSource())); // 歌曲来源
			obj.put("net", CommonUtils.getNetworkType(context5)); // 网络类型

			// Signed text is "5" (matching pid), kid, hash and ct run together plus a fixed
			// suffix, e.g. kid 0, hash "ab", ct "t" starts "50abt"; if any of these fields
			// changes, the signature must be built from the same values.
			String dataString = "5" + kgId + songUrlInfo.getHash() + ct + "<SIGN_SALT>";
			String k = new Encryptor().encrypt(dataString);

			obj.put("k", k);
			// A backslash inside a value comes out of toString() as two backslashes; this
			// collapses each pair back to one.
			String dataStr = obj.toString().replace("\\\\", "\\");

			params.put("data", dataStr);

			// Logged values come from fresh getter calls, so the logged start time can differ from
			// the sent "st".
			LogUtil.logInfo(logTag2, "下载音频流水统计上传");
			LogUtil.logInfo(logTag2, "VIP类型 : "
					+ PlayerBridge.getQualityLevelStrict());
			LogUtil.logInfo(logTag2, "酷狗ID（用户ID） : " + kgId);

			LogUtil.logInfo(logTag2, "hash : " + songUrlInfo.getHash());
			LogUtil.logInfo(logTag2, "文件名 : " + songUrlInfo.getFileName());
			LogUtil.logInfo(logTag2, "比特率 : " + songUrlInfo.getBitrate());
			LogUtil.logInfo(logTag2, "后缀名 : " + songUrlInfo.getExt());
			LogUtil.logInfo(logTag2, "文件大小 : " + songUrlInfo.getSize());
			LogUtil.logInfo(logTag2, "渠道号 : "
					+ CommonUtils.getChannelId(context5));
			LogUtil.logInfo(logTag2, "imei : " + mid);
			LogUtil.logInfo(logTag2, "版本号 : "
					+ CommonUtils.getVersionCode(context5));
			LogUtil.logInfo(logTag2, "客户端启动时间 : "
					+ TimeUtil.currentDateTime());

			LogUtil.logInfo(logTag2, "歌曲来源 ： " + songUrlInfo.getSource());
			LogUtil.logInfo(logTag2, "音质 : " + soundQuality);
			LogUtil.logInfo(logTag2, "网络类型 : "
					+ CommonUtils.getNetworkType(context5));
			LogUtil.logInfo(logTag2, "发送时间 : " + ct);
		} catch (Exception e) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			e.printStackTrace(new PrintStream(baos));
			LogUtil.logInfo(logTag2, "Exception : " + baos.toString());
		}
	}

	@Override
	public boolean canSend() {
		return true;
	}

	@Override
	public void onResponse(byte[] response) {
		try {
			// UTF-8 support is required of every Java platform, so the catch is not reached in
			// practice.
			String result = new String(response, "UTF-8");
			LogUtil.logInfo(logTag2, "下载音频流水统计上传成功 : " + result);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		LogUtil.logInfo(logTag2, "下载音频流水统计上传失败 : " + error);
	}

	@Override
	public HttpEntity getEntity() {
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
		// Null when there is nothing to send or form encoding fails.
		return null;
	}
}
