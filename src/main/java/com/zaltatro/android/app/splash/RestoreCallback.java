/*
 * One-method callback that SplashMessageHandler passes to SplashActivity.showDialog;
 * BackupDbCallback implements it.
 */
package com.zaltatro.android.app.splash;

public interface RestoreCallback
{
	public void onConfirm();
}
