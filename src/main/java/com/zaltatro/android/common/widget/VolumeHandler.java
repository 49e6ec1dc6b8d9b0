/*
 * Drives the volume popup's auto-hide: message 1 restarts a 2.5 second timer by replacing any
 * pending message 2, and message 2 dismisses the popup.
 */
package com.zaltatro.android.common.widget;

import android.os.Handler;
import android.os.Message;

class VolumeHandler extends Handler {
	final VolumePopup popup;

	VolumeHandler(VolumePopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 2: // '\002'
			popup.dismiss();
			break;

		case 1: // '\001'
			popup.hideHandler.removeMessages(2);
			popup.hideHandler.sendEmptyMessageDelayed(2, 2500L);
			break;
		default:
			return;
		}
		return;
	}
}
