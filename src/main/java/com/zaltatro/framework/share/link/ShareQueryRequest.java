/*
 * GET request named "Share" that ShareLinkQuery fills with parameters; its URL is read from
 * ServerConfig on each getUrl call, and it carries no entity.
 */
package com.zaltatro.framework.share.link;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ParamRequest;

import org.apache.http.HttpEntity;

class ShareQueryRequest extends ParamRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getWeiboShortUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "Share";
	}

}
