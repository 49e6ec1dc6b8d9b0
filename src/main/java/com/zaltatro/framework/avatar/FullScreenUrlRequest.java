/*
 * Carries one photo URL, possibly resized for the screen, as a GET with no body and an empty query
 * string; FullScreenResponseHandler.requestUrl builds one per photo.
 */
package com.zaltatro.framework.avatar;

import com.zaltatro.framework.common.protocol.Request;

import org.apache.http.HttpEntity;

class FullScreenUrlRequest implements Request {
	final FullScreenResponseHandler owner;
	private final String url;

	FullScreenUrlRequest(final FullScreenResponseHandler owner, final String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public String getQueryString() {
		return "";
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
		return "Avatar";
	}

	@Override
	public String getUrl() {
		// Returns the address to fetch, which may differ from the list URL used for the file name.
		return url;
	}
}
