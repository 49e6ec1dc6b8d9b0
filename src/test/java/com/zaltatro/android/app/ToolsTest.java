package com.zaltatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.app.bytecounter.ByteCounterActivity;
import com.zaltatro.android.app.invitecode.InviteActivity;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.setting.operator.ByteCounterPreferences;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The small tools: the first-run guide over the main screen; the traffic counter, which shows what
 * the app took from the network since the start, under the network it came over, and resets; the
 * invite code, checked by the server; and message push: the wake-up alarm the start schedules
 * reaches MessagePushReceiver, which after a week without a launch asks the server and posts the
 * album it names as a notification. Nothing in the app starts the traffic counter or the invite
 * page, so their tests open them after the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ToolsTest {

	private static String counted(ByteCounterActivity counter) {
		return ((TextView) counter.findViewById(R.id.G2_len)).getText().toString();
	}

	@Test
	public void trafficCounterShowsWhatTheAppDownloadedAndResets() throws Exception {
		MediaActivity app = Screens.start();
		String zero = Formatter.formatFileSize(app, 0);
		// The phone the host gives is on a 2G mobile network: the start's requests count there (once
		// their replies are read).
		ByteCounterActivity[] counter = new ByteCounterActivity[1];
		Screens.idleUntil(() -> !zero.equals(counted(
				counter[0] = Robolectric.buildActivity(ByteCounterActivity.class).setup().get())));
		assertNotEquals(zero, counted(counter[0]));
		counter[0].findViewById(R.id.common_dialog_btn_ok).performClick();
		assertEquals(0, ByteCounterPreferences.getInstance().getByteCount("2G"));
	}

	@Test
	public void firstRunGuideClosesFromItsStartButtonForGood() throws Exception {
		// A fresh install (an earlier test in this JVM may have seen the guide through the app's settings).
		AppStateSettings.getInstance().setShowGuide(false);
		MediaActivity app = Screens.start();
		// The guide lies over the whole window: a pager added to the window's own view.
		android.view.ViewGroup window = (android.view.ViewGroup) app.getWindow().getDecorView();
		ViewPager guide = (ViewPager) window.getChildAt(window.getChildCount() - 1);
		assertEquals(View.VISIBLE, guide.getVisibility());
		// The user swipes to the fourth page and taps its start button.
		guide.setCurrentItem(3);
		Screens.idle();
		guide.findViewById(R.id.guide_btn_start).performClick();
		Screens.idleUntil(() -> guide.getVisibility() == View.GONE);
		assertEquals(View.GONE, guide.getVisibility());
		assertTrue(AppStateSettings.getInstance().isShowGuide());
	}

	@Test
	public void inviteCodeIsCheckedByTheServer() throws Exception {
		Screens.start();
		InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
		((EditText) invite.findViewById(R.id.invite_code)).setText("NOPE");
		invite.findViewById(R.id.invite_btn).performClick();
		Screens.idleUntil(() -> ((TextView) invite.findViewById(R.id.invite_result)).length() > 0);
		assertEquals("校验失败，请重新输入验证码!", ((TextView) invite.findViewById(R.id.invite_result)).getText().toString());

		((EditText) invite.findViewById(R.id.invite_code)).setText("MUSIC2013");
		invite.findViewById(R.id.invite_btn).performClick();
		Screens.idleUntil(() -> invite.isFinishing());
		assertEquals("com.zaltatro.android.VIEW_MEDIA", shadowOf(invite).getNextStartedActivity().getAction());
	}

	@Test
	public void pushAlarmAfterAWeekIdlePostsTheServersAlbum() throws Exception {
		MediaActivity app = Screens.start();
		AppStateSettings.getInstance().setAppLastLaunchTime(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		AppStateSettings.getInstance().setPlayerRunning(false);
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
