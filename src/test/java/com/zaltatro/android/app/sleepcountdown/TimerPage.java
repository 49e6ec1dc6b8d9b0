package com.zaltatro.android.app.sleepcountdown;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.mymusic.LibraryJobTest;

import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The timer page the sleep countdown and music alarm tests start from. */
final class TimerPage {

	/** Starts the app with one local song (the alarm's ring) and opens the "more" page's timer cell. */
	static MediaActivity open() throws Exception {
		MediaActivity app = Screens.start();
		LibraryJobTest.addSong("music", "歌手", "晨曲");
		Screens.tap(app, "更多");
		Screens.tap(app, "定时停止播放");
		return app;
	}

	static ShadowAlarmManager alarms(MediaActivity app) {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The alarm set for this action, or null. */
	static ScheduledAlarm scheduled(ShadowAlarmManager alarms, String action) {
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}
}
