/*
 * Receives the bind result for AlarmPlaybackService. On connect it publishes the remote interface
 * to AlarmPlaybackManager, sets connected under its lock, and broadcasts an initialized action
 * carrying this process's id. On disconnect it clears only the interface and leaves connected
 * true.
 */
package com.zaltatro.framework.service.playback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.service.AlarmPlaybackStub;

class AlarmServiceConnection implements ServiceConnection{
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder){
		AlarmPlaybackManager.service = AlarmPlaybackStub.asInterface(binder);
        synchronized (AlarmPlaybackManager.lock) {
        	AlarmPlaybackManager.connected = true;
		}
		Context ctx = KugouApplication.getAppContext();
		ctx.sendBroadcast(new Intent("com.zaltatro.android.action.alarm_playback_service_initialized").
				 putExtra("pid", android.os.Process.myPid()));
	}

	@Override
	public void onServiceDisconnected(ComponentName name){
		AlarmPlaybackManager.service = null;
	}
}
