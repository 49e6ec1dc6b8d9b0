/*
 * Handles a WebView download request by opening its URL through CommonUtils.openUrl with the
 * activity's context; the user agent, content disposition, MIME type and length are ignored.
 */
package com.zaltatro.android.apprecommand;

import android.webkit.DownloadListener;

import com.zaltatro.android.common.popup.CommonUtils;

class BackToOldVersionDownloadListener implements DownloadListener {

	final BackToOldVersionActiviry activity;

	BackToOldVersionDownloadListener(BackToOldVersionActiviry activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		CommonUtils.openUrl(activity.activityContext, url);
	}

}
