/*
 * GET request named "Share" whose target URL is read from ServerConfig on each getUrl call. Query
 * parameters are supplied by the caller through ParamRequest.setParams, as ShareUploader does.
 */
package com.zaltatro.framework.share.link;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ParamRequest;

import org.apache.http.HttpEntity;

class ShareHttpRequest extends ParamRequest {

	
	@Override
	public HttpEntity getEntity() {
		// Returns no entity, which matches the GET method declared below.
		return null;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "Share";
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getWeiboShortUrl();
	}

}
