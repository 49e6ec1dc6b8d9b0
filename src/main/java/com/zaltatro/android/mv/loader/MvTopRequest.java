/*
 * Describes the GET request for the top MV list. It has no body and a fixed name, and reads its
 * primary and backup URLs from ServerConfig on each call. Its parameters come from MvTopLoader.
 */
package com.zaltatro.android.mv.loader;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class MvTopRequest extends ToggleUrlRequest{
	final MvTopLoader owner;
	
	MvTopRequest(MvTopLoader o){
		owner = o;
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
		return "MvTop";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getMvTopUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMvTopSrcUrl();
	}

}
