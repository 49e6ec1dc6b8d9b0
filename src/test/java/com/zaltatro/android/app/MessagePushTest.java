package com.zaltatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.setting.operator.AppSettings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Message push: the wake-up alarm the start schedules reaches MessagePushReceiver, which after a
 * week without a launch asks the server and posts the album it names as a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessagePushTest {

	@Test
	public void pushAlarmAfterAWeekIdlePostsTheServersAlbum() throws Exception {
		MediaActivity app = Screens.start();
		AppSettings2.getInstance().setAppLastLaunchTime(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		AppSettings2.getInstance().setPlayerRunning(false);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm wake = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if ("com.zaltatro.android.action_messagepush_alarm_update"
					.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				wake = alarm;
			}
		}
		alarms.fireAlarm(wake);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent[] open = new Intent[1];
		Screens.idleUntil(() -> {
			for (Notification posted : shadowOf(notifications).getAllNotifications()) {
				Intent sent = posted.contentIntent == null ? null : shadowOf(posted.contentIntent).getSavedIntent();
				if (sent != null && "com.zaltatro.android.action.invoke_for_message_push".equals(sent.getAction())) {
					open[0] = sent;
				}
			}
			return open[0] != null;
		});
		assertEquals(2, open[0].getIntExtra("ctype", 0));
		assertTrue(open[0].getBundleExtra("pushargs").getInt("albumid") > 0);
		assertEquals(MediaActivity.class.getName(),
				open[0].resolveActivity(app.getPackageManager()).getClassName());
	}
}
