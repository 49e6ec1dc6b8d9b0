// Stand-in for the 360 mobile assistant update SDK (360手机助手): listener of the assistant's APK download.
package com.appstore.sdk.core;

public interface ApkDownloadListener {
	void onStart();

	void onProgress(int progress);

	void onFinished(boolean success);
}
