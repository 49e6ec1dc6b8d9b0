/*
 * Refreshes the sleep countdown text on the alarm list screen when it receives code 1 with a Long
 * payload.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    final MusicAlarmActivity activity;

    TimerHandler(MusicAlarmActivity paramMusicAlarmActivity) {
        this.activity = paramMusicAlarmActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        if ((paramMessage.what == 1) && (paramMessage.obj != null)
                && ((paramMessage.obj instanceof Long))) {
            Long value = (Long) paramMessage.obj;
            // The shown time comes from countdownEndTime minus the current clock, not from the
            // payload, and it is negative once the end time has passed.
            Long remaining = Long.valueOf(activity.countdownEndTime
                    - System.currentTimeMillis());
            activity.updateCountdownText(remaining);
        }
    }
}
