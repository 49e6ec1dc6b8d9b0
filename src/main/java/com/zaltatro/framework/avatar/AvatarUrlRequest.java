/*
 * Wraps an image URL taken from the lookup reply as a GET with no body and an empty query string.
 */
package com.zaltatro.framework.avatar;

import com.zaltatro.framework.common.protocol.Request;

import org.apache.http.HttpEntity;

class AvatarUrlRequest implements Request {
	final AvatarResponseHandler owner;
	private final String url;

	AvatarUrlRequest(final AvatarResponseHandler owner, final String url) {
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
		// The url is returned as given, already trimmed by AvatarResponseHandler.
		return url;
	}

}
