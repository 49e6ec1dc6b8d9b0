/*
 * Builds the query for the full-screen photo list: command 105 with the singer, plus the file name
 * and verify=1 when verification is on. Unlike AvatarRequest it sends no type or size. The
 * endpoints are the same ServerConfig entries as the portrait lookup.
 */
package com.zaltatro.framework.avatar;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.net.ReportableRequest;
import com.zaltatro.framework.common.net.ResTagRequest;
import com.zaltatro.framework.common.utils.UrlCodec;

import org.apache.http.HttpEntity;

class FullScreenAvatarRequest extends ToggleUrlRequest implements ResTagRequest, ReportableRequest {
	final FullScreenAvatarDownloader owner;

	FullScreenAvatarRequest(final FullScreenAvatarDownloader owner) {
		this.owner = owner;
	}

	@Override
	public String getQueryString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("?cmd=105");
		buffer.append("&singer=");
		// Read from the owner when the query is built, so it holds the trimmed name.
		buffer.append(UrlCodec.urlEncode(owner.singer));// 歌手名
		
		// With verify on, a query reads e.g. ?cmd=105&singer=X&filename=F&verify=1; the reply's
		// singer then replaces owner.singer.
		if (owner.verify){
			buffer.append("&filename=");
			buffer.append(UrlCodec.urlEncode(owner.fileName));// 客户端写真文件名(不含后缀)
			buffer.append("&verify=1");
		}
		return buffer.toString();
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
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getSingerImgUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getSingerImgSrcUrl();
	}
}
