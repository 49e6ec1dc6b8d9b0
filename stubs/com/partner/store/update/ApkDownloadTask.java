// Stand-in for the 360 mobile assistant update SDK (360手机助手): download of the assistant's APK.
// The assistant is not available here: nothing is downloaded and the listener hears that it failed.
package com.partner.store.update;

import android.content.Context;
import android.os.AsyncTask;

public class ApkDownloadTask extends AsyncTask<Void, Integer, Boolean> {
	private ApkDownloadListener listener;

	public ApkDownloadTask(Context context, String url, String savePath) {
	}

	public void setListener(ApkDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return Boolean.FALSE;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (listener != null) {
			listener.onFinished(result.booleanValue());
		}
	}
}
