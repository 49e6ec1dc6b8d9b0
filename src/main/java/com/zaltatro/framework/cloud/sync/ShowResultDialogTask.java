/*
 * Runnable posted by PlaylistManager.showResultDialog to the UI thread. It closes the shared
 * progress dialog and, while the activity is alive, shows a title and message in a dialog with one
 * confirm button.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;

import com.zaltatro.android.common.dialog.CommonDialog;

class ShowResultDialogTask implements Runnable {
	final PlaylistManager manager;
	private final Activity activity;
	private final String title;
	private final String message;

	ShowResultDialogTask(PlaylistManager manager, Activity activity, String title, String message) {
		this.manager = manager;
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		// The progress dialog is dismissed even when the activity is finishing and no result
		// dialog follows.
		manager.dismissProgressDialog();
		// Showing a dialog on a finishing activity is skipped; the result is then dropped without
		// notice.
		if (activity != null && !activity.isFinishing()) {
			CommonDialog dialog = new CommonDialog(activity);
			dialog.setTitle(title);
			dialog.setMessage(message);
			// Back cannot dismiss the dialog; the confirm button can.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setPositiveButtonText("确定");
			dialog.show();
		}
	}
}
