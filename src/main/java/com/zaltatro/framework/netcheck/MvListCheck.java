/*
 * Checks the default MV list by fetching page 1 with 20 items per page. It runs the same
 * validation chain as the banner check: JSON object root, non-zero status, non-empty data array,
 * and an object as the first item. Success is reported as a message naming the first MV's filename
 * and description; no follow-up items are added. Failures give 182, 184, 183 (warning) or 187.
 */
package com.zaltatro.framework.netcheck;

import com.zaltatro.framework.nettest.HttpNetTask;
import com.zaltatro.framework.nettest.NetUtils;
import com.zaltatro.framework.nettest.ResultCode;
import com.zaltatro.framework.nettest.TestResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MvListCheck extends HttpNetTask {
	
	public MvListCheck() {
		super("Core", "MVList");
	}

	@Override
	public String getTitle() {
		return "MV 列表";
	}

	@Override
	public String getDescription() {
		return "获取默认 MV 列表";
	}

	@Override
	protected String getUrl() {
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getNetCheckUrl() + "?page=1&pagesize=20&cmd=100&classid=1";
	}
	
	@Override
	protected TestResult parseResult(byte[] content) {
		if (content == null || content.length == 0)
			return failWithMessage(ResultCode.RESULT_FAIL, "182", "获取不到 MV 列表");
		String response = new String(content);
		
		JSONObject json;
		try {
			// nextValue accepts any JSON value, so a non-object root is turned into a
			// JSONException and reported as 187.
			Object result = (new JSONTokener(response)).nextValue();
			if (!(result instanceof JSONObject))
				throw new JSONException("root is not a valid JSON object");
			else
				json = (JSONObject) result;
			
			if (!json.has("status")
					|| json.getInt("status") == 0) {
				log("返回：\n" + NetUtils.stripLineBreaks(response));
				return failWithMessage(ResultCode.RESULT_FAIL, "184", "返回状态错误");
			}
			
			JSONArray jsonArray;
			// A data value that is not an array makes getJSONArray throw, giving 187 instead of
			// the 183 warning.
			if (!json.has("data") || json.getJSONArray("data").length() == 0) {
				log("返回：\n" + NetUtils.stripLineBreaks(response));
				return failWithMessage(ResultCode.RESULT_WARNING, "183", "MV 数量为 " + " 0");
			}
			
			jsonArray = json.getJSONArray("data");
			result = jsonArray.get(0);
			if (!(result instanceof JSONObject))
				throw new JSONException("JSON array item is not JSON object");
			else
				json = (JSONObject) result;
			
			// Only the success path logs through truncateForDisplay; the failure paths log through
			// stripLineBreaks.
			log("返回：\n" + NetUtils.truncateForDisplay(response));
			// A first item without filename or description throws inside this call and fails as
			// 187.
			return failWithMessage(ResultCode.RESULT_SUCCESS, "0",
					"MV 名字：" + json.getString("filename")
					+ "，描述：" + NetUtils.truncateForDisplay(json.getString("description")));
		} catch (JSONException e) {
			e.printStackTrace();
			log("返回：\n" + NetUtils.stripLineBreaks(response));
			return failWithMessage(ResultCode.RESULT_FAIL, "187", "异常：" + e.toString());
		}
	}

}
