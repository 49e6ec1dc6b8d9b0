package com.zaltatro.android.apprecommand;

import android.text.TextUtils;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.DownloadListenerStub;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

import org.json.JSONObject;

class MarketActivityDownloadCallback extends DownloadListenerStub {

	final AbstractMarketActivity activity;

	MarketActivityDownloadCallback(AbstractMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStarted(DownloadFile file, int type) {
		if (file.getClassId() == 2
				|| file.getClassId() == 4) {
			String url = file.getUrl();
			long processed = file.getHaveRead();
			long total = file.getFileSize();

			if (AbstractMarketActivity.downloadProgress.containsKey(url)) {
				int temp = total > 0 ? (int) ((processed * 100) / total) : 0;
				temp = Math.abs(temp);
				temp = Math.min(temp, 100);
				AbstractMarketActivity.downloadProgress.put(url, new Integer(
						temp));

				if (temp == 100) {
					CommonUtils.installApk(activity.getApplicationContext(),
							file.getFilePath());
				}
			}

			if (type == 4) {
				AbstractMarketActivity.downloadProgress.remove(url);
			}
		}
	}

	@Override
	public void onDownloadFinished(DownloadFile file, int type) {
		if (file.getClassId() == 2
				|| file.getClassId() == 4) {
			String url = file.getUrl();
			Object removed = AbstractMarketActivity.downloadProgress.remove(url);
			int progress = removed != null ? (Integer) removed : 0;
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("url", url);
				jsonObj.put("status", 0);
				jsonObj.put("progress", progress);
				String s = escapeJsString(jsonObj.toString());
				if (file.getClassId() == 4) {
					BackgroundServiceManager.cancelDownload(url);
					activity.showMessage(url);
				}
				activity.webView.loadUrl("javascript:notifyError('" + s + "')");

				String fileName = file.getFileName();
				if (!TextUtils.isEmpty(fileName)
						&& fileName.lastIndexOf(".") != -1) {
					fileName = fileName.substring(0, fileName.lastIndexOf("."));
				}
				activity.handler.obtainMessage(2, fileName)
						.sendToTarget();
			} catch (Exception e) {
			}
		}
	}

	private static String escapeJsString(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\u0027")
				.replace("%", "\\u0025");
	}

}
