/*
 * Describes the GET request for one page of an MV list by type. It has no body and a fixed name,
 * and reads its primary and backup URLs from ServerConfig on each call. Its query parameters are
 * supplied through setParams by MvListLoader.
 */
package com.zaltatro.android.mv.loader;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class MvClassRequest extends ToggleUrlRequest{
	final MvListLoader owner;
	
	MvClassRequest(MvListLoader owner){
		this.owner = owner;
	}

	@Override
	public HttpEntity getEntity() {
	    return null;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "MvClass";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getMvClassUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMvClassSrcUrl();
	}

}
