/*
 * Builds and posts one song play statistics record to the URL from ServerConfig.getPlayMusicLog().
 * prepare() gathers the song's data and play position with device fields into a JSON object signed
 * by "k", and stores its text under "data" in the inherited params. getEntity() form-encodes
 * params as UTF-8. Responses and errors are only logged.
 */
package com.zaltatro.framework.statistics.upload2;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.database.util.SongHash;
import com.zaltatro.framework.statistics.StatisticsSender;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SongPlayStatRequest extends StatisticsSender {

	private KGSong song;
	private int playSecond;

	private String logTag4 = "555";

	public SongPlayStatRequest(Context context, KGSong song, long byteIndex) {
		super(context);
		this.song = song;
		// The cast binds before the division: the byte position as int over 1000, so 250000 gives
		// 250, sent as "pt".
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
			String hash = song.getHashValue();
			// A null or empty stored hash is computed by SongHash; the result feeds the "hash"
			// field, the signature and the log alike.
			if (TextUtils.isEmpty(hash)) {
				hash = SongHash.getSongHash(context, song);
			}
			obj.put("hash", hash);
			obj.put("fn", TextEncoder.encode(song.getDisplayName()));

			int streamType = 1;

			// Type 1 is sent as stream 3, any other type as 1.
			if (song.getType() == 1) {
				streamType = 3;
			} else {
				streamType = 1;
			}

			obj.put("stream", streamType);
			obj.put("bitrate", song.getBitrate());
			obj.put("ext", song.getExtName());
			obj.put("size", song.getSize());

			obj.put("cid", CommonUtils.getChannelId(context));
			String mid = StringUtil
					.imeiToBigInteger(CommonUtils.getImei(context));
			obj.put("mid", mid);
			obj.put("ver", CommonUtils.getVersionCode(context));
			obj.put("st", TimeUtil.currentDateTime());
			obj.put("flag", 1);

			String source = song.getSource();
			obj.put("source", TextEncoder.encode(source));

			// Quality and extension together give "fb" through CommonUtils.getQualityValue.
			int soundQuality = CommonUtils.getQualityValue(song.getQuality(),
					song.getExtName());
			obj.put("fb", soundQuality);

			obj.put("net", CommonUtils.getNetworkType(context));
			obj.put("pt", playSecond);

			// Read once so "ct" and the signed text agree.
			String ct = TimeUtil.now();
			obj.put("ct", ct);

			// Signed text runs "5" (matching pid), kid, the resolved hash and ct together before a
			// fixed suffix; e.g. kid 7, hash "cd", ct "t" starts "57cdt".
			String dataString = "5" + kgId + hash + ct + "<SIGN_SALT>";
			String k = new Encryptor().encrypt(dataString);

			obj.put("k", k);
			// Each doubled backslash from toString() is collapsed to one.
			String dataStr = obj.toString().replace("\\\\", "\\");

			params.put("data", dataStr);

			LogUtil.logInfo(logTag4, "VIP类型 : "
					+ PlayerBridge.getQualityLevelStrict());
			LogUtil.logInfo(logTag4, "酷狗ID（用户ID） : " + kgId);

			LogUtil.logInfo(logTag4, "hash : " + hash);
			LogUtil.logInfo(logTag4, "文件名 : " + song.getDisplayName());
			LogUtil.logInfo(logTag4, "文件流类型 : " + streamType);
			LogUtil.logInfo(logTag4, "比特率 : " + song.getBitrate());
			LogUtil.logInfo(logTag4, "后缀名 : " + song.getExtName());
			LogUtil.logInfo(logTag4, "文件大小 : " + song.getSize());
			LogUtil.logInfo(logTag4, "渠道号 : "
					+ CommonUtils.getChannelId(context));
			LogUtil.logInfo(logTag4, "imei : " + mid);
			LogUtil.logInfo(logTag4, "版本号 : "
					+ CommonUtils.getVersionCode(context));
			LogUtil.logInfo(logTag4, "客户端启动时间 : "
					+ TimeUtil.currentDateTime());

			LogUtil.logInfo(logTag4, "歌曲来源 ： " + source);
			LogUtil.logInfo(logTag4, "音质 : " + soundQuality);
			LogUtil.logInfo(logTag4, "网络类型 : "
					+ CommonUtils.getNetworkType(context));
			LogUtil.logInfo(logTag4, "播放到第几秒发送 : " + playSecond);
			LogUtil.logInfo(logTag4, "发送时间 : " + ct);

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
			// UTF-8 must exist on every Java platform, so the catch is not reached in practice.
			String result = new String(response, "UTF-8");
			LogUtil.logInfo(logTag4, "上传播放音频流水统计成功 : " + result);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		LogUtil.logInfo(logTag4, "上传播放音频流水统计失败: " + error);
	}

	@Override
	public HttpEntity getEntity() {
		// Each params entry becomes one form pair; with nothing in params the method returns null.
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
