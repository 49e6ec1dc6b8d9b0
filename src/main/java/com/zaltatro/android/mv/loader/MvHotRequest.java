/*
 * Describes the GET request for the hot MV list. It has no body and a fixed name, and reads its
 * primary and backup URLs from ServerConfig on each call. Page and page size arrive through
 * setParams from MvHotLoader.
 */
package com.zaltatro.android.mv.loader;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class MvHotRequest extends ToggleUrlRequest{
	final MvHotLoader owner;
	
	MvHotRequest(MvHotLoader owner){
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
		return "MvHot";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getMvHotUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMvHotSrcUrl();
	}

}
