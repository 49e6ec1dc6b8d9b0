/*
 * Passes one preview frame to whichever handler setHandler last set. The message carries the
 * camera resolution's x in arg1, its y in arg2 and the frame bytes in obj. The handler is cleared
 * after sending, so each request yields at most one message until requestPreviewFrame sets it
 * again. A frame that arrives with no handler or no known resolution is dropped and logged.
 */
package com.zaltatro.android.mediatransfer.pctransfer.util;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;

/**
 * Forwards a single camera preview frame to the registered handler.
 *
 */

final class CameraPreviewCallback implements Camera.PreviewCallback {
	private static final String TAG = CameraPreviewCallback.class.getSimpleName();
	private Handler handler;
	private int messageId;
	private final CameraSizeHelper configManager;

	CameraPreviewCallback(CameraSizeHelper configManager) {
		this.configManager = configManager;
	}

	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.messageId = message;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point point = configManager.getCameraResolution();
		Handler handler = this.handler;
		if (point != null && handler != null) {
			Message msg = handler.obtainMessage(messageId, point.x, point.y, data);
			msg.sendToTarget();
			this.handler = null;
		} else {
			LogUtil.logDebug(TAG, "Got preview callback, but no handler or resolution available");
		}
	}

}
