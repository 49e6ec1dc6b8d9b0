/*
 * Handles MV delete outcomes on the dialog's thread: code 1 toasts success and broadcasts
 * delete_mv_over, code 2 toasts failure and broadcasts delete_mv_fail, then any code closes
 * progress and dialog.
 */
package com.zaltatro.android.app.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 删除结果Handler
 * 
 */
class MvDeleteResultHandler extends Handler {
	final MvDeleteDialog dialog;

	MvDeleteResultHandler(MvDeleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			dialog.showToast("删除MV缓存成功");
			dialog.getContext().sendBroadcast(
					new Intent("com.zaltatro.android.action_delete_mv_over"));
			break;
		case 2:
			dialog.showToast("删除MV缓存失败");
			dialog.getContext().sendBroadcast(
					new Intent("com.zaltatro.android.action_delete_mv_fail"));
			break;
		}
		dialog.dismissProgress();
		dialog.dismiss();
	}
}
