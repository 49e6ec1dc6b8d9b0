/*
 * One HTTP call: body, address, method, query string, and a name that ties a reply back to its
 * request.
 */
package com.zaltatro.framework.common.protocol;

import org.apache.http.HttpEntity;

public interface Request {
	
	public HttpEntity getEntity();
	
	/**
	 * 不论GET，POST
	 */
	public String getUrl();
	
	/**
	 * POST或GET
	 */
	public String getMethod();
	
	/**
	 * 得到查询参数
	 */
	public String getQueryString();
	
	/**
	 * 得到这个请求的名字，以便于表示对应的响应
	 */
	public String getName();

}
