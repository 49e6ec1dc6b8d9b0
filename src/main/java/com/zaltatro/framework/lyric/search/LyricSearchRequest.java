/*
 * Builds the GET query for a lyric search from the owning task's keyword, time length and hash.
 * LyricSearchTask switches to the backup address by calling setUsePrimary(false).
 */
package com.zaltatro.framework.lyric.search;

import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.UrlCodec;

import org.apache.http.HttpEntity;

/**
 * 歌词搜索请求
 */
class LyricSearchRequest extends ToggleUrlRequest {
	final LyricSearchTask owner;
	LyricSearchRequest(LyricSearchTask task) {
		owner = task;
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getMutilKrcUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMutilKrcSrcUrl();
	}

	@Override
	public String getName() {
		return "Lyric";
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	//拼装查询串
	@Override
	public String getQueryString() {
		// Example: timeLength 240000 and hash "h" give
		// ?cmd=201&keyword=<encoded>&timelength=240000&hash=h. An empty hash is left out, and an
		// encoding error leaves keyword empty.
		StringBuffer buf = new StringBuffer();
		buf.append("?cmd=201");
		buf.append("&keyword=");
		try{
			buf.append(UrlCodec.urlEncodeWithCharset(owner.keyword, "utf-8"));
		}catch(Exception e){
			;
		}
		buf.append("&timelength=");
		buf.append(owner.timeLength);
		if (!TextUtils.isEmpty(owner.hash)) {
			buf.append("&hash=").append(owner.hash);
		}
		
		return buf.toString();
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}
}
