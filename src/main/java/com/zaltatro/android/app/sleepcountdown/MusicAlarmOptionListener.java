/*
 * Handles a sleep-time option pick. When the seek bar shows progress, it stores the option and
 * starts a countdown. Otherwise it shows a tip and restores the saved option.
 */
package com.zaltatro.android.app.sleepcountdown;

import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

class MusicAlarmOptionListener implements OptionSelectedListener {

	final MusicAlarmActivity activity;

	MusicAlarmOptionListener(MusicAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(int optionIndex) {
		if (this.activity.seekBar.isProgressVisible()) {
			// optionIndex is 1-based, so option 1 reads the first entry.
			this.activity.fractionMinutes = this.activity.seekBar.getFractionIntArray()[optionIndex - 1];
			AppSettings.getInstance().setActivedSleepTimeIndex(optionIndex);
			this.activity.startCountdown(this.activity.fractionMinutes);
		} else {
			this.activity.showMessageById(R.string.music_alarm_unable_tips);
			this.activity.seekBar.setFraction(AppSettings.getInstance().getActivedSleepTimeIndex());
		}
	}

}
