/*
 * Asks the song service for an MP3 download address and size, then returns download tasks that
 * exercise it. The key is the encrypted hash plus a fixed suffix, as in the M4A check; this
 * request uses cmd=4. Any valid response yields success, with a full download only on Wi-Fi plus
 * head and tail range downloads when the size is positive. Errors give 182, 184, 181 or 187, as in
 * the M4A check.
 */
package com.zaltatro.framework.netcheck;

import android.text.TextUtils;

import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.nettest.DownloadTask;
import com.zaltatro.framework.nettest.HttpNetTask;
import com.zaltatro.framework.nettest.NetTestItem;
import com.zaltatro.framework.nettest.NetUtils;
import com.zaltatro.framework.nettest.ResultCode;
import com.zaltatro.framework.nettest.TestResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Mp3Check extends HttpNetTask {
	private String hash;
	
	public Mp3Check(String hash) {
		super("Core", "MP3 URL");
		this.hash = hash;
	}

	@Override
	public String getTitle() {
		return "获取歌曲 MP3 信息";
	}

	@Override
	public String getDescription() {
		return "获取歌曲 MP3 的详细信息";
	}

	@Override
	protected String getUrl() {
		Encryptor e = new Encryptor();
		String key = e.encrypt(hash + "KEY_SALT_PLACEHOLDER");
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getSongUrl() + "?hash=" + hash + "&pid=2&key=" + key + "&cmd=4";
	}

	@Override
	protected TestResult parseResult(byte[] content) {
		if (content == null || content.length == 0)
			return failWithMessage(ResultCode.RESULT_FAIL, "182", "获取不到结果");
		
		String response = new String(content);
		log("返回：\n" + NetUtils.stripLineBreaks(response));
		
		JSONObject json;
		try {
			Object result = new JSONTokener(response).nextValue();
			if (!(result instanceof JSONObject))
				throw new JSONException("root is not a valid JSON object");
			json = (JSONObject) result;
			if (!json.has("status") || json.getInt("status") == 0)
				return failWithMessage(ResultCode.RESULT_FAIL, "184", "返回状态错误");
			
			if (!json.has("url") || TextUtils.isEmpty(json.getString("url")))
				return failWithMessage(ResultCode.RESULT_FAIL, "181", "返回状态错误");
			String strUrl = json.getString("url");
			// A missing fileSize makes getLong throw, which is reported as 187.
			long size = json.getLong("fileSize");
			log("MP3 下载地址：" + strUrl + "，文件大小：" + size);
			
			ArrayList<NetTestItem> list = new ArrayList<NetTestItem>();
			if ("wifi".equalsIgnoreCase(NetUtils.getNetworkType()))
				list.add(new DownloadTask(getName(), "MP3", strUrl, size, hash));
			
			if (size > 0) {
				// Head range: 0 to min(size, 32768) - 1, e.g. 0 and 32767 for a file of 1000000
				// bytes.
				long l2 = Math.min(size, 32768L);
				list.add(new DownloadTask(getName(), "MP3", strUrl, size, 0, l2 - 1));
				// Tail range: start size - min(size, 30720) with -l3 last; size 20000 gives 0 and
				// -20000.
				long l3 = Math.min(size, 30720L);
				list.add(new DownloadTask(getName(), "MP3", strUrl, size, size - l3, -l3));
			}
			
			// An empty list still returns success, e.g. off Wi-Fi with size 0.
			return failWithResults(ResultCode.RESULT_SUCCESS, "0", list.toArray(new NetTestItem[0]));
		} catch (JSONException e) {
			e.printStackTrace();
			return failWithMessage(ResultCode.RESULT_FAIL, "187", "异常：" + e.toString());
		}
	}

}
