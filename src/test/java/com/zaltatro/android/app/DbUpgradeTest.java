/*
 * Fills old-format databases through the older helpers, runs each upgrade or restore screen, and
 * then reads back the current v6 database. A fresh library, and binds to the playback and
 * background services that never answer, are set up before every test. run builds a screen, lets
 * two seconds of main-looper time cover its one-second task, and returns the next activity that
 * screen started. readV6 flattens the first column of a query into one string. The tests cover
 * copying from either old file, leaving an existing v6 database untouched, and restoring from the
 * backup copy on the SD card.
 */
package com.zaltatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.zaltatro.android.Launcher;
import com.zaltatro.framework.database.DatabaseHelperV6;
import com.zaltatro.framework.database.old.DatabaseHelperV4;
import com.zaltatro.framework.database.old.DatabaseHelperV5;
import com.zaltatro.framework.service.KugouBackgroundService;
import com.zaltatro.framework.service.KugouPlaybackService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Old databases carried into the current one: UpgradeSixDBActivity (kugou_music_phone.db or
 * ShoujiKugouMusic.db into kugou_music_phone_v6.db) and BackupDBActivity (the SD-card backup).
 */
@RunWith(RobolectricTestRunner.class)
public class DbUpgradeTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Each test starts from a clean library, so one test's database files cannot leak into
		// another.
		Launcher.freshLibrary();
		// These screens do not need the services; unanswered binds keep them from rebinding at once.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, KugouPlaybackService.class));
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, KugouBackgroundService.class));
	}

	/**
	 * insertOrThrow makes setup fail at once if the old schema lacks one of these columns; the
	 * hash is derived from the name, so two songs with different names will almost always get
	 * different hashes.
	 */
	private static void addSong(SQLiteDatabase db, String name) {
		ContentValues values = new ContentValues();
		values.put("type", 0);
		values.put("display_name", name);
		values.put("filePath", "/sdcard/music/" + name + ".mp3");
		values.put("hashValue", "h" + name.hashCode());
		db.insertOrThrow("kugou_songs", null, values);
	}

	private static void addPlaylist(SQLiteDatabase db, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("type", 1);
		db.insertOrThrow("kugou_playlists", null, values);
	}

	/**
	 * Joins the first column of every row, each followed by ';': two rows give "a;b;", no rows
	 * give "", and an empty string gives ";".
	 */
	private String readV6(String sql) {
		SQLiteDatabase db = new DatabaseHelperV6(app).getReadableDatabase();
		Cursor c = db.rawQuery(sql, null);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) {
			out.append(c.getString(0)).append(';');
		}
		c.close();
		db.close();
		return out.toString();
	}

	/** Opens the activity and runs its one-second task; returns the activity it starts next. */
	private Intent run(Class<? extends android.app.Activity> screen) {
		Robolectric.buildActivity(screen).setup();
		// The two seconds outlast the screen's one-second task; getNextStartedActivity returns
		// null if the screen started nothing, and the callers would then fail on getComponent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void upgradeSixCopiesKugouMusicPhoneDbIntoV6() {
		SQLiteDatabase old = new DatabaseHelperV5(app).getWritableDatabase();
		addSong(old, "旧歌");
		addPlaylist(old, "旧歌单");
		old.close();

		Intent next = run(UpgradeSixDBActivity.class);

		assertEquals("旧歌;", readV6("select display_name from kugou_songs"));
		// contains rather than equals, so any other lists in the v6 table don't fail the check.
		assertTrue(readV6("select name from kugou_playlists").contains("旧歌单;"));
		assertEquals(MediaActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void upgradeSixCopiesShoujiKugouMusicDbWhenItIsTheOnlyOldFile() {
		SQLiteDatabase old = new DatabaseHelperV4(app).getWritableDatabase();
		addSong(old, "更旧的歌");
		addPlaylist(old, "更旧的歌单");
		old.close();

		run(UpgradeSixDBActivity.class);

		assertEquals("更旧的歌;", readV6("select display_name from kugou_songs"));
		// Its lists get the intro a list the app makes has (its page renders it).
		assertEquals(";", readV6("select list_intro from kugou_playlists where name = '更旧的歌单'"));
	}

	@Test
	public void upgradeSixLeavesAnExistingV6Alone() {
		SQLiteDatabase current = new DatabaseHelperV6(app).getWritableDatabase();
		addSong(current, "新歌");
		current.close();
		SQLiteDatabase old = new DatabaseHelperV5(app).getWritableDatabase();
		addSong(old, "旧歌");
		old.close();

		Intent next = run(UpgradeSixDBActivity.class);

		// Only the song already in v6 remains; the v5 song was not merged in.
		assertEquals("新歌;", readV6("select display_name from kugou_songs"));
		assertEquals(MediaActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backupIsRestoredIntoTheDatabasesFolder() throws Exception {
		// The card must read as mounted for the restore to find the backup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SQLiteDatabase saved = new DatabaseHelperV6(app).getWritableDatabase();
		addSong(saved, "备份的歌");
		saved.close();
		// Builds a real v6 file, copies it to the backup path and deletes the original, so the
		// restored song can only have come from the backup.
		File dbFile = app.getDatabasePath("kugou_music_phone_v6.db");
		File backup = new File(Environment.getExternalStorageDirectory(), "kugou/.backup/" + app.getPackageName()
				+ "/database/kugou_music_phone_v6.db");
		backup.getParentFile().mkdirs();
		Files.copy(dbFile.toPath(), backup.toPath());
		app.deleteDatabase("kugou_music_phone_v6.db");

		Intent next = run(BackupDBActivity.class);

		assertEquals("备份的歌;", readV6("select display_name from kugou_songs"));
		assertEquals(MediaActivity.class.getName(), next.getComponent().getClassName());
	}
}
