/*
 * A network test task that requests page 1 of 20 songs (cmd=106) from the configured check URL and
 * validates the JSON reply. Failures return code 182 for an empty body, 184 for a missing or zero
 * status, 187 for parse errors, and 183 as a warning for an empty data array. On success it reads
 * the first song's hash and m4ahash and returns an Mp3Check and an M4aCheck as follow-up items,
 * with RESULT_SUCCESS and code "0".
 */
package com.zaltatro.framework.netcheck;

import com.zaltatro.framework.nettest.HttpNetTask;
import com.zaltatro.framework.nettest.NetTestItem;
import com.zaltatro.framework.nettest.NetUtils;
import com.zaltatro.framework.nettest.ResultCode;
import com.zaltatro.framework.nettest.TestResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MusicListProvider extends HttpNetTask {

	public MusicListProvider() {
		super("Core", "MusicList");
	}

	@Override
	public String getTitle() {
		return "歌曲列表";
	}

	@Override
	public String getDescription() {
		return "获取默认歌曲列表";
	}

	@Override
	protected String getUrl() {
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getNetCheckUrl() + "?page=1&pagesize=20&cmd=106";
	}

	@Override
	protected TestResult parseResult(byte result[]) {
		if (result == null || result.length == 0)
			return failWithMessage(ResultCode.RESULT_FAIL, "182", "获取不到歌曲列表");

		// Decodes the bytes with the platform default charset.
		String text = new String(result);
		try {
			// 识别JSON
			Object tokener = new JSONTokener(text).nextValue();
			if (tokener instanceof JSONObject) {
				JSONObject json = (JSONObject) tokener;
				// An absent status key or a value of 0 counts as failure; any other integer
				// passes.
				if (json.has("status") == false || json.getInt("status") == 0) {
					log("返回：\n" + NetUtils.stripLineBreaks(text));
					return failWithMessage(ResultCode.RESULT_FAIL, "184", "返回状态错误");
				}

				if (json.has("data") == false || json.getJSONArray("data").length() == 0) {
					log("返回：\n" + NetUtils.stripLineBreaks(text));
					return failWithMessage(ResultCode.RESULT_WARNING, "183", "歌曲数量为  0");
				}
				JSONArray musicList = json.getJSONArray("data");
				tokener = musicList.get(0);
				if (tokener instanceof JSONObject) {
					log("返回：\n" + NetUtils.truncateForDisplay(text));

					JSONObject musicInfo = (JSONObject) tokener;
					// getString throws JSONException if filename, hash or m4ahash is missing, so
					// such a reply also ends in code 187.
					this.log("歌曲名字：" + musicInfo.getString("filename"));

					NetTestItem items[] = new NetTestItem[] { 
							new Mp3Check(musicInfo.getString("hash")), 
							new M4aCheck(musicInfo.getString("hash"), musicInfo.getString("m4ahash")) 
					};
					return failWithResults(ResultCode.RESULT_SUCCESS, "0", items);
				}
				// Both throws route replies that are not objects into the catch below, so they
				// report 187 just like malformed JSON.
				throw new JSONException("JSON array item is not JSON object");
			}
			throw new JSONException("root is not a valid JSON object");
		} catch (JSONException joe) {
			joe.printStackTrace();
			// 返回错误，结束
			log("返回：\n" + NetUtils.stripLineBreaks(text));
			return failWithMessage(ResultCode.RESULT_FAIL, "187",
					"异常：" + joe.toString());
		}
	}

}
