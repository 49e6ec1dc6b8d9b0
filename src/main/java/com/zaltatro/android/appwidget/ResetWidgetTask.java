/*
 * Timer task that, when run on its timer's thread, resets the receiver's widget to its default
 * lyric.
 */
package com.zaltatro.android.appwidget;

import java.util.TimerTask;

class ResetWidgetTask extends TimerTask {
	final WidgetBroadcastReceiver receiver;
	ResetWidgetTask(WidgetBroadcastReceiver receiver) {
		this.receiver = receiver;
	}
    @Override
    public void run() {
        receiver.widget.showDefaultLyric();
    }
}
