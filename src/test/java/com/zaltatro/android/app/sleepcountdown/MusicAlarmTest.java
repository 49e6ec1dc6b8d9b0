package com.zaltatro.android.app.sleepcountdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.android.app.AlarmPlaybackActivity;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.common.constant.KGIntent;
import com.zaltatro.android.mymusic.LibraryJobTest;
import com.zaltatro.framework.service.AlarmPlaybackService;
import com.zaltatro.framework.service.AppExitReceiver;
import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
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
	public void savedAlarmRingsThroughItsReceiverAndComesBackAfterABoot() throws Exception {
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

		// The ringing screen starts the alarm's playback service and binds to it: the phone creates
		// the service, then answers the bind with its binder. The alarm plays a song of the library.
		LibraryJobTest.addSong("music", "歌手", "午曲");
		ComponentName name = new ComponentName(app, AlarmPlaybackService.class);
		shadowOf(app.getApplication()).declareComponentUnbindable(name);
		AlarmPlaybackActivity ringing = Robolectric.buildActivity(AlarmPlaybackActivity.class, playback).setup().get();
		ServiceConnection[] bind = new ServiceConnection[1];
		Screens.idleUntil(() -> {
			for (ServiceConnection connection : shadowOf(app.getApplication()).getBoundServiceConnections()) {
				if (connection.getClass().getSimpleName().equals("AlarmServiceConnection")) {
					bind[0] = connection;
				}
			}
			return bind[0] != null;
		});
		bind[0].onServiceConnected(name, Robolectric.buildService(AlarmPlaybackService.class).create().get().onBind(null));
		TextView song = ringing.findViewById(R.id.display_name);
		Screens.idleUntil(() -> AlarmPlaybackManager.isPlaying() && song.getText().length() > 0);
		Screens.idle();
		assertTrue(AlarmPlaybackManager.isPlaying());
		assertTrue(song.getText().toString(), song.getText().toString().matches("晨曲|午曲"));
	}
}
