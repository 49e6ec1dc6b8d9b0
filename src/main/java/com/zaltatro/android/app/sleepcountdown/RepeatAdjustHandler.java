/*
 * Drives press-and-hold repeat for the hour and minute arrows of the alarm editor, where codes 1
 * to 4 mean hour up, hour down, minute up and minute down. Each message steps the time once and
 * requeues itself with the editor's current delay. The step therefore keeps repeating until
 * TimeAdjustTouchListener clears the queue on release.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.os.Handler;
import android.os.Message;

class RepeatAdjustHandler extends Handler {
    final MusicAlarmEditorActivity activity;

    RepeatAdjustHandler(MusicAlarmEditorActivity paramMusicAlarmEditorActivity) {
        this.activity = paramMusicAlarmEditorActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            case 1:
                activity.stepHour(true);
                // Removing pending copies first keeps at most one message of this code queued.
                activity.holdHandler.removeMessages(1);
                // The message is queued before the delay is shortened below, so each shortening
                // takes effect on the following repeat; starting from 300 ms, the queued gaps run
                // 300, 270, 240.
                activity.holdHandler.sendEmptyMessageDelayed(1, activity.pressDelay);
                break;
            case 2:
                activity.stepHour(false);
                activity.holdHandler.removeMessages(2);
                activity.holdHandler.sendEmptyMessageDelayed(2, activity.pressDelay);
                break;
            case 3:
                activity.stepMinute(true);
                activity.holdHandler.removeMessages(3);
                activity.holdHandler.sendEmptyMessageDelayed(3, activity.pressDelay);
                break;
            case 4:
                activity.stepMinute(false);
                activity.holdHandler.removeMessages(4);
                activity.holdHandler.sendEmptyMessageDelayed(4, activity.pressDelay);
                break;
        }
        // Speed up the repeat while the button is held, down to a 10 ms floor
        if (activity.pressDelay > 10L)
            activity.pressDelay = (activity.pressDelay - 30L);
        else
            activity.pressDelay = (10L);
        // The display is redrawn for every message, whatever its code.
        activity.showTime(activity.hour, activity.minute);
    }
}
