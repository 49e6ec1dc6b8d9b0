// Stand-in for the 360 mobile assistant update SDK (360手机助手): installs the downloaded assistant.
// The assistant is not available here: it is never waiting to be installed, and nothing is installed.
package com.partner.sdk.core;

import android.content.Context;

public class PartnerInstaller {
	/** Whether the downloaded assistant is waiting to be installed: never. */
	public static boolean isAvailable(Context context) {
		return false;
	}

	/** Installs the downloaded assistant: there is none. */
	public static void start(Context context, String packageName, boolean update) {
	}
}
