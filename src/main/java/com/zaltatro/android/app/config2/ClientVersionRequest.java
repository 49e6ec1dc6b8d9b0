/*
 * GET request with no body for the full client config, sent to ServerConfig.getDownloadConfig;
 * ConfigUpdateTask uses it for command 601 with a parameter table it sets.
 */
package com.zaltatro.android.app.config2;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ParamRequest;

import org.apache.http.HttpEntity;

public class ClientVersionRequest extends ParamRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getDownloadConfig();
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
