/*
 * Steps the editor's hour or minute by one on a single tap of one of the four arrows, then redraws
 * the time. It runs alongside TimeAdjustTouchListener, whose touch handler returns false so the
 * tap still reaches this listener.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.view.View;

import com.zaltatro.tv.android.R;

class TimeAdjustClickListener implements View.OnClickListener {
    final MusicAlarmEditorActivity activity;

    TimeAdjustClickListener(MusicAlarmEditorActivity paramMusicAlarmEditorActivity) {
        this.activity = paramMusicAlarmEditorActivity;
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                break;
            case R.id.hours_uptor:
                activity.stepHour(true);
                break;
            case R.id.hours_downtor:
                activity.stepHour(false);
                break;
            case R.id.minutes_uptor:
                activity.stepMinute(true);
                break;
            case R.id.minutes_downtor:
                activity.stepMinute(false);
                break;
        }
        // The time is redrawn even for ids outside the four arrows.
        activity.showTime(activity.hour, activity.minute);
    }
}
