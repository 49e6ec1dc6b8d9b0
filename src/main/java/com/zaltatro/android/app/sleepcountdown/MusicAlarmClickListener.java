/*
 * Reports each click, then opens the alarm editor page with a null argument bundle. If the
 * activity counts zero local songs, it shows a dialog instead.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.view.View;

import com.zaltatro.framework.statistics.report.ClickEvent;

class MusicAlarmClickListener implements View.OnClickListener {

	final MusicAlarmActivity activity;

	MusicAlarmClickListener(MusicAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClickEvent.reportAlarmClick(v.getId(), this.activity.getAppContext());
		if (this.activity.localSongCount == 0) {
			this.activity.showNoLocalSongDialog();
		} else {
			this.activity.startFragment(MusicAlarmEditorActivity.class, null);
		}
	}
}
