package com.zaltatro.android.common.widget;

import org.apache.http.HttpEntity;

import com.zaltatro.framework.common.protocol.Request;

/**
 * Plain GET for a single image URL, with no query parameters and no body.
 */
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
	public String getRequestParams() {
		return "";
	}

	@Override
	public HttpEntity getPostEntity() {
		return null;
	}

	@Override
	public String getRequestType() {
		return "GET";
	}

	@Override
	public String getRequestModuleName() {
		return "AsyncImage";
	}
}
