/*
 * GET request with no body for the config version check, sent to ServerConfig.getCheckConfig; the
 * caller sets its parameters.
 */
package com.zaltatro.android.app.config;

import com.zaltatro.framework.common.protocol.ParamRequest;

import org.apache.http.HttpEntity;

public class ConfigRequest extends ParamRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getCheckConfig();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "Config";
	}

}
