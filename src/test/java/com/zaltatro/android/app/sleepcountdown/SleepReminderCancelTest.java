/*
 * Turns the countdown on, fires its reminder alarm, opens the reminder from the intent that alarm
 * started and presses cancel. Afterwards no exit alarm may be scheduled, the stored sleep time
 * must be 0 and the countdown box on the timer page unchecked, so that all three are undone
 * together.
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
public class SleepReminderCancelTest {

	private MediaActivity app;
	private ShadowAlarmManager alarms;

	@Before
	public void openTimerPage() throws Exception {
		app = TimerPage.open();
		alarms = TimerPage.alarms(app);
	}

	@Test
	public void cancellingFromTheReminderTakesBackBothAlarmsAndTheSwitch() {
		MusicAlarmActivity page = (MusicAlarmActivity) Screens.front(app);
		page.getView().findViewById(R.id.countdown_check_box).performClick();
		Screens.idle();
		alarms.fireAlarm(TimerPage.scheduled(alarms, KGIntent.SLEEP_MODE_DIALOG_ACTION));
		Screens.idle();
		// Built from the very intent the fired reminder alarm started, so the dialog gets the same
		// extras the app sent.
		DialogSleepModeConfirmActivity reminder = Robolectric
				.buildActivity(DialogSleepModeConfirmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		reminder.findViewById(R.id.common_dialog_btn_cancel).performClick();
		Screens.idle();
		// The exit alarm is gone, the stored sleep time is 0 and the switch on the timer page,
		// still open below, is off.
		assertNull(TimerPage.scheduled(alarms, KGIntent.EXIT_APP_ACTION));
		assertEquals(0, AppSettings.getInstance().getSleepAtTime());
		assertFalse(((CheckBox) page.getView().findViewById(R.id.countdown_check_box)).isChecked());
	}
}
