/*
 * Lays down what an old install leaves behind, then starts the app and checks that the old song
 * and playlist are in the current store and that the playlist opens on screen. The settings mark
 * the app as an update from version code 5410, the two old helpers create their databases, and
 * rows go into the V5 one. All of this must be in place before Screens.start, since the start is
 * what takes the old-database route.
 */
package com.zaltatro.android.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.old.DatabaseHelperV4;
import com.zaltatro.framework.database.old.DatabaseHelperV5;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The first start after an old version (version code 5401..5421, both kugou_music_phone.db and
 * ShoujiKugouMusic.db present) takes the splash's old-database route: UpgradeSixDBActivity carries
 * the old songs and playlists into the v6 database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OldDbRouteTest {

	@Test
	public void theFirstStartAfterAnOldVersionCarriesItsSongsAndPlaylistsOver() throws Exception {
		// The phone's part: version 5410 was installed and left its databases and version code.
		Application app = RuntimeEnvironment.getApplication();
		// Not a new install, and 5410 lies within 5401..5421, the range that selects the
		// old-database route.
		AppStateSettings.getInstance().setNewInstall(false);
		AppStateSettings.getInstance().setVersionCode(5410);
		// The V4 database is only created and closed, left empty; what counts is that its file
		// exists.
		new DatabaseHelperV4(app).getWritableDatabase().close();
		SQLiteDatabase old = new DatabaseHelperV5(app).getWritableDatabase();
		old.execSQL("INSERT INTO kugou_songs (type, display_name, filePath, is_delete) VALUES (0, '旧歌', '/sdcard/music/旧歌.mp3', 0)");
		old.execSQL("INSERT INTO kugou_playlists (name, type, create_type) VALUES ('旧歌单', 1, 2)");
		// INSERT ... SELECT over both tables, filtered by the playlist's name: with one song and
		// one playlist it links exactly one row, by their _id values.
		old.execSQL("INSERT INTO kugou_playlist_songs (playlistid, songid, type, display_name, filePath, is_delete)"
				+ " SELECT p._id, s._id, 0, s.display_name, s.filePath, 0 FROM kugou_playlists p, kugou_songs s WHERE p.name = '旧歌单'");
		old.close();

		MediaActivity main = Screens.start();

		// Exactly the one old song is counted after the start.
		assertEquals(1, LocalSongStore.countSongs());
		List<String> lists = new ArrayList<>();
		// Playlists of type 1, the type inserted above; a playlist's name is read through
		// getSongName.
		for (Object playlist : PlaylistDao.getPlaylistsByType(1)) {
			lists.add(((SongInfo) playlist).getSongName());
		}
		assertTrue(lists.toString(), lists.contains("旧歌单"));

		// The carried-over playlist opens from 歌单 and lists its song.
		main.findViewById(R.id.navigation_localentry_playlist).performClick();
		Screens.idle();
		Screens.tap(main, "旧歌单");
		// The song row is looked up in the fragment's list view by its text.
		ListView songs = ((MyCloudMusicListFragment) Screens.front(main)).getListDelegate().getListView();
		assertEquals("旧歌", Screens.find(songs, "旧歌").getText().toString());
	}
}
