/*
 * Asks the song service for an M4A download address and size, then returns download tasks that
 * test it as follow-up items. The request carries the hash and a key made by encrypting the hash
 * plus a fixed suffix. A full download is queued only on Wi-Fi. Two short range downloads, from
 * the file's start and its end, are queued whenever the size is positive. Failures map to 182
 * (empty body), 184 (bad status), 181 (missing or empty url) and 187 (JSON error).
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

public class M4aCheck extends HttpNetTask {
	private String hash;
	private String offset;
	
	public M4aCheck(String hash, String offset) {
		super("Core", "M4A URL");
		this.hash = hash;
		this.offset = offset;
	}
	
	@Override
	public String getTitle() {
		return "获取歌曲 M4A 信息";
	}

	@Override
	public String getDescription() {
		return "获取歌曲 M4A 的详细信息";
	}
	@Override
	protected String getUrl() {
		Encryptor e = new Encryptor();
		String key = e.encrypt(hash + "KEY_SALT_PLACEHOLDER");
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getSongUrl() + "?hash=" + hash + "&pid=2&key=" + key + "&cmd=3";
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
            // getLong throws when fileSize is missing, so such a response fails as 187.
            long size = json.getLong("fileSize");
            log("M4A 下载地址：" + strUrl + "，文件大小：" + size);
            
            ArrayList<NetTestItem> list = new ArrayList<NetTestItem>();
            // The full download gets offset as its last argument; on any other network type it is
            // skipped.
            if ("wifi".equalsIgnoreCase(NetUtils.getNetworkType()))
                list.add(new DownloadTask(getName(), "M4A", strUrl, size, offset));

            if (size > 0)
            {
                // For size 100000 the first task gets 0 and 32767; for size 10000 it gets 0 and
                // 9999, so it never runs past the file.
                long l = Math.min(size, 32768L);
                list.add(new DownloadTask(getName(), "M4A", strUrl, size, 0, l - 1));

                // For size 100000, l1 is 30720 and the task gets 69280 and -30720; for a file
                // under 30720 bytes the start is 0.
                long l1 = Math.min(size, 30720L);
                list.add(new DownloadTask(getName(), "M4A", strUrl, size, size - l1, -l1));
            }
			
            // The list is empty when not on Wi-Fi and the size is zero or negative; the result is
            // still success.
            return failWithResults(ResultCode.RESULT_SUCCESS, "0", list.toArray(new NetTestItem[0]));
		} catch (JSONException e) {
			e.printStackTrace();
			return failWithMessage(ResultCode.RESULT_FAIL, "187", "异常：" + e.toString());
		}
	    
	}

}
