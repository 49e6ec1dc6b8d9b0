/*
 * Looks up the public IP by fetching a page that contains the marker "您的IP是：[". The text from that
 * marker up to the next '<' is kept in ipInfo. getIp runs the check and then cuts the address out
 * of the brackets.
 */
package com.zaltatro.framework.netcheck;

import android.text.TextUtils;

import com.zaltatro.framework.nettest.HttpNetTask;
import com.zaltatro.framework.nettest.NetUtils;
import com.zaltatro.framework.nettest.ResultCode;
import com.zaltatro.framework.nettest.TestResult;

import java.io.UnsupportedEncodingException;

public class Ip138Check extends HttpNetTask {
	private String url;
	private String ipInfo = null;
	
	public Ip138Check(String url) {
		super("Basic", "IP138");
		this.url = url;
	}
	
	public String getIp() {
		String ip = "";
		// ipInfo is only written by parseResult, so a failed run leaves whatever an earlier run
		// stored.
		execute();
		
		if (!TextUtils.isEmpty(ipInfo)) {
			int p1 = ipInfo.indexOf('[');
			if (p1 > 0) {
				p1++;
				int p2 = ipInfo.indexOf(']', p1);
				if (p2 > 0)
					ip = ipInfo.substring(p1, p2);
			}
		}
		
		return ip;
	}
	
	@Override
	public String getTitle() {
		return "IP138 获取 IP";
	}

	@Override
	public String getDescription() {
		return "从 IP138 网站（" + url + "） 获取 IP";
	}

	@Override
	protected String getUrl() {
		return url;
	}
	
	@Override
	protected TestResult parseResult(byte[] content) {
		try {
			if (content == null || content.length == 0)
				return failWithMessage(ResultCode.RESULT_FAIL, "182", "没有获取到网页");
			
			// The page is decoded as GBK; if that charset is unsupported, the catch returns 185.
			String html = new String(content, "GBK").replace("\r\n", "\n");
			log("网页内容：" + NetUtils.truncate(html, 100));
			
			int p1 = html.indexOf("您的IP是：[");
			if (p1 < 0)
				return failWithMessage(ResultCode.RESULT_FAIL, "181", "网页里面找不到 IP 信息");
			
			// With no '<' after the marker, ipInfo runs to the end of the page.
			int p2 = html.indexOf("<", p1);
			if (p2 < 0)
				p2 = html.length();
			
			ipInfo = html.substring(p1, p2);
			log("结果：IP 信息：" + ipInfo);
			return failWith(ResultCode.RESULT_SUCCESS, "0");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return failWithMessage(ResultCode.RESULT_FAIL, "185", "网页编码处理失败");
		}
	}

}
