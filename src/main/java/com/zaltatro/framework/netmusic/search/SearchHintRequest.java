/*
 * Describes the suggestion request as an HTTP GET. The parameters come ready-made from the caller,
 * there is no body, and the primary and backup URLs come from server configuration. It also
 * implements ResTagRequest and ReportableRequest without adding any methods for them.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.net.ReportableRequest;
import com.zaltatro.framework.common.net.ResTagRequest;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public class SearchHintRequest extends ToggleUrlRequest implements ResTagRequest,
	ReportableRequest {
	
	public SearchHintRequest(Hashtable param) {
		// The table is used exactly as given, so the caller must already have encoded values such
		// as the keyword.
		this.params = param;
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
		return "Search";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getSearchHintUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getSearchHintSrcUrl();
	}
	
}
