/*
 * GET request named Statistics, aimed at the getServerTimeUrl endpoint. getEntity returns null,
 * and the class adds no parameters of its own.
 */
package com.zaltatro.framework.statistics.tasks;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ParamRequest;

public class StatisticsRequest extends ParamRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getServerTimeUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "Statistics";
	}
	
	
}
