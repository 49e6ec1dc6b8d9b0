/*
 * Carries the parsed song response plus flags for the caller: retryable starts true, failed starts
 * false, and serverUrl stays null until selectServerUrl picks the primary or backup search URL
 * from ServerConfig.
 */
package com.zaltatro.framework.recognize;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;

public class RecognizeResult {
	private BillSongsResult response;
	private boolean hasResults;
	private String serverUrl;
	private boolean retryable = true;
	private boolean failed = false;

	public RecognizeResult(BillSongsResult response, boolean hasResults) {
		this.hasResults = hasResults;
		this.response = response;
	}

	public BillSongsResult getResponse() {
		return response;
	}

	public boolean isRetryable() {
		return retryable;
	}

	public void setRetryable(boolean retryable) {
		this.retryable = retryable;
	}

	public boolean isFailed() {
		return failed;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * true selects getSearchKeyUrl, which RecognizeRequest also uses as its primary URL; false
	 * selects the backup URL.
	 */
	public void selectServerUrl(boolean primary) {
		if (primary) {
			serverUrl = ServerConfig.getInstance().getSearchKeyUrl();
		} else {
			serverUrl = ServerConfig.getInstance().getSearchKeySrcUrl();
		}
	}
}
