/*
 * Supplies the helpers the other tests share, plus one test of local playback. addLocalSong leaves
 * what a scan would for a song: a file on the card, a duration registered with ShadowMediaPlayer
 * for its path, and a library row. startPlaying adds such songs after starting the main screen and
 * taps play, and waitFor polls the playback service while advancing the main looper. The test then
 * drives the song from the playing bar and the player through pause, resume, next, previous, play
 * mode and a rename in the queue.
 */
package com.zaltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Play music: the home panel's "play local music" fills the playback service's queue with the
 * local songs and plays one; the playing bar and the player show it and drive it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class PlayMusicTest {

	/** A local song as the scan leaves it: an audio file on the card and its row in the library. */
	public static long addLocalSong(String singer, String title, int durationMs) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "music");
		dir.mkdirs();
		File file = new File(dir, singer + " - " + title + ".mp3");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The 4096 zero bytes only give the file a size; playback length comes from the media
			// info registered below.
			out.write(new byte[4096]);
		}
		// Registers the duration under this path, so the shadowed player reports durationMs for
		// the file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		// The first argument is the hexadecimal hashCode of the file name, such as 歌手甲 - 第一首.mp3,
		// and the size is the file's 4096 bytes.
		return LocalSongStore.insertOrUpdateSong(Integer.toHexString(file.getName().hashCode()), "mp3", file.getName(),
				title, "", singer, durationMs, (int) file.length(), 128, file.getAbsolutePath(), 1);
	}

	/** Runs the main looper and the app's threads until the condition holds (at most 30 s). */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// The limit is wall-clock time, 30000 ms from now.
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for: " + what);
			}
			// Each round advances the main looper 50 ms of virtual time and then sleeps 20 ms of
			// real time, so work on other threads can progress between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		// One more 50 ms after success runs main-looper work already posted before the caller's
		// next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Starts the app and plays the local songs from the home panel, as a user does. */
	static MediaActivity startPlaying(String... singerTitle) throws Exception {
		MediaActivity main = Launcher.start();
		// Arguments come as singer, title pairs, and every song lasts 180000 ms, shown as 3:00.
		for (int i = 0; i < singerTitle.length; i += 2) {
			addLocalSong(singerTitle[i], singerTitle[i + 1], 180000);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main.findViewById(R.id.navigation_localmusic_play).performClick();
		waitFor("the service plays", ServiceUtil::isPlaying);
		return main;
	}

	static String text(MediaActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString().trim();
	}

	static String state() {
		// Used in failure messages to show the service's playing flag, title and queue index at
		// the moment of the check.
		return "[playing=" + ServiceUtil.isPlaying() + " song=" + ServiceUtil.getCurrentSongTitle() + " index=" + ServiceUtil.getCurrentIndex() + "]";
	}

	@Test
	public void playLocalMusicFromTheHomePanelThenDriveItFromThePlayer() throws Exception {
		MediaActivity main = startPlaying("歌手甲", "第一首", "歌手乙", "第二首");
		// ServiceUtil.getCurrentPosition gives the position
		waitFor("the song is heard", () -> ServiceUtil.getCurrentPosition() > 0);
		String first = ServiceUtil.getCurrentSongTitle();
		// The test does not fix which of the two songs plays first, so either is accepted.
		assertTrue(first, first.equals("歌手甲 - 第一首") || first.equals("歌手乙 - 第二首"));
		// Both singers have three characters: 歌手甲 - 第一首 gives 歌手甲 from indexes 0 to 2 and 第一首 from
		// index 6, after the three-character separator.
		String singer = first.substring(0, 3);
		String title = first.substring(6);
		waitFor("the playing bar shows the song " + state(), () -> title.equals(text(main, R.id.playing_bar_song_name)));
		assertEquals(singer, text(main, R.id.playing_bar_singer_name));
		main.findViewById(R.id.playing_bar_clickable_bg).performClick();
		waitFor("the player shows the song", () -> text(main, R.id.player_song_name).contains(title));

		main.findViewById(R.id.player_playback_toggle).performClick();
		waitFor("paused " + state(), () -> !ServiceUtil.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.findViewById(R.id.player_playback_toggle).performClick();
		waitFor("playing again " + state(), ServiceUtil::isPlaying);
		assertEquals("the same song resumes", first, ServiceUtil.getCurrentSongTitle());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.findViewById(R.id.player_playback_next).performClick();
		waitFor("the other song plays " + state(), () -> !first.equals(ServiceUtil.getCurrentSongTitle()) && ServiceUtil.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.findViewById(R.id.player_playback_prev).performClick();
		waitFor("back to the first song " + state(), () -> first.equals(ServiceUtil.getCurrentSongTitle()));

		int mode = ServiceUtil.getPlayModeIndex();
		main.findViewById(R.id.player_playback_mode).performClick();
		// There are four modes and the index wraps, so 3 moves on to 0.
		waitFor("the play mode moved on " + mode, () -> ServiceUtil.getPlayModeIndex() == (mode + 1) % 4);

		// Renaming a song (CommonConfirmDialog, SongInfoDialog) renames it in the queue; its hash stays.
		String hash = ServiceUtil.getCurrentHash();
		// The new title is read back from the service at once, with no waitFor in between.
		ServiceUtil.setQueueSongName(ServiceUtil.getCurrentSongId(), "歌手甲 - 新名字");
		assertEquals("歌手甲 - 新名字", ServiceUtil.getCurrentSongTitle());
		assertEquals(hash, ServiceUtil.getCurrentHash());
	}
}
