/*
 * Runs when the delete dialog is confirmed: it removes the edited alarm by id through
 * AlarmScheduler and closes the editor, which it reaches through the click listener it holds.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final AlarmEditClickListener activity;

    DeleteConfirmListener(AlarmEditClickListener paramAlarmEditClickListener) {
        this.activity = paramAlarmEditClickListener;
    }

    @Override
    public void onClick(View paramView) {
        // editingAlarm was checked as non-null before the dialog was shown.
        AlarmScheduler.deleteAlarm(activity.activity.getHostActivity(), activity.activity.editingAlarm.getId());
        activity.activity.finishFragment();
    }
}
