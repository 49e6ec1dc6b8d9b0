/*
 * Plays two local songs, sends screen-off broadcasts and looks among the started activities for
 * the lock screen: none when the LOCK_SCREEN_KEY preference is off, one when it is on. The lock
 * screen built from that intent is checked against the playback service for artist and times. Its
 * toggle and next buttons are then shown to pause, resume and skip the service's song. Because
 * nextLockScreen consumes the started-activity queue, each check sees only activities started
 * since the one before.
 */
package com.zaltatro.android;

import static com.zaltatro.android.PlayMusicTest.startPlaying;
import static com.zaltatro.android.PlayMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zaltatro.android.app.lockscreen.LockScreenActivity;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Lock screen: with the setting on and music playing, turning the screen off opens the app's lock
 * screen, which shows the song and whose buttons drive the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class LockScreenTest {

	private static Intent nextLockScreen(Application app) {
		// Takes intents in order, skipping any without a component or for another class, and
		// returns null once the queue is empty; skipped intents are gone for later calls.
		for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
			if (intent.getComponent() != null && LockScreenActivity.class.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void screenOffWhilePlayingOpensTheLockScreenThatDrivesThePlayer() throws Exception {
		startPlaying("歌手甲", "第一首", "歌手乙", "第二首");
		Application app = RuntimeEnvironment.getApplication();
		String first = ServiceUtil.getCurrentSongTitle();

		// commit writes synchronously, so the preference is in place before the broadcast below is
		// handled.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LOCK_SCREEN_KEY", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// With a condition that already holds, waitFor skips its loop and just idles the main
		// looper for 50 ms, which lets the broadcast be handled.
		waitFor("idle", () -> true);
		assertNull("no lock screen with the setting off", nextLockScreen(app));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LOCK_SCREEN_KEY", true).commit();

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		waitFor("idle", () -> true);
		Intent open = nextLockScreen(app);
		assertNotNull("the lock screen opens", open);
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, open).setup().get();
		assertEquals(ServiceUtil.getCurrentArtist(), ((TextView) lock.findViewById(R.id.artist_text)).getText().toString());
		// The songs last 3:00 and this one has played a few seconds.
		assertEquals("3:00", ((TextView) lock.findViewById(R.id.play_total_time)).getText().toString());
		// A prefix of 0:0 means fewer than ten seconds have played.
		assertTrue(((TextView) lock.findViewById(R.id.play_current_time_text)).getText().toString().startsWith("0:0"));

		lock.findViewById(R.id.toggle_button).performClick();
		waitFor("paused from the lock screen", () -> !ServiceUtil.isPlaying());
		// While paused, a screen-off starts no lock screen even though the setting is on.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		waitFor("idle", () -> true);
		assertNull("no lock screen while nothing plays", nextLockScreen(app));
		lock.findViewById(R.id.toggle_button).performClick();
		waitFor("playing again", ServiceUtil::isPlaying);
		// Resuming keeps the song that was paused rather than moving on.
		assertEquals(first, ServiceUtil.getCurrentSongTitle());

		lock.findViewById(R.id.next_button).performClick();
		waitFor("the next song", () -> !first.equals(ServiceUtil.getCurrentSongTitle()));
	}
}
