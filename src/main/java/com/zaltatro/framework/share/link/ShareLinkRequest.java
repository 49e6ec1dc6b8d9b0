/*
 * Builds the GET request that SongShareLinkLoader sends to ServerConfig's singer-image URL,
 * reading the singer and file names from the loader that owns it. The query string is rebuilt from
 * the owner's current fields on each call, so changes made to the loader after construction appear
 * in the next request.
 */
package com.zaltatro.framework.share.link;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.UrlCodec;

import org.apache.http.HttpEntity;

/**
 * 歌手歌手写真图片url请求
 * 
 */
class ShareLinkRequest implements Request {
	final SongShareLinkLoader owner;

	ShareLinkRequest(SongShareLinkLoader owner) {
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
		return "Share";
	}

	@Override
	public String getQueryString() {

		// The result starts with ? and reads
		// ?cmd=104&singer=S&type=softhead&size=400&filename=F&verify=1, where S and F are the
		// owner's singer and file names passed through UrlCodec.urlEncode.
		StringBuffer buffer = new StringBuffer();
		buffer.append("?cmd=104");
		buffer.append("&singer=").append(UrlCodec.urlEncode(owner.singerName));
		buffer.append("&type=").append(UrlCodec.urlEncode("softhead"));
		buffer.append("&size=").append(400);
		buffer.append("&filename=").append(UrlCodec.urlEncode(owner.fileName));
		buffer.append("&verify=1");
		return buffer.toString();
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getSingerImgUrl();
	}
}
