/*
 * Receives the bind result for the main playback service and fills ServiceUtil's shared fields. On
 * connect it stores the interface and passes its statistics config to PlayerBridge. When
 * isSupportProcess is true, it also installs the process controller's callback as listener and
 * secondary service, then broadcasts an initialized action. All of this runs under serviceLock,
 * after which shouldBind is set under checkLock. On disconnect only the interface is cleared.
 */
package com.zaltatro.framework.service.playback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.PlaybackServiceStub;

class PlaybackServiceConnection implements ServiceConnection {
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder){
		synchronized (ServiceUtil.serviceLock) {
			ServiceUtil.playbackService = PlaybackServiceStub.asInterface(binder);
			try{
				PlayerBridge.setPlaybackService(ServiceUtil.playbackService.getStatisticsConfig());
				if(KugouApplication.isSupportProcess()){
					PlaybackManager processController = (PlaybackManager) KugouApplication.getProcessController();
					ServiceUtil.playbackService.setListener(processController.getCallback());
					PlayerBridge.setSecondaryService(processController.getCallback());
					 Context context = KugouApplication.getAppContext();
					 LogUtil.logInfo("exit", "ACTION_PLAYBACK_SERVICE_INITIALIZED");
					 context.sendBroadcast(new Intent("com.zaltatro.android.action.playback_service_initialized"));
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			// Runs after the try, so threads waiting on serviceLock wake even if the setup calls
			// threw.
			ServiceUtil.serviceLock.notifyAll();
		}
		
		synchronized (ServiceUtil.checkLock) {
			ServiceUtil.shouldBind = true;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		LogUtil.logDebug("test", "playback service onServiceDisconnected-->");
		ServiceUtil.playbackService = null;
	}
}
