/*
 * Describes a plain GET of an image URL to the HTTP client, with an empty query string, no body
 * and the fixed request name AsyncImage.
 */
package com.zaltatro.android.common.widget;

import org.apache.http.HttpEntity;

import com.zaltatro.framework.common.protocol.Request;

class ImageRequest  implements Request {

	private String url;
	
	public ImageRequest(String url) {
		this.url = url;
	}
	
	@Override
	public String getUrl() {
		return url;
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
		return "AsyncImage";
	}
}
