/*
 * Adapts a HttpNetTask to the Request interface by forwarding the URL, query string, entity and
 * method to the task's overridable methods on every call, so a subclass's overrides shape the
 * request that is sent; the request name is always "NetTest".
 */
package com.zaltatro.framework.nettest;

import org.apache.http.HttpEntity;

import com.zaltatro.framework.common.protocol.Request;

/**
 * 网络测试配置
 */
class HttpRequestConfig implements Request {

	final HttpNetTask task;

	HttpRequestConfig(HttpNetTask task) {
		this.task = task;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getQueryString() {
		return task.getRequestBody();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public HttpEntity getEntity() {
		return task.getRequestEntity();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getUrl() {
		return task.getUrl();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMethod() {
		return task.getMethod();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return "NetTest";
	}
}
