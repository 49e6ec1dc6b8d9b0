// Stand-in for the 360 mobile assistant update SDK (360手机助手): the update manager and assistant launcher.
// The assistant is not available here: there is never update information ("no update"), it is never
// installed, has no download URL, and nothing is launched.
package com.partner.store.update;

import android.content.Context;

public class PartnerInstaller {
	private static PartnerInstaller instance;

	public static synchronized PartnerInstaller getInstance() {
		if (instance == null) {
			instance = new PartnerInstaller();
		}
		return instance;
	}

	/** Sets the channel number the check is made for: no effect here. */
	public void setChannel(int channel) {
	}

	/** Update information for this app: none, so null. */
	public static PartnerUpdateInfo getUpdateInfo(Context context) {
		return null;
	}

	/** Whether the assistant is installed: never. */
	public static boolean isInstalled(Context context) {
		return false;
	}

	/** Starts the update of packageName through the assistant: not available. */
	public static void launch(Context context, String packageName, boolean update) {
	}

	/** Download URL of the assistant's APK: none. */
	public String getDownloadUrl() {
		return null;
	}
}
