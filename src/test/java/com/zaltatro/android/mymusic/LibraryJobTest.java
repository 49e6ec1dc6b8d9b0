package com.zaltatro.android.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zaltatro.android.Launcher;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mymusic.localmusic.ArtistListFragment;
import com.zaltatro.android.mymusic.localmusic.FolderListFragment;
import com.zaltatro.android.mymusic.localmusic.MyLocalMusicSortedListFragment;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.SongContract;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The local library from the home panel: the local music list shows the library's songs and plays
 * the one tapped, and a row's "play later" icon queues its song after the current one; the title
 * menu groups them by singer and by folder; a song's menu deletes it (with its file when asked) and
 * renames it from its info dialog. The helpers here serve the other library tests of this package
 * too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LibraryJobTest {

	/** A song as a scan leaves it: its file on the card and its row in the library. */
	public static void addSong(String folder, String singer, String title) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, singer + " - " + title + ".mp3");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(Arrays.copyOf(file.getName().getBytes("UTF-8"), 4096));
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(200000, 0));
		// The scan's batch insert (KGSongScanner.flushPendingValues) of the values it builds.
		RuntimeEnvironment.getApplication().getContentResolver().bulkInsert(SongContract.BATCH_CONTENT_URI, new ContentValues[] {
				LocalSongStore.buildLocalSongValues(file.getName(), title, "", singer, 200000, 4096, 128, file.getAbsolutePath()) });
	}

	/** Runs the app (main looper, its threads) until the condition holds, at most 30 s. */
	static void until(String what, Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			Screens.idle();
		}
	}

	static View shown(MediaActivity main, String text) throws Exception {
		until("\"" + text + "\" shown", () -> Screens.find(Screens.front(main).getView(), text) != null);
		return Screens.find(Screens.front(main).getView(), text);
	}

	/** Opens the page's title menu and taps its item. */
	static void menu(MediaActivity main, int item) {
		Screens.front(main).getView().findViewById(R.id.common_title_bar_btn_menu).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Screens.tap(popup.getContentView(), main.getString(item));
	}

	/** Opens the menu of the row showing this title and taps its item. */
	static void rowMenu(MediaActivity main, String title, int item) throws Exception {
		View row = shown(main, title);
		((View) row.getParent()).findViewById(R.id.btn_toggle_menu).performClick();
		Screens.idle();
		Screens.tap((View) row.getParent().getParent(), main.getString(item));
	}

	static void back(MediaActivity main) {
		Screens.front(main).getView().findViewById(R.id.common_title_bar_btn_back).performClick();
		Screens.idle();
	}

	static MediaActivity openLocalMusic() throws Exception {
		// A fresh phone: the provider keeps its library helper per process.
		Launcher.freshLibrary();
		// The library the app finds when it starts.
		addSong("music", "周杰伦", "晴天");
		addSong("music", "周杰伦", "七里香");
		addSong("ringtones", "刘若英", "后来");
		MediaActivity main = Screens.start();
		Screens.tap(main, main.getString(R.string.navigation_local_music));
		shown(main, "刘若英 - 后来");
		return main;
	}

	@Test
	public void localMusicListsTheSongsPlaysTheOneTappedAndGroupsThemBySingerAndFolder() throws Exception {
		MediaActivity main = openLocalMusic();
		shown(main, main.getString(R.string.local_music_count, 3));
		Screens.tap(main, "周杰伦 - 晴天");
		until("the song plays", () -> ServiceUtil.isPlaying());
		assertEquals("周杰伦 - 晴天", ServiceUtil.getCurrentSongTitle());
		// Tapping the current song again pauses it, and once more plays it on.
		Screens.tap(main, "周杰伦 - 晴天");
		until("the song pauses", () -> !ServiceUtil.isPlaying());
		Screens.tap(main, "周杰伦 - 晴天");
		until("the song plays on", () -> ServiceUtil.isPlaying());
		// A row's "play later" icon puts its song right after the current one; next plays it.
		Screens.tap(main, "刘若英 - 后来");
		until("the first row plays", () -> "刘若英 - 后来".equals(ServiceUtil.getCurrentSongTitle()) && ServiceUtil.isPlaying());
		((View) shown(main, "周杰伦 - 晴天").getParent()).findViewById(R.id.audio_item_icon).performClick();
		until("it is queued after the current song", () -> ServiceUtil.getAllSongs().length == 4);
		assertEquals("周杰伦 - 晴天", ServiceUtil.getAllSongs()[ServiceUtil.getCurrentIndex() + 1].getDisplayName());
		main.findViewById(R.id.playing_bar_next).performClick();
		until("next plays it", () -> "周杰伦 - 晴天".equals(ServiceUtil.getCurrentSongTitle()) && ServiceUtil.isPlaying());

		menu(main, R.string.sorted_by_singer);
		assertEquals(ArtistListFragment.class, Screens.front(main).getClass());
		Screens.tap(shown(main, "周杰伦"), "周杰伦");
		shown(main, "周杰伦 - 七里香");
		assertEquals(MyLocalMusicSortedListFragment.class, Screens.front(main).getClass());
		assertNull(Screens.find(Screens.front(main).getView(), "刘若英 - 后来"));

		back(main);
		back(main);
		menu(main, R.string.sorted_by_folder);
		assertEquals(FolderListFragment.class, Screens.front(main).getClass());
		Screens.tap(shown(main, "ringtones"), "ringtones");
		shown(main, "刘若英 - 后来");
		assertNull(Screens.find(Screens.front(main).getView(), "周杰伦 - 晴天"));
	}

	@Test
	public void aTapInAListOfOverFiveHundredSongsReplacesTheQueue() throws Exception {
		Launcher.freshLibrary();
		for (int i = 0; i < 501; i++) {
			addSong("music", "周杰伦", "歌" + i);
		}
		MediaActivity main = Screens.start();
		Screens.tap(main, main.getString(R.string.navigation_local_music));
		Screens.tap(shown(main, "周杰伦 - 歌100"), "周杰伦 - 歌100");
		until("the first song plays", () -> "周杰伦 - 歌100".equals(ServiceUtil.getCurrentSongTitle()) && ServiceUtil.isPlaying());
		// The list goes to the service in chunks of 500, after the old queue is emptied.
		Screens.tap(shown(main, "周杰伦 - 歌101"), "周杰伦 - 歌101");
		until("the second song plays", () -> "周杰伦 - 歌101".equals(ServiceUtil.getCurrentSongTitle()) && ServiceUtil.isPlaying());
		assertEquals(501, ServiceUtil.getAllSongs().length);
	}

	@Test
	public void aSongDeletedFromItsMenuWithItsFileLeavesTheListAndTheCard() throws Exception {
		MediaActivity main = openLocalMusic();
		File file = new File(((KGSong) LocalSongStore.findSongsByField("display_name", "周杰伦 - 七里香", 0).get(0)).getFilePath());
		rowMenu(main, "周杰伦 - 七里香", R.string.pop_rightmenu_delete);
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.dialog_delete_local_audio).performClick(); // "delete the file too"
		ask.findViewById(R.id.common_dialog_btn_ok).performClick();
		shown(main, main.getString(R.string.local_music_count, 2));
		assertNull(Screens.find(Screens.front(main).getView(), "周杰伦 - 七里香"));
		assertFalse(file.exists());
	}

	@Test
	public void aSongRenamedFromItsInfoDialogShowsTheNewNameInTheList() throws Exception {
		MediaActivity main = openLocalMusic();
		rowMenu(main, "周杰伦 - 七里香", R.string.pop_rightmenu_info);
		Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改");
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.dialog_common_confirm_edittext)).setText("周杰伦 - 七里香(现场)");
		name.findViewById(R.id.common_dialog_btn_ok).performClick();
		shown(main, "周杰伦 - 七里香(现场)");
	}

	@Test
	public void foldersFoundByAScanShowInAnEmptyFolderList() throws Exception {
		Launcher.freshLibrary();
		MediaActivity main = Screens.start();
		Screens.tap(main, main.getString(R.string.navigation_local_music));
		menu(main, R.string.sorted_by_folder);
		assertEquals(FolderListFragment.class, Screens.front(main).getClass());
		// A scan adds a song, then tells the pages it is over.
		addSong("music", "周杰伦", "晴天");
		main.sendBroadcast(new Intent("com.zaltatro.android.scan_over"));
		shown(main, "music");
	}
}
