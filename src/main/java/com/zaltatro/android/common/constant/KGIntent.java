/*
 * Holds custom broadcast action strings, each formed at class load by prefixing the application's
 * package name, so the actions differ for each installed package.
 */
package com.zaltatro.android.common.constant;

import android.content.Intent;

import com.zaltatro.android.app.KugouApplication;

public class KGIntent extends Intent {

	public static final String EXIT_APP_ACTION = KugouApplication.getAppPackageName() + ".exit_app_with_outside_event";
	
	public static final String SLEEP_MODE_DIALOG_ACTION = KugouApplication.getAppPackageName() + ".android.sleep_mode_dialog";
}
