/*
 * Fetches a share URL for a singer and file name in one blocking call. fetchShareUrl builds a
 * ShareLinkRequest and a ShareResponseHandler, both of which read this loader's fields. It runs
 * them through the HTTP client with retry on failure enabled, then has the handler fill a new
 * ShareLinkHolder whose url it returns.
 */
package com.zaltatro.framework.share.link;

import com.zaltatro.framework.common.net.KugouHttpClient;

public class SongShareLinkLoader {
	String singerName;
	String fileName;

	public SongShareLinkLoader(String singerName, String fileName) {
		this.singerName = singerName;
		this.fileName = fileName;
	}

	public String fetchShareUrl() {
		ShareLinkRequest req = new ShareLinkRequest(this);
		ShareResponseHandler responseHandler = new ShareResponseHandler(this);
		try {
			KugouHttpClient httpClient = KugouHttpClient.create();
			httpClient.setRetryOnFailure(true);
			// Request failures are swallowed here; if the handler captured no body, the holder's
			// url stays null and null is returned.
			httpClient.execute(req, responseHandler);
		} catch (Exception e) {
		}
		ShareLinkHolder holder = new ShareLinkHolder(this);
		responseHandler.parseResult(holder);
		return holder.url;

	}

}
