/*
 * Implements DownloadFilter with constant answers: every file is rejected, none is resumable or
 * large, the retry delay is 1, and parseList yields null.
 */
package com.zaltatro.framework.download;

import java.util.List;

public class DefaultRetryPolicy implements DownloadFilter {

	public List parseList(String urlList, String[] urlPrefixList) {
		return null;
	}

	public boolean isLargeFile(long fileSize) {
		return false;
	}

	public boolean isResumable(DownloadFile dltFile) {
		return false;
	}

	public long getRetryDelay(DownloadFile dltFile) {
		return 1;
	}

	public boolean accept(DownloadFile dltFile) {
		return false;
	}

}
