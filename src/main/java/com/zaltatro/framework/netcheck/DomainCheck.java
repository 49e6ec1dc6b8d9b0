package com.zaltatro.framework.netcheck;

import com.zaltatro.framework.nettest.HttpNetTask;
import com.zaltatro.framework.nettest.ResultCode;
import com.zaltatro.framework.nettest.TestResult;

import java.util.HashSet;
import java.util.Set;

///////////////////////////////////////////////////////////////////////////
// 域名连通性检测
///////////////////////////////////////////////////////////////////////////
public class DomainCheck extends HttpNetTask {
	private String domain;
	// 已创建检测项的域名
	private static Set domains = new HashSet();
	
	public static boolean isChecked(String domain) {
		// Reads and writes both lock on the set itself, since HashSet is not thread-safe; entries
		// are never removed.
		synchronized (domains) {
			return domains.contains(domain);
		}
	}
	
	public DomainCheck(String name, String domain) {
		super(name, domain);
		this.domain = domain;
		
		synchronized (domains) {
			domains.add(domain);
		}
	}
	
	@Override
	public String getTitle() {
		return "域名 " + domain;
	}

	@Override
	public String getDescription() {
		return "测试域名 " + domain + " 的网站能否打开";
	}

	@Override
	public String toLogEntry(String result) {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append(",");
		sb.append(domain).append(",");
		sb.append(result).append(",");
		sb.append("0,");
		return sb.toString();
	}
	
	@Override
	protected String getUrl() {
		return "http://" + domain;
	}
	
	@Override
	protected TestResult parseResult(byte[] content) {
		if (content == null || content.length == 0) {
			log("结果：获取不到 http://" + domain + " 的内容");
			// 182 marks an empty body; the HTTP status is not examined here.
			return failWith(ResultCode.RESULT_FAIL, "182");
		} else {
			// 能获取到内容就说明可以连通网络
			return failWith(ResultCode.RESULT_SUCCESS, "0");
		}
	}

}
