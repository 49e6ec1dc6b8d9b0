/*
 * Resolves one host name with InetAddress.getAllByName and reports the outcome in one of two ways.
 * doExecute returns a test result, while getIp returns a plain address string. Both call resolve
 * afresh, so each call does its own lookup.
 */
package com.zaltatro.framework.netcheck;

import com.zaltatro.framework.nettest.BaseNetTestItem;
import com.zaltatro.framework.nettest.ResultCode;
import com.zaltatro.framework.nettest.TestResult;

import java.net.InetAddress;
import java.net.UnknownHostException;

///////////////////////////////////////////////////////////////////////////
// DNS 解析
///////////////////////////////////////////////////////////////////////////
public class DnsCheck extends BaseNetTestItem {
	private String domain;
	
	public DnsCheck(String name, String host) {
		super(name, "DNS " + host);
		this.domain = host;
	}
	
	@Override
	public String getTitle() {
		return "DNS " + domain;
	}

	@Override
	public String getDescription() {
		return "获取域名 " + domain + " 的 IP";
	}

	/**
	 * Nothing to cancel: the lookup is a single blocking call.
	 */
	@Override
	public void cancel() {
	}
	
	@Override
	public TestResult doExecute() {
		TestResult result;
		
		DnsResult dnsResult = resolve(domain);
		if (dnsResult == null) {
			log("结果：没有获取到域名 " + domain + " 的结果");
			result = failResult(ResultCode.RESULT_FAIL, "101");
		} else if (dnsResult.exception != null) {
			log("结果：异常：" + dnsResult.exception.toString());
			result = failResult(ResultCode.RESULT_FAIL, "101");
		} else {
			log("结果：域名 " + dnsResult.host + " 解析出以下 IP：" + dnsResult.getAddressList());
			result = failResult(ResultCode.RESULT_SUCCESS, "0");
		}
		
		return result;
	}
	
	/**
	 * Returns the comma-joined addresses, or null when the lookup threw UnknownHostException.
	 */
	public String getIp() {
		String ip = null;
		
		DnsResult dnsResult = resolve(domain);
		if (dnsResult != null && dnsResult.exception == null)
			ip = dnsResult.getAddressList();
		
		return ip;
	}
	
	/**
	 * Never returns null: a lookup failure is stored in the exception field and addresses stays
	 * null.
	 */
	private DnsResult resolve(String host) {
		DnsResult result = new DnsResult();
		result.host = host;
		try {
			result.addresses = InetAddress.getAllByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			result.exception = e;
		}
		return result;
	}
	
}
