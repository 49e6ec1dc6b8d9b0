// Stand-in for the 91 assistant update SDK (91助手): the update manager.
// The assistant is not available here: every check answers "no update" (code 0), the settings
// change nothing, and no download through the assistant is started.
package com.market.sdk.update;

import android.content.Context;

public class UpdateSdk {
	private static UpdateSdk instance;

	public static synchronized UpdateSdk getInstance() {
		if (instance == null) {
			instance = new UpdateSdk();
		}
		return instance;
	}

	public void setup(Context context, String appId) {
	}

	public void setForceUpdate(boolean forceUpdate) {
	}

	public void setSilentMode(boolean silentMode) {
	}

	/** Checks for an update through the assistant: always "no update". */
	public void checkUpdate(Context context, UpdateListener listener) {
		if (listener != null) {
			UpdateResult result = new UpdateResult();
			result.code = 0;
			listener.onResult(result);
		}
	}

	/** Installs or updates the assistant to update through it: not available, nothing is downloaded. */
	public void download(Context context, String apkPath, DownloadCallback callback) {
	}

	/** Updates through the installed assistant: not available, nothing is downloaded. */
	public void download(Context context, DownloadCallback callback) {
	}
}
