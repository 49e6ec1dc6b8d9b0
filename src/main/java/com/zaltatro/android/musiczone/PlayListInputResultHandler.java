/*
 * Shows the result of a playlist field save. what 0 broadcasts update_list_success_refresh, closes
 * the waiting dialog, shows "修改成功" and closes the screen. what 1 closes the dialog and shows the
 * message in obj, or "修改失败" when obj is null.
 */
package com.zaltatro.android.musiczone;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 主线程的Handler
 */
public class PlayListInputResultHandler extends Handler {
	final PlayListEditInputFragment fragment;

	protected PlayListInputResultHandler(PlayListEditInputFragment playListEditInputFg) {
		fragment = playListEditInputFg;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 修改成功
			fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.action.update_list_success_refresh"));
			fragment.getBaseActivity().dismissWaitingDialog(); 
			fragment.showMessage("修改成功");
			fragment.finishFragment();
			break;
		case 1:// 修改失败
			fragment.getBaseActivity().dismissWaitingDialog();
			String msgHint = (String) msg.obj;
			if (msgHint == null) {
				msgHint = "修改失败";
			}
			fragment.showMessage(msgHint);
			break;
		}

	}
}
