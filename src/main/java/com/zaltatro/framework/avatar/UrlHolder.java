/*
 * A mutable holder that UrlResponseParser fills with a URL from a reply.
 */
package com.zaltatro.framework.avatar;

/**
 * 头像下载时用于存放url
 * 
 */
public class UrlHolder {
	private String url;
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
