/*
 * A GET request with no body, aimed at ServerConfig's handsel VIP URL. Its parameters come from
 * setParams, which VipStatusManager calls with the encrypted code before executing.
 */
package com.zaltatro.framework.user;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ParamRequest;

/**
 * vip状态协议
 */
class VipStatusProtocol extends ParamRequest{
	final VipStatusManager manager;
	VipStatusProtocol(VipStatusManager manager) {
		this.manager = manager;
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
		return null;
	}
	@Override
	public String getUrl() {
		 return  ServerConfig.getInstance().getHandselVipUrl();
	}
}
