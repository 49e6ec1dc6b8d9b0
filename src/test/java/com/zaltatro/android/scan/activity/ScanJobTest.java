package com.zaltatro.android.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.Launcher;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mymusic.LocalMusicManager;
import com.zaltatro.framework.common.utils.SongTitleParser;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Scan: from the scan screen, a full scan finds the audio files on the phone's storage and adds
 * them to the local library; the end page shows the count.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

	/** The phone's media store: the audio files it knows, by path (duration in ms). */
	public static class PhoneMediaStore extends ContentProvider {
		public static final Map<String, Long> AUDIO = new HashMap<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			String[] columns = { "_id", "title", "album", "artist", "album_id", "artist_id", "duration", "mime_type",
					"_display_name", "_data" };
			MatrixCursor cursor = new MatrixCursor(columns);
			if (args != null && args.length == 1 && AUDIO.containsKey(args[0])) {
				String path = args[0];
				String name = new File(path).getName();
				cursor.addRow(new Object[] { path.hashCode() & 0xffff, name.substring(0, name.lastIndexOf('.')), "", "",
						0, 0, AUDIO.get(path), "audio/mpeg", name, path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static File audio(File dir, String name, long durationMs) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[4096]);
		}
		PhoneMediaStore.AUDIO.put(file.getAbsolutePath(), durationMs);
		return file;
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void runFor(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** The library's helper and the scanner are kept per process; each test is a fresh phone. */
	@Before
	public void freshProcess() throws Exception {
		Launcher.freshLibrary();
		Field scanner = MediaScanner.class.getDeclaredField("instance");
		scanner.setAccessible(true);
		scanner.set(null, null);
	}

	private static MediaActivity main;

	/** Starts the app with the files on storage and opens the scan screen. */
	private static ScanTypeFragment scanScreen(long... durations) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
		// The phone's shared storage (Robolectric names its own ".../external-cache", which the
		// scanner skips as a cache folder).
		ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().create("sdcard"));
		Robolectric.setupContentProvider(PhoneMediaStore.class, "media");
		main = Screens.start();
		// Let the app settle: it loads its library and, on a first start with none, scans once.
		MediaScanner scanner = MediaScanner.getInstance(app);
		for (int i = 0; i < 600 && (i < 40 || !LocalMusicManager.isScanning() || scanner.isRunning()); i++) {
			runFor(100);
			Thread.sleep(40);
		}
		File music = new File(Environment.getExternalStorageDirectory(), "music");
		music.mkdirs();
		for (int i = 0; i < durations.length; i++) {
			audio(music, "歌" + i + (i % 2 == 0 ? ".mp3" : ".m4a"), durations[i]);
		}
		new File(music, "歌词.txt").createNewFile();

		// The home panel's scan entry (ScanTypeClickListener) opens the scan screen.
		main.startActivity(new Intent(main, ScanTypeFragment.class));
		return open(shadowOf(app).getNextStartedActivity(), ScanTypeFragment.class);
	}

	/** Opens the scan page the app asked for and waits for the end page. */
	private static ScanFragment scanned() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ScanFragment scan = open(shadowOf(app).getNextStartedActivity(), ScanFragment.class);
		MediaScanner scanner = MediaScanner.getInstance(app);
		// The scan starts half a second after the page opens and runs on its own thread.
		for (int i = 0; i < 300 && (i < 10 || scanner.isRunning()); i++) {
			runFor(100);
		}
		runFor(1000);
		return scan;
	}

	/** Taps "full scan" on the scan screen and waits for the end page. */
	private static ScanFragment fullScan(long... durations) throws Exception {
		scanScreen(durations).findViewById(R.id.btn_scan_all).performClick();
		return scanned();
	}

	@Test
	public void fullScanAddsTheAudioFilesOnStorage() throws Exception {
		ScanFragment scan = fullScan(269000, 223000);

		assertEquals(2, LocalSongStore.countSongs());
		assertEquals("2", ((TextView) scan.findViewById(R.id.scan_num)).getText().toString());
		assertEquals(scan.getString(R.string.finish), ((TextView) scan.findViewById(R.id.btn_scan_ctrl)).getText().toString());
	}

	@Test
	public void scanSkipsSongsOfAMinuteOrLessWhenTheSettingIsOn() throws Exception {
		// ScanSettingFragment's toggle: skip audio of 60 s or less.
		AppStateSettings.getInstance().setFilterTime(true);
		ScanFragment scan = fullScan(269000, 45000);

		assertEquals(1, LocalSongStore.countSongs());
		assertEquals(1, LocalSongStore.getSongsSortedByDate().size());
		assertTrue(((KGSong) LocalSongStore.getSongsSortedByDate().get(0)).getFilePath().endsWith("歌0.mp3"));
	}

	@Test
	public void customScanAddsOnlyTheFolderChosen() throws Exception {
		ScanTypeFragment type = scanScreen(269000, 223000);
		File other = new File(Environment.getExternalStorageDirectory(), "ringtones");
		other.mkdirs();
		audio(other, "铃声.mp3", 180000);
		type.findViewById(R.id.btn_scan_folder).performClick();
		ScanSelectFoldersFragment folders = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
				ScanSelectFoldersFragment.class);
		runFor(500);
		((View) Screens.find(folders.getWindow().getDecorView(), "music").getParent())
				.findViewById(R.id.scan_folder_checkbox).performClick();
		folders.findViewById(R.id.btn_add_scanfolder_ok).performClick();
		scanned();

		assertEquals(2, LocalSongStore.countSongs());
		for (Object song : LocalSongStore.getSongsSortedByDate()) {
			assertTrue(((KGSong) song).getFilePath().contains("/music/"));
		}
	}

	@Test
	public void scannedSongsGroupUnderTheSingersTheirNamesGive() throws Exception {
		ScanTypeFragment type = scanScreen();
		// The singers the app knows before the server's singer table arrives: its bundled list
		// (the table the server replacement sends at the start is not what this covers).
		new File(DirectoryPaths.ARTIST_DIR).delete();
		SongTitleParser.clearSingers();
		File music = new File(Environment.getExternalStorageDirectory(), "music");
		audio(music, "周华健 - 朋友.mp3", 269000);
		audio(music, "周华健 - 花心.mp3", 223000);
		audio(music, "蔡琴 - 恰似你的温柔.mp3", 240000);
		type.findViewById(R.id.btn_scan_all).performClick();
		scanned();

		// 本地音乐 → the title menu's 歌手
		Screens.tap(main, main.getString(R.string.navigation_local_music));
		Screens.idleUntil(() -> Screens.find(Screens.front(main).getView(), "蔡琴 - 恰似你的温柔") != null);
		Screens.front(main).getView().findViewById(R.id.common_title_bar_btn_menu).performClick();
		Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				main.getString(R.string.sorted_by_singer));
		View page = Screens.front(main).getView();
		assertEquals("2首歌曲", ((TextView) ((View) Screens.find(page, "周华健").getParent()).findViewById(R.id.line2)).getText().toString());
		assertEquals("1首歌曲", ((TextView) ((View) Screens.find(page, "蔡琴").getParent()).findViewById(R.id.line2)).getText().toString());
	}
}
