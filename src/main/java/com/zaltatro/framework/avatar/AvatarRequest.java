/*
 * Builds the query for the portrait lookup: command 104 with singer, type and size read from the
 * owning AvatarDownloader when the query is built. The file name and verify flag are added when
 * verification is on. AvatarResponseHandler handles the reply.
 */
package com.zaltatro.framework.avatar;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.net.ReportableRequest;
import com.zaltatro.framework.common.net.ResTagRequest;
import com.zaltatro.framework.common.utils.UrlCodec;

import org.apache.http.HttpEntity;

class AvatarRequest extends ToggleUrlRequest implements ResTagRequest,ReportableRequest {
	final AvatarDownloader owner;

	AvatarRequest(final AvatarDownloader owner) {
		this.owner = owner;
	}

	@Override
	public String getQueryString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("?cmd=104");
		buffer.append("&singer=");
		// Each string value goes through UrlCodec; size is appended as a plain number.
		buffer.append(UrlCodec.urlEncode(owner.singer));// 歌手名
		buffer.append("&type=");
		buffer.append(UrlCodec.urlEncode(owner.type));
		buffer.append("&size=");
		buffer.append(owner.size);// 像素

		// With verify on, a query reads e.g.
		// ?cmd=104&singer=X&type=T&size=200&filename=F&verify=1, and the reply's singer then
		// replaces owner.singer.
		if (owner.verify) {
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
		// Same endpoints as AvatarBaseRequest, used through ToggleUrlRequest's primary/backup
		// choice.
		return ServerConfig.getInstance().getSingerImgUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getSingerImgSrcUrl();
	}
}
