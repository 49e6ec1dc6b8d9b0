/*
 * Runs one album search synchronously. It builds the request and handler, executes over HTTP,
 * retries once on the backup address if that throws, records the request time, and then has the
 * handler parse the stored response into a new result.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.netmusic.model.AlbumSearchResult;

public class AlbumSearchProtocol {

	public AlbumSearchResult searchAlbums(String keyword, int pageNO, String filename) {
		AlbumSearchRequest request = new AlbumSearchRequest(this, keyword, pageNO);
		AlbumSearchHandler handler = new AlbumSearchHandler(this, pageNO);
		AlbumSearchResult result = new AlbumSearchResult();
		KugouHttpClient httpClient = KugouHttpClient.create();
		try {
			// The handler gets the connection callbacks, so onRequestStart and onStatusCode can stamp
			// startTime and endTime.
			httpClient.setTransferListener(handler);
			httpClient.setRetryOnFailure(true);
			httpClient.execute(request, handler);
		} catch (Exception e) {
			// A new client retries the request once against the backup URL. If that also throws,
			// the result is returned marked as failed and is not parsed.
			httpClient = KugouHttpClient.create();
			request.setUsePrimary(false);
			try {
				httpClient.execute(request, handler);
			} catch (Exception e1) {
				result.setSuccess(false);
				return result;
			}
		} finally {
			// Runs on every path, including the early return, so costTime is always set. If no
			// success status arrived, endTime is 0 and the difference is negative.
			result.setCostTime(handler.endTime - handler.startTime);
		}

		handler.parseAlbums(result);
		return result; 
	}
}
