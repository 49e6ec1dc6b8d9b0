/*
 * Redraw loop: message 0 invalidates both wave views and posts another message 0 through the
 * fragment's handler 100 ms later; all other codes are ignored.
 */
package com.zaltatro.android.audioidentify;

import android.os.Handler;
import android.os.Message;

class IdentifyRefreshHandler extends Handler {
	final AudioIdentifyFragment fragment;

	IdentifyRefreshHandler(AudioIdentifyFragment fragment) {
		this.fragment = fragment;
	}

 	@Override
 	public void handleMessage(Message msg) {
 		if(0 == msg.what) {
 			fragment.sineWaveView.invalidate();
 			fragment.circleWaveView.invalidate();
 			fragment.handler.sendEmptyMessageDelayed(0, 100);
 		}
    }
}
