/*
 * Confirm action for the restore prompt: it opens BackupDBActivity from the splash activity that
 * the message handler holds, then finishes that splash activity.
 */
package com.zaltatro.android.app.splash;

import android.content.Intent;

import com.zaltatro.android.app.BackupDBActivity;

class BackupDbCallback implements RestoreCallback
{
	BackupDbCallback(SplashMessageHandler handler) { this.handler = handler; }
	
	@Override
	public void onConfirm()
	{
		handler.activity.startActivity(new Intent(handler.activity, BackupDBActivity.class));
		handler.activity.finish();
	}
	
	final SplashMessageHandler handler;
}
