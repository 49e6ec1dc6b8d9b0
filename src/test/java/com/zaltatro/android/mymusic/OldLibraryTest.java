/*
 * Checks that songs and playlists in an old database file reach the current library. The test
 * first writes an audio file and a database with one song row, one playlist row and one map row
 * linking them, then closes it. It then opens the file through the splash, waits for the splash to
 * start UpdateDBActivity, and runs that activity. It waits until the old database file has been
 * removed. Finally it checks the playlist's song count and the local music list. The new-install
 * flag is cleared before the splash runs.
 */
package com.zaltatro.android.mymusic;

import static com.zaltatro.android.mymusic.LibraryJobTest.shown;
import static com.zaltatro.android.mymusic.LibraryJobTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.app.UpdateDBActivity;
import com.zaltatro.android.app.splash.SplashActivity;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An older version's KugouMusic.db: the splash's old-database check opens UpdateDBActivity, which
 * carries its songs and playlists into the current library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OldLibraryTest {

	@Test
	public void anOldVersionsSongsAndPlaylistsComeIntoTheLibrary() throws Exception {
		// An older version was installed (no new install) and left its KugouMusic.db.
		AppStateSettings.getInstance().setNewInstall(false);
		// The song row's filePath names this file, and its 4096 bytes match the row's size column.
		File file = new File(Environment.getExternalStorageDirectory(), "music/周杰伦 - 晴天.mp3");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[4096]);
		}
		// Mode 0 is private; the file lands in the app's database directory, which is the path
		// checked at the end.
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("KugouMusic.db", 0, null);
		// The full old song table; the insert below fills only seven of its columns.
		old.execSQL("CREATE TABLE kugou_songs (_id INTEGER PRIMARY KEY, sid INTEGER, type INTEGER, trackName TEXT,"
				+ " albumName TEXT, artistName TEXT, size INTEGER, duration INTEGER, hashValue TEXT, filePath TEXT,"
				+ " parentPath TEXT, error INTEGER, netType INTEGER, playCount INTEGER, display_name TEXT, bitrate INTEGER,"
				+ " extName TEXT, m4aUrl TEXT, mvHashvalue TEXT, mvtrack INTEGER, mvtype INTEGER, mime_type TEXT,"
				+ " is_delete INTEGER, quality INTEGER, sq_hash TEXT, sq_size INTEGER, add_date INTEGER)");
		// Playlist type 1 is the type looked up later with getPlaylistsByType(1).
		old.execSQL("CREATE TABLE kugou_playlists (_id INTEGER PRIMARY KEY, name TEXT, type INTEGER, create_type INTEGER,"
				+ " add_date INTEGER, modified_date INTEGER)");
		// One row linking playlist 7 to song 5: the one song the playlist should bring over.
		old.execSQL("CREATE TABLE kugou_playlist_audio_map (playlist_id INTEGER, audio_id INTEGER, add_date INTEGER)");
		// The placeholder takes the file's path, so the row points at the file written above.
		old.execSQL("INSERT INTO kugou_songs (_id, type, display_name, extName, filePath, size, duration)"
				+ " VALUES (5, 0, '周杰伦 - 晴天', 'mp3', ?, 4096, 200000)", new Object[] { file.getPath() });
		old.execSQL("INSERT INTO kugou_playlists VALUES (7, '老歌', 1, 2, 0, 0)");
		old.execSQL("INSERT INTO kugou_playlist_audio_map VALUES (7, 5, 0)");
		// Closed so the file is written out and not held open while the update reads and removes
		// it.
		old.close();

		// The main screen is kept to open the local music tab at the end.
		MediaActivity main = Screens.start();
		// The user opens the song from a file manager: the splash's old-database check.
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup();
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes each intent, so an intent for another screen is dropped
		// and polling goes on; the match is left in next[0].
		until("the splash opens the database update", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
				&& UpdateDBActivity.class.getName().equals(next[0].getComponent().getClassName()));
		Robolectric.buildActivity(UpdateDBActivity.class, next[0]).setup();
		// The update has finished once the old database file no longer exists.
		until("the old database is carried over", () -> !app.getDatabasePath("KugouMusic.db").exists());
		SongInfo list = null;
		// Keeps the last type-1 playlist named 老歌; if there is none, list stays null and the count
		// below throws.
		for (Object playlist : PlaylistDao.getPlaylistsByType(1)) {
			list = "老歌".equals(((SongInfo) playlist).getSongName()) ? (SongInfo) playlist : list;
		}
		// The playlist's getBitrateType value serves as its id; a count of 1 is the single map
		// row.
		assertEquals(1, PlaylistSongStore.countSongsInPlaylist(list.getBitrateType()));
		Screens.tap(main, main.getString(R.string.navigation_local_music));
		shown(main, "周杰伦 - 晴天");
	}
}
