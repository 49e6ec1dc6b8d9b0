/*
 * Handler that drives the tip's auto-dismiss timer. Message 1 restarts the timer by replacing any
 * pending message 2 with one delayed by delayMillis. Message 2 dismisses the tip unless the
 * activity is missing or finishing.
 */
package com.zaltatro.android.app.timetip;

import android.os.Handler;
import android.os.Message;

/**
 * TimeTip消息处理者
 *
 */
class TimeTipHandler extends Handler {
	final TimeTipPopup mc;
	TimeTipHandler(TimeTipPopup mc){
		this.mc = mc;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			// Removing first means repeated shows push the dismissal back instead of stacking it.
			// For example, shows at 0 ms and 1000 ms lead to a single dismiss at 3500 ms.
			mc.handler.removeMessages(2);
			mc.handler.sendEmptyMessageDelayed(2, mc.delayMillis);
			break;
		case 2:
			if (mc.activity!=null && !mc.activity.isFinishing() ){
				mc.dismissTip();
			}
			break;
		}
	}
}
