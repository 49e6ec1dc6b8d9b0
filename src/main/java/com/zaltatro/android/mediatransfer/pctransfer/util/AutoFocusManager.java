/*
 * The constructor starts the first focus. Each onAutoFocus callback, while pendingStop is true,
 * runs a DelayedTransferStopTask. stop() clears the flag, cancels that task and cancels focusing.
 * All methods lock on this object.
 */
package com.zaltatro.android.mediatransfer.pctransfer.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;

/**
 * 扫码时的自动对焦: 每次对焦完成后隔 2 秒再对焦一次, 直到 stop().
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {

	/**
	 * 为 true 时对焦结束后会再次对焦.
	 */
	boolean pendingStop;
	private final Camera camera;
	private AsyncTask outstandingTask;

	AutoFocusManager(Context context, Camera camera) {
		this.camera = camera;
		pendingStop = true;
		stopCamera();
	}

	@Override
	public synchronized void onAutoFocus(boolean success, Camera theCamera) {
		if (pendingStop) {
			outstandingTask = new DelayedTransferStopTask(this);
			outstandingTask.execute();
		}
	}

	/**
	 * 开始一次对焦.
	 */
	synchronized void stopCamera() {
		try {
			// If autoFocus throws, the exception is swallowed and no callback arrives, so the
			// cycle ends there.
			camera.autoFocus(this);
		} catch (RuntimeException re) {
		}
	}

	synchronized void stop() {
		pendingStop = false;
		if (outstandingTask != null) {
			outstandingTask.cancel(true);
			outstandingTask = null;
		}
		try {
			camera.cancelAutoFocus();
		} catch (RuntimeException re) {
		}
	}
}
