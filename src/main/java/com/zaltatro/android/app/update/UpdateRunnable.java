/*
 * Runs on the thread that UpdateLauncher starts: it logs a debug message and then fetches the
 * splash screen through SplashFetcher with the given context, away from the calling thread.
 */
package com.zaltatro.android.app.update;

import android.content.Context;

import com.zaltatro.android.app.splash.SplashFetcher;
import com.zaltatro.framework.common.utils.LogUtil;

class UpdateRunnable implements Runnable
{

	private final Context context;

	UpdateRunnable(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		LogUtil.logDebug("更新闪屏");
		SplashFetcher splashFetcher = new SplashFetcher(context);
		splashFetcher.fetchSplash();
	}

}
