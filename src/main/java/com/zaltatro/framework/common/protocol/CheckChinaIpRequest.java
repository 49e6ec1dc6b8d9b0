/*
 * GET request with no body, sent to the primary IP-check address from ServerConfig; its query
 * string comes from ParamRequest's params.
 */
package com.zaltatro.framework.common.protocol;

import com.zaltatro.android.app.config.ServerConfig;

import org.apache.http.HttpEntity;

public class CheckChinaIpRequest extends ParamRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		 return ServerConfig.getInstance().getCheckIpUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		
		return "CheckChinaIP";
	}

}
