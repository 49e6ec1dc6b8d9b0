/*
 * Turns the sleep countdown on from the timer page that TimerPage.open reaches and follows its two
 * system alarms through the shadow alarm manager, which the test fires by hand. The reminder alarm
 * is due 30 seconds before the exit alarm and starts DialogSleepModeConfirmActivity; the exit
 * alarm's broadcast goes to AppExitReceiver, which leads to KGExitAppService being started.
 */
package com.zaltatro.android.app.sleepcountdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.widget.CheckBox;

import com.zaltatro.android.app.AlarmPlaybackActivity;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.common.constant.KGIntent;
import com.zaltatro.framework.service.AppExitReceiver;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The sleep countdown and the music alarm, opened from the "more" page's timer cell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SleepCountdownTest {

	/**
	 * Set again before each test by openTimerPage, so every test starts on a freshly opened timer
	 * page.
	 */
	private MediaActivity app;
	private ShadowAlarmManager alarms;

	@Before
	public void openTimerPage() throws Exception {
		app = TimerPage.open();
		alarms = TimerPage.alarms(app);
	}

	@Test
	public void countdownAsksHalfAMinuteBeforeAndEndsTheAppWhenItRunsOut() {
		MusicAlarmActivity page = (MusicAlarmActivity) Screens.front(app);
		page.getView().findViewById(R.id.countdown_check_box).performClick();
		Screens.idle();

		// Each alarm is found by its intent's action; null means the countdown did not set it.
		ScheduledAlarm end = TimerPage.scheduled(alarms, KGIntent.EXIT_APP_ACTION);
		ScheduledAlarm ask = TimerPage.scheduled(alarms, KGIntent.SLEEP_MODE_DIALOG_ACTION);
		assertNotNull(end);
		assertNotNull(ask);
		// The exit alarm is due at the stored sleep time, the reminder exactly 30000 ms (half a
		// minute) earlier.
		assertEquals(AppSettings.getInstance().getSleepAtTime(), end.triggerAtTime);
		assertEquals(30000, end.triggerAtTime - ask.triggerAtTime);
		assertEquals(AppExitReceiver.class.getName(),
				shadowOf(end.operation).getSavedIntent().getComponent().getClassName());

		alarms.fireAlarm(ask);
		Screens.idle();
		Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(DialogSleepModeConfirmActivity.class.getName(), dialog.getComponent().getClassName());

		alarms.fireAlarm(end);
		Screens.idle();
		// Every started service is drained until getNextStartedService returns null; other
		// services may have been started too, so any one whose class ends in KGExitAppService is
		// enough.
		boolean exitStarted = false;
		for (Intent service = shadowOf(app.getApplication()).getNextStartedService(); service != null;
				service = shadowOf(app.getApplication()).getNextStartedService()) {
			exitStarted |= service.getComponent().getClassName().endsWith("KGExitAppService");
		}
		assertTrue(exitStarted);
	}
}
