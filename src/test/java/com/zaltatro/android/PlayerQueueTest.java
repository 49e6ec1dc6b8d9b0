/*
 * Plays two songs from the local library and works the full player screen against the playback
 * service. It likes songs into playlist 1 and picks the other song from the queue dialog. It drags
 * the seek bar to the middle, then clears the queue, first cancelling and then confirming. scanned
 * writes each song the way a scan leaves it: a file on external storage, a media duration known to
 * ShadowMediaPlayer and one library row through the batch content URI. The library must be fresh
 * and the songs inserted before the play button is tapped, because the play button plays whatever
 * the library holds. After the queue is cleared, a new play is checked to start a fresh queue.
 */
package com.zaltatro.android;

import static com.zaltatro.android.PlayMusicTest.text;
import static com.zaltatro.android.PlayMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MediaStatInfo;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.PositionDao;
import com.zaltatro.framework.database.SongContract;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player's favourite button, its queue dialog and its seek bar act on what plays (songs the scan
 * put in the library), and the play is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class PlayerQueueTest {

	@Test
	public void likeTheSongThenPlayAnotherFromTheQueueAndSeekToItsMiddle() throws Exception {
		// A fresh phone: the provider keeps its library helper per process.
		Launcher.freshLibrary();
		MediaActivity main = Launcher.start();
		scanned("歌手甲", "第一首");
		scanned("歌手乙", "第二首");
		// Three seconds of main-looper time let the app pick up the two inserted rows before the
		// play button is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main.findViewById(R.id.navigation_localmusic_play).performClick();
		waitFor("the service plays", ServiceUtil::isPlaying);
		// Its play record: the song's id, 2 for a local file, and its length.
		ArrayList records = PositionDao.queryByDate(1);
		// The last record in the returned list is the one checked, the play just started.
		MediaStatInfo record = (MediaStatInfo) records.get(records.size() - 1);
		assertEquals(ServiceUtil.getCurrentSongId(), record.getDuration());
		assertEquals(2, record.getBitrate());
		// 180000 is the length scanned gives every song, both in the library row and in
		// ShadowMediaPlayer.
		assertEquals(180000, record.getCreateTime());
		main.findViewById(R.id.playing_bar_clickable_bg).performClick();
		// Idling inside the condition keeps the pager's scroll moving; without it,
		// isPagerScrolling could stay true until the timeout.
		waitFor("the player card settles", () -> {
			Launcher.idle();
			return !main.isPagerScrolling();
		});
		View like = main.findViewById(R.id.player_btn_like);
		waitFor("the like button is ready", like::isClickable);
		// The id and hash are captured before the click because membership in playlist 1 is looked
		// up by both.
		long id = ServiceUtil.getCurrentSongId();
		String hash = ServiceUtil.getCurrentHash();
		like.performClick();
		waitFor("the song is in the favourites (playlist 1)", () -> PlaylistSongStore.containsSong(1, id, hash));

		String first = ServiceUtil.getCurrentSongTitle();
		main.findViewById(R.id.player_btn_current_playlist).performClick();
		Dialog queue = ShadowDialog.getLatestDialog();
		ListView list = (ListView) queue.findViewById(android.R.id.list);
		waitFor("the queue lists both songs", () -> list.getAdapter().getCount() == 2);
		// With exactly two songs queued at indexes 0 and 1, this picks the other one: a current
		// index of 0 gives 1, and 1 gives 0.
		int other = 1 - ServiceUtil.getCurrentIndex();
		String otherTitle = ((KGSong) list.getAdapter().getItem(other)).getDisplayName();
		assertNotEquals(first, otherTitle);
		// No row view is passed; position and id are both the list index.
		list.performItemClick(null, other, other);
		waitFor("the tapped song plays", () -> otherTitle.equals(ServiceUtil.getCurrentSongTitle()) && ServiceUtil.isPlaying());
		// Liked too, it joins the first in the favourites; liked again, it leaves them.
		waitFor("the like button is ready again", like::isClickable);
		like.performClick();
		waitFor("both songs are in the favourites", () -> PlaylistSongStore.countSongsInPlaylist(1) == 2);
		waitFor("the like button is ready again", like::isClickable);
		like.performClick();
		waitFor("the song left the favourites", () -> PlaylistSongStore.countSongsInPlaylist(1) == 1);

		// A finger on the middle of the seek bar (ServiceUtil.getCurrentPosition gives the position).
		SeekBar seeker = (SeekBar) main.findViewById(R.id.player_seeker);
		waitFor("the seek bar is enabled", () -> seeker.isEnabled() && seeker.getWidth() > 0);
		// The touch lands in the bar's centre and moves 1 pixel before lifting, so the seek bar
		// sees a drag ending near half its width; half of 180000 ms is 90000, and the 80000 to
		// 100000 window allows for rounding and playback moving on.
		float x = seeker.getWidth() / 2f;
		float y = seeker.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		seeker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		seeker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + 1, y, 0));
		seeker.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + 1, y, 0));
		waitFor("the song plays from about its middle", () -> ServiceUtil.getCurrentPosition() > 80000 && ServiceUtil.getCurrentPosition() < 100000);

		// The queue dialog's clean button asks first: 取消 leaves the queue playing, 确定 empties it and stops.
		clearQueue(main, R.id.common_dialog_btn_cancel);
		// Cancelling must leave both songs queued.
		assertEquals(2, ServiceUtil.getAllSongs().length);
		waitFor("the song plays on", ServiceUtil::isPlaying);
		clearQueue(main, R.id.common_dialog_btn_ok);
		waitFor("the queue is empty and stopped", () -> ServiceUtil.getAllSongs().length == 0 && !ServiceUtil.isPlaying());
		assertEquals("no song is current", -1, ServiceUtil.getCurrentSongId());
		// After the stop, three seconds of looper time must not move the position, which proves
		// playback is no longer advancing.
		long stoppedAt = ServiceUtil.getCurrentPosition();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(stoppedAt, ServiceUtil.getCurrentPosition());
		assertEquals("", text(main, R.id.player_song_name));
		// With no current song, the playing bar falls back to the app's name.
		assertEquals(main.getString(R.string.app_name), text(main, R.id.playing_bar_song_name));
		main.findViewById(R.id.player_btn_current_playlist).performClick();
		assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).getAdapter().getCount());
		// A list played afterwards is the new queue.
		main.findViewById(R.id.navigation_localmusic_play).performClick();
		waitFor("the list plays as the new queue", () -> ServiceUtil.isPlaying() && ServiceUtil.getAllSongs().length == 2);
		// The service's title must end in " - " followed by the bar's text, so the bar shows the
		// part after that separator.
		waitFor("the bar shows its song", () -> ServiceUtil.getCurrentSongTitle().endsWith(" - " + text(main, R.id.playing_bar_song_name)));
	}

	/**
	 * The order matters: open the queue dialog, tap its clean button, idle so the confirmation
	 * dialog appears and becomes the latest dialog, then tap the given button on it and idle again
	 * so the result is applied.
	 */
	private static void clearQueue(MediaActivity main, int button) {
		main.findViewById(R.id.player_btn_current_playlist).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.player_queue_clean).performClick();
		Launcher.idle();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		Launcher.idle();
	}

	/** A song as the scan leaves it: its file on the card and the library row the scan's batch insert writes. */
	static void scanned(String singer, String title) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "music");
		dir.mkdirs();
		File file = new File(dir, singer + " - " + title + ".mp3");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Arrays.copyOf pads the file name's UTF-8 bytes with zeros to exactly 4096 bytes, the
			// same size given to the library row below; a name longer than 4096 bytes would be cut
			// off.
			out.write(Arrays.copyOf(file.getName().getBytes("UTF-8"), 4096));
		}
		// This registers a 180000 ms duration with zero preparation delay for the file's path, so
		// the shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
		RuntimeEnvironment.getApplication().getContentResolver().bulkInsert(SongContract.BATCH_CONTENT_URI, new ContentValues[] {
				LocalSongStore.buildLocalSongValues(file.getName(), title, "", singer, 180000, 4096, 128, file.getAbsolutePath()) });
	}
}
