/*
 * Re-requests a given URL and passes if any body comes back, logging that body with line breaks
 * removed. The item is named after the URL's host. When encrypted is set, the URL is first passed
 * through appendResTag.
 */
package com.zaltatro.framework.netcheck;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.nettest.HttpNetTask;
import com.zaltatro.framework.nettest.NetUtils;
import com.zaltatro.framework.nettest.ResultCode;
import com.zaltatro.framework.nettest.TestResult;

public class FailUrlCheck extends HttpNetTask {
	private String url;
	private boolean encrypted;
	
	public FailUrlCheck(String url, boolean encrypted) {
		super("FailUrl", NetUtils.extractHost(url));
		this.url = url;
		this.encrypted = encrypted;
	}
	
	@Override
	public String getTitle() {
		return "测试失败 URL";
	}

	@Override
	public String getDescription() {
		return "测试没有标记而失败的 URL";
	}

	@Override
	protected String getUrl() {
		// The tag is added on each getUrl call; the stored url itself stays unchanged.
		return encrypted ? KugouHttpClient.appendResTag(url) : url;
	}

	@Override
	protected TestResult parseResult(byte[] content) {
		if (content == null || content.length == 0)
			return failWithMessage(ResultCode.RESULT_FAIL, "182", "失败 URL 返回空");
		
		log("返回：\n" + NetUtils.stripLineBreaks(new String(content)));
		return failWith(ResultCode.RESULT_SUCCESS, "0");
	}

}
