/*
 * Confirmation dialog for deleting cached MVs, either all MVs from PlaybackManager in mode 1 or
 * the one passed in for mode 2. Confirming shows a non-cancelable progress dialog and posts the
 * mode's code to MvCacheCheckHandler on a background thread. That handler posts 1 or 2 to
 * MvDeleteResultHandler, which toasts, broadcasts and closes progress and dialog. The worker
 * thread exists only between onStart and onStop, so confirm must happen while the dialog is shown.
 */
package com.zaltatro.android.app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.tv.android.R;

/**
 * MV删除对话框
 * 
 */
public class MvDeleteDialog extends BaseDialog {

	/**
	 * Both codes are final fields with constant initializers, so they are constant expressions and
	 * can serve as case labels below.
	 */
	private final int modeSingle = 2;
	private final int modeAll = 1;
	private CheckBox playlistAudioCheck = null;
	private CheckBox localAudioCheck = null;
	/** 消息提示内容 */
	private TextView messageView = null;
	/** 工作线程类 */
	private MvCacheCheckHandler workerHandler = null;
	private HandlerThread handlerThread = null;
	/**
	 * Read by MvCacheCheckHandler to choose its branch; a value other than 1 or 2 shows no message
	 * and deletes nothing.
	 */
	int mode;
	ProgressDialog progressDialog = null;
	MV mv = null;
	/**
	 * Created as a field initializer, so it binds to the looper of the thread constructing the
	 * dialog.
	 */
	Handler handler = new MvDeleteResultHandler(this);

	public MvDeleteDialog(Activity context, int inputMode, MV inputMv) {
		super(context);
		mode = inputMode;

		mv = inputMv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_activity);
		initViews();
		setupMessage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start begins a new MV_DELETE thread; deletion runs on it, and results come back
		// through handler.
		handlerThread = new HandlerThread("MV_DELETE");
		handlerThread.start();
		workerHandler = new MvCacheCheckHandler(this, handlerThread.getLooper());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// quitSafely still runs a delete already queued by the ok click that dismissed the dialog.
		if (handlerThread != null) {
			handlerThread.quitSafely();
			handlerThread = null;
		}
	}

	private void initViews() {
		messageView = (TextView) findViewById(R.id.dialog_delete_textview);
		playlistAudioCheck = (CheckBox) findViewById(R.id.dialog_delete_playlist_audio);
		localAudioCheck = (CheckBox) findViewById(R.id.dialog_delete_local_audio);
	}

	private void setupMessage() {
		switch (mode) {
		case modeAll:
			setTitleText("删除MV缓存");
			localAudioCheck.setVisibility(View.GONE);
			playlistAudioCheck.setVisibility(View.GONE);
			messageView
					.setText(getContext().getString(
							R.string.delete_mv_confirm,
							PlaybackManager.getMvs().length));
			break;
		case modeSingle:
			setTitleText("删除MV缓存");
			// Single mode needs mv to be non-null, since its file name is built into the message.
			messageView.setText("删除“" + mv.getFileName() + "”MV");
			localAudioCheck.setVisibility(View.GONE);
			playlistAudioCheck.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onConfirmClick(View ok) {
		super.onConfirmClick(ok);
		showProgress();
		switch (mode) {
		case modeAll: {
			// Dropping a still-pending request before sending keeps at most one delete request
			// queued.
			workerHandler.removeMessages(1);
			workerHandler.sendEmptyMessage(1);
			break;
		}
		case modeSingle: {
			workerHandler.removeMessages(2);
			workerHandler.sendEmptyMessage(2);
			break;
		}
		}
	}

	private void showProgress() {

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
		}
		progressDialog.setMessage(getContext().getString(R.string.waiting));
		progressDialog.setCanceledOnTouchOutside(false);
		// Not cancelable, so it stays until dismissProgress runs from the result handler.
		progressDialog.setCancelable(false);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
