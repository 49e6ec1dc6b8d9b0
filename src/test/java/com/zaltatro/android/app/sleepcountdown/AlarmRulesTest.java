/*
 * Checks AlarmReceiver and AlarmScheduler directly, without any screen: the receiver gets a
 * hand-built ring intent that carries a parcelled KGAlarm, and the scheduler's system alarm is
 * read back from Robolectric's ShadowAlarmManager. alarm() builds the stored alarm and ring()
 * wraps it for the receiver.
 */
package com.zaltatro.android.app.sleepcountdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import com.zaltatro.android.app.AlarmPlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The rules the alarm rests on: it rings only within half an hour of its time, and turning it off
 * takes back the system alarm that turning it on set.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * An enabled alarm at 8:00 with the given weekday mask, an empty alert and message, and its
	 * ring time at in milliseconds.
	 */
	private static KGAlarm alarm(long at, int days) {
		KGAlarm alarm = new KGAlarm();
		alarm.setEnabled(true);
		alarm.setHour(8);
		alarm.setMinutes(0);
		alarm.setDaysOfWeek(new RepeatDays(days));
		alarm.setAlert(Uri.parse(""));
		alarm.setAlarmTime(at);
		alarm.setMessage("");
		return alarm;
	}

	private Intent ring(KGAlarm alarm) {
		// The alarm travels as the parcel's marshalled bytes under the raw-data extra, sent
		// explicitly to AlarmReceiver.
		Parcel out = Parcel.obtain();
		alarm.writeToParcel(out, 0);
		return new Intent("com.zaltatro.android.action.ALARM_ALERT").setClass(app, AlarmReceiver.class)
				.putExtra("com.zaltatro.android.action.ALARM_RAW_DATA", out.marshall());
	}

	@Test
	public void ringsOnlyWithinHalfAnHourOfItsTime() {
		long now = System.currentTimeMillis();
		// 31 minutes late, one past the half hour, nothing is started; one minute late, the
		// playback screen is.
		new AlarmReceiver().onReceive(app, ring(alarm(now - 31 * 60 * 1000L, 0)));
		assertNull(shadowOf(app).getNextStartedActivity());

		new AlarmReceiver().onReceive(app, ring(alarm(now - 60 * 1000L, 0)));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmPlaybackActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void turningTheAlarmOffTakesBackTheSystemAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// 127 sets bits 0 to 6, every day of the week, so a system alarm is due whatever today is.
		KGAlarm stored = alarm(0, 127);
		stored.setHour(7);
		stored.setMinutes(30);
		AlarmScheduler.addAlarm(app, stored);
		assertTrue(alarms.getScheduledAlarms().size() > 0);
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarms.getScheduledAlarms().get(0).operation)
				.getSavedIntent().getComponent().getClassName());

		// Cancelling all alarms must leave the shadow with none scheduled, including the one
		// addAlarm set.
		AlarmScheduler.cancelAllAlarms(app);
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
