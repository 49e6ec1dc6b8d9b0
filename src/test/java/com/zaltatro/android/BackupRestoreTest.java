/*
 * Builds the backup by writing a song row into a new v6 database, copying that database file to
 * the card's backup path and deleting the app's own copy. It then launches the app, confirms the
 * splash's prompt and polls until the local music page shows the song. The song file is written
 * first, so the restored row names a path that exists.
 */
package com.zaltatro.android;

import static com.zaltatro.android.PlayMusicTest.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.framework.database.DatabaseHelperV6;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Backup restore: on the first start with a backup on the card the splash asks whether to restore
 * it; 确定 restores it, and 本地音乐 lists its songs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class BackupRestoreTest {

	@Test
	public void confirmingTheSplashsPromptRestoresTheLibrary() throws Exception {
		// The phone's part: a backup of the library on the card, and its song's file.
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File song = new File(Environment.getExternalStorageDirectory(), "music/歌手甲 - 备份的歌.mp3");
		song.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(song)) {
			out.write(new byte[4096]);
		}
		// The row goes into the helper's own database file, which is the file copied to the card
		// below.
		SQLiteDatabase saved = new DatabaseHelperV6(app).getWritableDatabase();
		saved.execSQL("INSERT INTO kugou_songs (type, display_name, filePath) VALUES (0, '歌手甲 - 备份的歌', ?)",
				new Object[] { song.getPath() });
		saved.close();
		File backup = new File(Environment.getExternalStorageDirectory(), "kugou/.backup/" + app.getPackageName()
				+ "/database/kugou_music_phone_v6.db");
		backup.getParentFile().mkdirs();
		Files.copy(app.getDatabasePath("kugou_music_phone_v6.db").toPath(), backup.toPath());
		// After this deletion the card backup is the only copy of the library, so a listed song
		// can only have come from a restore.
		app.deleteDatabase("kugou_music_phone_v6.db");

		// Each screen shown on the way is checked for a showing dialog, and its 确定 button answers
		// the restore prompt.
		MediaActivity main = Launcher.start(screen -> {
			Dialog prompt = ShadowDialog.getLatestDialog();
			if (prompt != null && prompt.isShowing()) {
				Screens.find(prompt.getWindow().getDecorView(), "确定").performClick();
			}
		});
		Screens.tap(main, main.getString(R.string.navigation_local_music));
		// Each poll runs Launcher.idle, which moves the looper on and creates started services, so
		// the restore and the list load can finish.
		waitFor("本地音乐 lists the restored song", () -> {
			Launcher.idle();
			return Launcher.visibleTexts(main).contains("歌手甲 - 备份的歌");
		});
	}
}
