/*
 * Starts and stops press-and-hold repeat for the four time arrows. A press queues that arrow's
 * code on the editor's RepeatAdjustHandler after 300 ms. A release clears the queue and restores
 * the 300 ms delay that the handler shortens while the arrow is held.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.tv.android.R;

class TimeAdjustTouchListener implements View.OnTouchListener {
    final MusicAlarmEditorActivity activity;

    TimeAdjustTouchListener(MusicAlarmEditorActivity paramMusicAlarmEditorActivity) {
        this.activity = paramMusicAlarmEditorActivity;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Action 1 is ACTION_UP; clearing all messages stops every running repeat, not only this
        // arrow's.
        if (paramMotionEvent.getAction() == 1) {
            activity.holdHandler.removeCallbacksAndMessages(null);
            activity.pressDelay = (300L);
        } else if (paramMotionEvent.getAction() == 0) {
            switch (paramView.getId()) {
                case R.id.hours_uptor:
                    activity.holdHandler.removeCallbacksAndMessages(null);
                    activity.holdHandler.sendEmptyMessageDelayed(1, 300L);
                    break;
                case R.id.hours_downtor:
                    activity.holdHandler.removeCallbacksAndMessages(null);
                    activity.holdHandler.sendEmptyMessageDelayed(2, 300L);
                    break;
                case R.id.minutes_uptor:
                    activity.holdHandler.removeCallbacksAndMessages(null);
                    activity.holdHandler.sendEmptyMessageDelayed(3, 300L);
                    break;
                case R.id.minutes_downtor:
                    activity.holdHandler.removeCallbacksAndMessages(null);
                    activity.holdHandler.sendEmptyMessageDelayed(4, 300L);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still fires and a
        // short tap steps once before any repeat begins.
        return false;
    }
}
