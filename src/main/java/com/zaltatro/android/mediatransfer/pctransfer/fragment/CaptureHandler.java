/*
 * Drives the decode loop. The constructor starts a DecodeThread, starts the camera preview and
 * asks for one frame to be sent to that thread with R.id.decode. A failed decode asks for the next
 * frame at once. A success hands the result to the fragment and waits for R.id.restart_preview
 * before asking again. The state field gates restarts, and quitSynchronously ends the loop by
 * stopping the preview and the decode thread.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zaltatro.android.mediatransfer.pctransfer.util.CameraManager;
import com.zaltatro.android.mediatransfer.pctransfer.view.ResultPointAdapter;
import com.zaltatro.tv.android.R;

import java.util.Collection;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureHandler extends Handler {

	private static final String TAG = CaptureHandler.class.getSimpleName();

	private final QRCodeCaptureFragment captureFragment;
	private final DecodeThread    decodeThread;
	private DecodeState state;
	private final CameraManager   cameraManager;

	CaptureHandler(QRCodeCaptureFragment captureFragment, Collection decodeFormats,
			String characterSet, CameraManager cameraManager) {
		this.captureFragment = captureFragment;
		decodeThread = new DecodeThread(captureFragment, decodeFormats, characterSet, new ResultPointAdapter(
				captureFragment.getViewfinderView()));
		decodeThread.start();
		// Starting in SUCCESS lets restartPreview below pass its guard and request the first
		// frame.
		state = DecodeState.SUCCESS;

		// Start ourselves capturing previews and decoding.
		this.cameraManager = cameraManager;
		// The preview must be running first, because CameraManager.requestPreviewFrame ignores
		// requests while it is not previewing.
		cameraManager.startPreview();
		restartPreview();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.restart_preview:
			Log.d(TAG, "Got restart preview message");
			restartPreview();
			break;
		case R.id.decode_succeeded:
			Log.d(TAG, "Got decode succeeded message");
			state = DecodeState.SUCCESS;
			Bundle bundle = message.getData();
			// A missing bundle or a missing bitmap both give handleDecode a null barcode.
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
			captureFragment.handleDecode((com.google.zxing.Result) message.obj, barcode);
			break;
		case R.id.decode_failed:
			// We're decoding as fast as possible, so when one decode fails, start another.
			state = DecodeState.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			break;
		case R.id.return_scan_result:
			Log.d(TAG, "Got return scan result message");
			break;
		}
	}

	public void quitSynchronously() {
		state = DecodeState.DONE;
		cameraManager.stopPreview();
		// The quit message goes to the decode thread's own handler, so that thread handles it.
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			// Wait at most half a second
			decodeThread.join(500L);
		} catch (InterruptedException ie) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreview() {
		// Only the SUCCESS state restarts. After quitSynchronously sets DONE, or while a frame is
		// pending in PREVIEW, restart messages do nothing.
		if (state == DecodeState.SUCCESS) {
			state = DecodeState.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			captureFragment.onPreviewRestarted();
		}
	}

}
