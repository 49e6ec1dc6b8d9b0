/*
 * Describes the album search as an HTTP GET. The keyword, page size and page number travel as
 * parameters, and the base class picks between a primary and a backup address taken from server
 * configuration.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.UrlCodec;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public class AlbumSearchRequest extends ToggleUrlRequest {
	final AlbumSearchProtocol protocol;

	public AlbumSearchRequest(AlbumSearchProtocol protocol, String keyword,
			int pageNO) {
		this.protocol = protocol;
		// The keyword is URL-encoded as UTF-8 before it goes into params. The page size is fixed
		// at 20 albums per request.
		this.params = new Hashtable(3);
		this.params.put("keyword", UrlCodec.urlEncodeWithCharset(keyword,
				"UTF-8"));
		this.params.put("pagesize", Integer.valueOf(20));
		this.params.put("page", Integer.valueOf(pageNO));
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getMbSearchAlbum();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMbSearchAlbumSrc();
	}

	@Override
	public String getName() {
		return "SearchAlbum";
	}

	@Override
	public HttpEntity getEntity() {
		// A GET has no body, so everything the server needs travels in params.
		return null;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

}
