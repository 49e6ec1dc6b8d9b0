/*
 * Tests the library's database through its content providers and DAO classes, running each test
 * under Robolectric against a fresh library so the row ids and counts it asserts start from a
 * known state. Songs are added through the content resolver, and their ids are then handed to
 * `LocalSongStore`, `PlaylistSongStore` and `PlaylistDao`, which turn them into playlist entries.
 * Play positions are handled only by `PositionDao`, and the last test compares a provider query
 * with a raw SQL count over the same table.
 */
package com.zaltatro.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.android.Launcher;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MediaStatInfo;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's database through its two providers (kugoumedia, kugoustatistical): the default
 * playlists, a playlist's life, the recent list and the play positions.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryDbTest {

	/**
	 * Set before every test in `setUp`; it gives the content resolver and the string resources the
	 * assertions compare against.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The provider keeps one helper per process; each test has a fresh data directory.
		Launcher.freshLibrary();
	}

	/**
	 * Returns the new row's id, parsed from the URI the provider gives back; a null URI (insert
	 * refused) fails the test at once.
	 */
	private long addLocalSong(String name) {
		Uri uri = app.getContentResolver().insert(SongContract.CONTENT_URI, songValues(name));
		assertNotNull(uri);
		return ContentUris.parseId(uri);
	}

	/**
	 * Path and hash both follow from `name`, so each song the tests add with a different name has
	 * its own file path; `type` 0 is the value the raw count in the last test filters on.
	 */
	private static android.content.ContentValues songValues(String name) {
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("type", 0);
		values.put("display_name", name);
		values.put("trackName", name);
		values.put("artistName", "歌手");
		values.put("filePath", "/sdcard/music/" + name + ".mp3");
		values.put("parentPath", "/sdcard/music");
		values.put("hashValue", Integer.toHexString(name.hashCode()));
		values.put("extName", "mp3");
		values.put("size", 1024);
		values.put("duration", 200000);
		return values;
	}

	@Test
	public void defaultPlaylistsExistOnAFreshDatabase() {
		// On a fresh database, ids 1, 2 and 3 already hold the default playlists, named from the
		// app's string resources.
		assertEquals(app.getString(R.string.navigation_my_fav), PlaylistDao.findById(1).getSongName());
		assertEquals(app.getString(R.string.menu_recent), PlaylistDao.findById(2).getSongName());
		assertEquals(app.getString(R.string.netlisten_playlist_name), PlaylistDao.findById(3).getSongName());
	}

	@Test
	public void playlistIsCreatedFilledRenamedAndDeletedWithItsSongs() {
		long songId = addLocalSong("晴天");
		SongInfo playlist = new SongInfo();
		playlist.setSongName("跑步");
		playlist.setHeight(1);
		Uri uri = PlaylistDao.insertPlaylist(playlist);
		assertNotNull(uri);
		long id = ContentUris.parseId(uri);
		// Ids 1 to 3 belong to the default playlists, so a new playlist must get a higher id.
		assertTrue(id > 3);

		KGSong[] songs = LocalSongStore.findSongsByIds(new long[] { songId }, "未知来源");
		assertEquals(1, songs.length);
		// The return value is the number of songs added: 1 the first time, 0 for the repeat on the
		// next line.
		assertEquals(1, PlaylistSongStore.addSongToPlaylist(songs[0], id));
		// A song already in the list is skipped.
		assertEquals(0, PlaylistSongStore.addSongToPlaylist(songs[0], id));
		assertEquals(1, PlaylistSongStore.countSongsInPlaylist(id));

		// `updatePlaylistName` takes an int id, hence the cast of the long row id.
		PlaylistDao.updatePlaylistName((int) id, "晨跑");
		assertEquals("晨跑", PlaylistDao.findById(id).getSongName());

		// One playlist row is deleted, and its song rows go with it: the count drops to 0 and
		// `findById` then returns null.
		assertEquals(1, PlaylistDao.deletePlaylist(id));
		assertEquals(0, PlaylistSongStore.countSongsInPlaylist(id));
		assertEquals(null, PlaylistDao.findById(id));
	}

	@Test
	public void recentListKeepsOneRowPerSong() {
		long songId = addLocalSong("稻香");
		KGSong song = LocalSongStore.findSongsByIds(new long[] { songId }, "未知来源")[0];
		// Adding twice to the default list still leaves one row in playlist 2 (recent), and
		// playlist 1 stays empty.
		PlaylistSongStore.addToDefaultPlaylist(song);
		PlaylistSongStore.addToDefaultPlaylist(song);
		assertEquals(1, PlaylistSongStore.countSongsInPlaylist(2));
		assertEquals(0, PlaylistSongStore.countSongsInPlaylist(1));
	}

	@Test
	public void playPositionIsKeptAndReturned() {
		MediaStatInfo stat = new MediaStatInfo();
		stat.setDuration(42); // audioid
		stat.setHash("abc");
		stat.setUpdateTime(System.currentTimeMillis());
		long id = PositionDao.insertRecord(stat);
		assertTrue(id > 0);
		// The stored position is read back through `getFileSize`, as the assertion below shows.
		PositionDao.updatePosition(id, 61000);

		// `queryByDate(1)` must include the record just written with the current time, and must
		// exclude it again after the delete.
		ArrayList today = PositionDao.queryByDate(1);
		assertEquals(1, today.size());
		assertEquals(61000, ((MediaStatInfo) today.get(0)).getFileSize());
		PositionDao.deleteByIds(String.valueOf(id));
		assertEquals(0, PositionDao.queryByDate(1).size());
	}

	@Test
	public void limitParameterAndRawQueryReachTheSameRows() {
		addLocalSong("一");
		addLocalSong("二");
		addLocalSong("三");
		// The `limit` query parameter caps the cursor at 2 of the 3 songs; the raw count below
		// still sees all 3 `type` 0 rows, so the limit affects only that one query.
		Cursor limited = app.getContentResolver().query(
				SongContract.CONTENT_URI.buildUpon().appendQueryParameter("limit", "2").build(), null, null, null, null);
		assertEquals(2, limited.getCount());
		limited.close();
		Cursor count = KugouMediaProvider.rawQuery("select count(*) from kugou_songs where type = ?", new String[] { "0" });
		count.moveToFirst();
		assertEquals(3, count.getInt(0));
		count.close();
	}
}
