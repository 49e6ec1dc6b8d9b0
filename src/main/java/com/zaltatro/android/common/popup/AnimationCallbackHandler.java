/*
 * Runs the DelayedCallback carried by a message with what 1; other codes, and a null or
 * non-callback obj, are ignored.
 */
package com.zaltatro.android.common.popup;

import android.os.Handler;
import android.os.Message;

class AnimationCallbackHandler extends Handler {
	   	
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
		case 1:
			if (msg.obj instanceof DelayedCallback)
				((DelayedCallback)msg.obj).onDelayedAction();
			break;
		default:
			break;
		}
    }
}
