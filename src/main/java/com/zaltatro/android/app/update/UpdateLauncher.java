/*
 * Runs UpdateRunnable on a new background thread on each call.
 */
package com.zaltatro.android.app.update;

import android.content.Context;

public class UpdateLauncher
{
	public static void startUpdate(Context context)
	{
		new Thread(new UpdateRunnable(context)).start();
	}
}
