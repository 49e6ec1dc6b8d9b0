/*
 * Describes the VIP-status GET request. It has no body and gets its URL from the server
 * configuration; the fetcher hands it the code parameter through setParams.
 */
package com.zaltatro.framework.user;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ParamRequest;

import org.apache.http.HttpEntity;

class VipStatusRequest extends ParamRequest {
	final VipStatusFetcher owner;

	VipStatusRequest(VipStatusFetcher owner) {
		this.owner = owner;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "User";
	}

	@Override
	public HttpEntity getEntity() {
		// Null, because the payload travels as the code parameter given through setParams rather
		// than in a body.
		return null;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getReceiveVipUrl();
	}

}
