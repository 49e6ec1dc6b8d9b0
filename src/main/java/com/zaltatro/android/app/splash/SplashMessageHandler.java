package com.zaltatro.android.app.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.UpgradeSixDBActivity;

/**
 * Runs on the looper it is given. Its codes 0..3 match those SplashLoadHandler sends to
 * mainHandler.
 */
class SplashMessageHandler extends Handler
{

	public SplashMessageHandler(SplashActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 0:
			RestoreCallback callback = new BackupDbCallback(this);
			// On confirm, BackupDbCallback opens the restore screen and finishes this activity.
			activity.showDialog("\u63d0\u793a", "\u68c0\u6d4b\u5230\u5907\u4efd\u6570\u636e,\u662f\u5426\u6062\u590d?", callback);
			break;
		case 1:
			// showSplash is 1 only after the normal path in SplashLoadHandler.
			activity.launchMain(activity.showSplash==1);
			break;
		case 2:
			Intent i = new Intent();
			// Both old database files are present: UpgradeSixDBActivity copies them into the v6
			// file (UpdateDBActivity is for KugouMusic.db, see launchMain). The splash finishes so
			// Back does not return to it.
			// The v6 file this start has made holds nothing of the old version's; the upgrade
			// makes it anew from the old files.
			activity.deleteDatabase("kugou_music_phone_v6.db");
			i.setClass(activity, UpgradeSixDBActivity.class);
			i.putExtra("type", "insert");
			activity.startActivity(i);
			activity.finish();
			break;
		case 3:
			activity.showDataFullDialog();
			break;
		default:
			break;
		}
	}

	final SplashActivity activity;
}
