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
public class MusicAlarmTest {

	private MediaActivity app;
	private ShadowAlarmManager alarms;

	@Before
	public void openTimerPage() throws Exception {
		app = TimerPage.open();
		alarms = TimerPage.alarms(app);
	}

	@Test
	public void savedAlarmRingsThroughItsReceiverAndComesBackAfterABoot() {
		Screens.tap(app, "添加闹钟");
		assertTrue(Screens.front(app) instanceof MusicAlarmEditorActivity);
		Screens.tap(app, "保存");

		assertNotNull(TimerPage.scheduled(alarms, "com.zaltatro.android.action.ALARM_ALERT"));
		// A reboot loses the system's alarms; the boot receiver sets the next one again.
		AlarmScheduler.cancelAlarm(app);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		Screens.idle();

		ScheduledAlarm ring = TimerPage.scheduled(alarms, "com.zaltatro.android.action.ALARM_ALERT");
		assertNotNull(ring);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(ring.operation).getSavedIntent().getComponent().getClassName());
		alarms.fireAlarm(ring);
		Screens.idle();
		Intent playback = shadowOf(app.getApplication()).getNextStartedActivity();
		assertEquals(AlarmPlaybackActivity.class.getName(), playback.getComponent().getClassName());
	}
}
