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
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.Launcher;
import com.zaltatro.android.app.AlarmPlaybackActivity;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.common.constant.KGIntent;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mymusic.LibraryJobTest;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.AppExitReceiver;
import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.util.List;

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
		LibraryJobTest.addSong("music", "歌手", "暮曲");
		AlarmPlaybackActivity ringing = Robolectric.buildActivity(AlarmPlaybackActivity.class, playback).setup().get();
		TextView song = ringing.findViewById(R.id.display_name);
		Screens.idleUntil(() -> {
			Launcher.idle();
			return AlarmPlaybackManager.isPlaying() && song.getText().length() > 0;
		});
		Screens.idle();
		assertTrue(AlarmPlaybackManager.isPlaying());
		assertTrue(song.getText().toString(), song.getText().toString().matches("晨曲|午曲|暮曲"));
		// the song is heard: the alarm's player moves on
		assertTrue(AlarmPlaybackManager.getPosition() > 0);

		// The previous, next and app-entry controls show their art.
		for (int control : new int[] {R.id.pre_btn, R.id.next_btn, R.id.alarm_kugou_entry}) {
			assertNotNull(((ImageView) ringing.findViewById(control)).getDrawable());
		}

		// 暂停 pauses the song and play goes on with it.
		ringing.findViewById(R.id.play_btn).performClick();
		Screens.idle();
		assertFalse(AlarmPlaybackManager.isPlaying());
		ringing.findViewById(R.id.play_btn).performClick();
		Screens.idle();
		assertTrue(AlarmPlaybackManager.isPlaying());

		// 下一首 plays the song after it in the library's order, 上一首 the one before that.
		List<?> queue = LocalSongStore.getResultCollections().getHistoryList();
		int playing = 0;
		while (!((KGSong) queue.get(playing)).getTrackName().equals(song.getText().toString())) {
			playing++;
		}
		ringing.findViewById(R.id.next_btn).performClick();
		Screens.idle();
		assertEquals(((KGSong) queue.get((playing + 1) % queue.size())).getTrackName(), song.getText().toString());
		assertTrue(AlarmPlaybackManager.getPosition() > 0);
		ringing.findViewById(R.id.pre_btn).performClick();
		Screens.idle();
		assertEquals(((KGSong) queue.get(playing)).getTrackName(), song.getText().toString());
	}

	@Test
	public void alarmWithMoreThan500SongsPlays() throws Exception {
		// A new process: no alarm player is bound from the case before (statics outlive a case).
		AlarmPlaybackManager.stopAndUnbind(app);
		// The player gets such a library in chunks of 500 songs, then starts one of them.
		for (int i = 1; i <= 500; i++) {
			LibraryJobTest.addSong("music", "歌手", "曲" + i);
		}
		Screens.tap(app, "添加闹钟");
		Screens.tap(app, "保存");
		alarms.fireAlarm(TimerPage.scheduled(alarms, "com.zaltatro.android.action.ALARM_ALERT"));
		Screens.idle();
		Intent playback = shadowOf(app.getApplication()).getNextStartedActivity();
		AlarmPlaybackActivity ringing = Robolectric.buildActivity(AlarmPlaybackActivity.class, playback).setup().get();
		TextView song = ringing.findViewById(R.id.display_name);
		Screens.idleUntil(() -> {
			Launcher.idle();
			return AlarmPlaybackManager.isPlaying() && song.getText().length() > 0;
		});
		assertTrue(AlarmPlaybackManager.isPlaying());
		assertTrue(song.getText().toString(), song.getText().toString().matches("[晨午暮]?曲\\d*"));
	}
}
