package com.zaltatro.android.mv;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Button;

import com.qihoo360.mobilesafe.service.IBDCooperationService;
import com.qihoo360.mobilesafe.service.IBDCooperationServiceStub;
import com.qihoo360.mobilesafe.service.MobileSafeUtils;
import com.qihoo360.mobilesafe.service.SupportStatus;
import com.zaltatro.android.app.KugouApplication;

/**
 * The MV screen's link to the 360 video acceleration of the 360 mobile-safe app (another app,
 * reached through its IBDCooperationService binder). When that app is not installed, or too old,
 * the activate button only says so; nothing is bound.
 */
class Qihoo360Manager {
	/** Extra of ACTION_360BD_DOWNLOAD_COMPLETED: the address the accelerated MV is played from. */
	static final String apkUrlExtra = "apk_url";

	private static final String SERVICE_ACTION = "com.qihoo360.mobilesafe.service.IBDCooperationService";
	private static final String SERVICE_PACKAGE = "com.qihoo360.mobilesafe";

	private final MVPlaybackActivity activity;
	private final Button playButton;
	private final Qihoo360ProgressCallback callback;
	private final ProgressCallback progress;
	private SupportStatus status = SupportStatus.UNINSTALLED;
	private IBDCooperationService service;
	private boolean bound;
	private boolean userRequested;
	private String currentHash;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = IBDCooperationServiceStub.asInterface(binder);
			if (userRequested) {
				startAcceleration();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
			callback.onAccelerationChanged(false);
		}
	};

	Qihoo360Manager(MVPlaybackActivity activity, Button playButton, Qihoo360ProgressCallback callback) {
		this.activity = activity;
		this.playButton = playButton;
		this.callback = callback;
		this.progress = new MvProgressListener(activity);
	}

	/** Reads again whether a usable 360 app is installed (it may have been installed meanwhile). */
	void refreshInstallState() {
		status = MobileSafeUtils.getSupportStatus(activity);
		progress.onProgress(0);
	}

	/** The activate button was tapped: start the acceleration, or tell why it cannot run. */
	void toggle() {
		userRequested = true;
		if (status == SupportStatus.UNINSTALLED) {
			KugouApplication.postInfo("未安装360手机卫士，无法使用视频加速");
			return;
		}
		if (status == SupportStatus.UNSUPPORT) {
			KugouApplication.postInfo("360手机卫士版本过低，无法使用视频加速");
			return;
		}
		if (service != null) {
			startAcceleration();
		} else if (!bound) {
			Intent intent = new Intent(SERVICE_ACTION);
			intent.setPackage(SERVICE_PACKAGE);
			bound = activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			if (!bound) {
				KugouApplication.postInfo("无法连接360手机卫士");
			}
		}
	}

	private void startAcceleration() {
		String hash = activity.mvHashKey;
		if (TextUtils.isEmpty(hash) || service == null) {
			return;
		}
		try {
			long[] state = service.getLongs(hash);
			currentHash = hash;
			callback.onAccelerationChanged(true);
			if (state != null && state.length > 1 && state[1] > 0) {
				progress.onProgress((int) (state[0] * 100 / state[1]));
			}
			playButton.setEnabled(true);
		} catch (Exception e) {
			callback.onAccelerationChanged(false);
		}
	}

	void clearUserRequest() {
		userRequested = false;
	}

	void unregister() {
		if (bound) {
			activity.unbindService(connection);
			bound = false;
		}
		service = null;
		callback.onAccelerationChanged(false);
	}

	void onDownloadFinished(String hash) {
		if (hash != null && hash.equals(currentHash)) {
			currentHash = null;
			progress.onProgress(100);
			callback.onAccelerationChanged(false);
		}
	}

	void cancelDownload() {
		currentHash = null;
		unregister();
	}
}
