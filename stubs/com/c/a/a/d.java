// Stand-in for the 91 assistant update SDK (91助手, obfuscated form): the update manager.
// The assistant is not available here: every check answers "no update" (result a = 0), and no
// install or upgrade through the assistant is started.
package com.c.a.a;

import android.content.Context;

import com.assistant.sdk.core.UpgradeCallback;

public class d {
	private static d instance;

	private String appId;
	private boolean forceUpdate;
	private boolean silentMode;

	public static synchronized d a() {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}

	/** Registers the application id. */
	public void a(Context context, String appId) {
		this.appId = appId;
	}

	/** Forced update on or off. */
	public void a(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	/** Silent mode on or off. */
	public void b(boolean silentMode) {
		this.silentMode = silentMode;
	}

	/** Checks for an update through the assistant: always "no update". */
	public void a(Context context, a_2 listener) {
		if (listener != null) {
			c result = new c();
			result.a = 0;
			listener.a(result);
		}
	}

	/** Installs the assistant to update through it: not available, nothing is installed. */
	public void startPartnerInstall(Context context, String apkPath, UpgradeCallback callback) {
	}

	/** Updates through the installed assistant: not available, nothing is updated. */
	public void startPartnerUpgrade(Context context, UpgradeCallback callback) {
	}
}
