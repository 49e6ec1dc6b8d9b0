/*
 * Receives the bind result for the background service. On connect it publishes the interface to
 * BackgroundServiceManager, wakes threads waiting on connectLock, sets connected under stateLock,
 * trims the MV cache and broadcasts a connected action. On disconnect it clears only the
 * interface.
 */
package com.zaltatro.framework.service.playback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.service.KugouBackgroundServiceStub;

class BackgroundServiceConnection implements ServiceConnection{
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder){
		BackgroundServiceManager.service = KugouBackgroundServiceStub.asInterface(binder);
		
		synchronized(BackgroundServiceManager.connectLock){
			BackgroundServiceManager.connectLock.notifyAll();
    	}
		
		synchronized(BackgroundServiceManager.stateLock){
        	BackgroundServiceManager.connected =true;
    	}
		
		// 500*1024*1024 = 524,288,000 bytes. This runs after service is assigned, so the
		// isServiceAvailable check inside cleanMvCache passes.
		BackgroundServiceManager.cleanMvCache(500*1024*1024);
		
		Intent intent = new Intent("com.zaltatro.android.action.background_service_connected");
		
		Context ctx = KugouApplication.getAppContext();
		ctx.sendBroadcast(intent);
	}

	@Override
	public void onServiceDisconnected(ComponentName name){
		BackgroundServiceManager.service = null;
	}
}
