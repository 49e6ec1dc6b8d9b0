/*
 * Checks the theme banner feed. It fetches the list from the configured net-check URL and
 * validates the JSON response in stages. On success it returns a BannerImageCheck, built for the
 * first entry's bannerurl, as a follow-up item. Each stage has its own code: 182 for an empty
 * body, 184 for a missing or zero status, 183 (a warning, not a failure) for an empty data array,
 * and 187 for any JSON error.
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

public class BannerCheck extends HttpNetTask {
	
	public BannerCheck() {
		super("Core", "Banner");
	}

	@Override
	public String getTitle() {
		return "主题歌曲栏";
	}

	@Override
	public String getDescription() {
		return "获取默认展示的主题歌曲";
	}

	@Override
	protected String getUrl() {
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getNetCheckUrl() + "?num=5&plat=0&cmd=512";
	}

	@Override
	protected TestResult parseResult(byte[] content) {
		if (content == null || content.length == 0)
			return failWithMessage(ResultCode.RESULT_FAIL, "182", "获取不到主题列表");
			
		String response = new String(content);
		JSONObject json;
		try {
			// nextValue accepts any JSON value, so the instanceof test turns an array or bare
			// string root into a JSONException and the 187 path.
			Object result = (new JSONTokener(response)).nextValue();
			if (!(result instanceof JSONObject))
				throw new JSONException("root is not a valid JSON object");
			else
				json = (JSONObject) result;
			
			if (!json.has("status") || json.getInt("status") == 0) {
				log("返回：\n" + NetUtils.stripLineBreaks(response));
				return failWithMessage(ResultCode.RESULT_FAIL, "184", "返回状态错误");
			}
			
			JSONArray jsonArray;
			// getJSONArray throws when data exists but is not an array, which lands in the catch
			// as 187 rather than 183.
			if (!json.has("data") || json.getJSONArray("data").length() == 0) {
				log("返回：\n" + NetUtils.stripLineBreaks(response));
				return failWithMessage(ResultCode.RESULT_WARNING, "183", "主题数量为  0");
			}
			jsonArray = json.getJSONArray("data");
			result = jsonArray.get(0);
			if (!(result instanceof JSONObject))
				throw new JSONException("JSON array item is not JSON object");
			else
				json = (JSONObject) result;
			
			// Only the success path logs through truncateForDisplay; the failure paths log through
			// stripLineBreaks instead.
			log("返回：\n" + NetUtils.truncateForDisplay(response));
			// A first item without bannerurl or description throws here, so it fails as 187.
			String bannerUrl = json.getString("bannerurl");
			log("主题图片：" + bannerUrl
					+ "，描述：" + NetUtils.truncateForDisplay(json.getString("description")));
			
			// name is the inherited field set from the first constructor argument, "Core", so the
			// child check carries the same name as this one.
			NetTestItem[] items = {new BannerImageCheck(name, bannerUrl)};
			return failWithResults(ResultCode.RESULT_SUCCESS, "0", items);
		} catch (JSONException e) {
			e.printStackTrace();
			log("返回：\n" + NetUtils.stripLineBreaks(response));
			return failWithMessage(ResultCode.RESULT_FAIL, "187", "异常：" + e.toString());
		}
	}

}
