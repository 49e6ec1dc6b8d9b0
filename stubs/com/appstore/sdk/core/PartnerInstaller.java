// Stand-in for the 360 mobile assistant update SDK (360手机助手): the assistant installer and launcher.
// The assistant is not available here: it is never installed, has no download URL, and nothing is
// installed or launched.
package com.appstore.sdk.core;

import android.content.Context;

public class PartnerInstaller {
	private static PartnerInstaller instance;

	public static synchronized PartnerInstaller getInstance() {
		if (instance == null) {
			instance = new PartnerInstaller();
		}
		return instance;
	}

	/** Whether the assistant is installed: never. */
	public static boolean isInstalled(Context context) {
		return false;
	}

	/** Whether the downloaded assistant is waiting to be installed: never. */
	public static boolean needInstall(Context context) {
		return false;
	}

	/** Installs the downloaded assistant: there is none. */
	public static void install(Context context, String packageName, boolean update) {
	}

	/** Starts the update of packageName through the assistant: not available. */
	public static void launchUpdate(Context context, String packageName, boolean update) {
	}

	/** Download URL of the assistant's APK: none. */
	public String getDownloadUrl() {
		return null;
	}
}
