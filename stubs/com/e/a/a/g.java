// Stand-in for the 360 mobile assistant update SDK (360手机助手, obfuscated form): the update manager.
// The assistant is not available here: there is never update information ("no update").
package com.e.a.a;

import android.content.Context;

public class g {
	private static g instance;

	private int channel;

	public static synchronized g a() {
		if (instance == null) {
			instance = new g();
		}
		return instance;
	}

	/** Sets the channel number the check is made for. */
	public void a(int channel) {
		this.channel = channel;
	}

	/** Update information for this app: none, so null. */
	public static f b(Context context) {
		return null;
	}
}
