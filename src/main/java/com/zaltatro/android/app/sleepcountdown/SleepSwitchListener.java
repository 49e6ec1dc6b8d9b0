/*
 * Reacts to the sleep-countdown switch. Turning it on enables the duration seek bar, saves the
 * active flag and starts a countdown of fractionMinutes; turning it off disables the bar, clears
 * the flag and cancels the countdown.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.widget.CompoundButton;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.report.SleepOnOffReport;

class SleepSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MusicAlarmActivity activity;

    SleepSwitchListener(MusicAlarmActivity paramMusicAlarmActivity) {
        this.activity = paramMusicAlarmActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.seekBar.enable();
            AppSettings.getInstance().setActiveSleepTime(true);
            activity.startCountdown(activity.fractionMinutes);
        } else {
            activity.seekBar.disable();
            AppSettings.getInstance().setActiveSleepTime(false);
            activity.cancelCountdown();
        }
        // The change is reported in both directions, on and off.
        BackgroundServiceManager.addStatistic(new SleepOnOffReport(this.activity.getAppContext(), isChecked));
    }
}
