/*
 * Wraps a spinner ProgressDialog whose title and message come from share string resources. The
 * share listeners show it before background work and dismiss it afterwards. It is cancelable, so
 * the user can back out of it.
 */
package com.zaltatro.android.share;

import android.app.ProgressDialog;
import android.content.Context;

import com.zaltatro.tv.android.R;

/**
 * 分享中加载界面
 */
public class ShareProgressDialog {

	private ProgressDialog dialog;

	@SuppressWarnings("deprecation")
	public ShareProgressDialog(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(context.getString(R.string.share_progress_title));
		dialog.setMessage(context.getString(R.string.share_progress_content));
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
