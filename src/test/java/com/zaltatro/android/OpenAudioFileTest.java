package com.zaltatro.android;

import static com.zaltatro.android.PlayMusicTest.state;
import static com.zaltatro.android.PlayMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.splash.SplashActivity;
import com.zaltatro.android.mymusic.playlist.HistoryListFragment;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.scan.activity.ScanJobTest;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Opening an audio file from a file manager (the manifest's VIEW filter): the file becomes a song
 * that is queued and played; a second file opened after it plays in its turn, and so does a third
 * that the file manager hands over as a content:// URI of its own provider. 最近播放 then lists all
 * three, and a tap on one plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class OpenAudioFileTest {

	@Test
	public void audioFilesOpenedFromAFileManagerPlayOneAfterTheOther() throws Exception {
		Robolectric.setupContentProvider(ScanJobTest.PhoneMediaStore.class, "media");
		MediaActivity main = Online.start();
		for (String name : new String[] { "歌手丙 - 打开一", "歌手丁 - 打开二" }) {
			// A downloaded file the phone's media store knows, outside the library.
			File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name + ".mp3");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(new byte[4096]);
			}
			ScanJobTest.PhoneMediaStore.AUDIO.put(file.getAbsolutePath(), 200000L);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(200000, 0));
			open(main, Uri.fromFile(file), name);
		}
		// A file the media store does not know, which the file manager shares through its own provider.
		Uri shared = Uri.parse("content://com.example.files/root/Download/Wold%20Pike%20-%20Ash%20Road.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shared.toString()), new ShadowMediaPlayer.MediaInfo(200000, 0));
		open(main, shared, "Wold Pike - Ash Road");

		// 最近播放 lists it with the others, and a tap on it plays it again.
		Online.tap(main, R.id.navigation_localentry_history);
		View recent = Online.page(main, HistoryListFragment.class).getView();
		for (String name : new String[] { "歌手丙 - 打开一", "Wold Pike - Ash Road" }) {
			Online.tapText(recent, name);
			waitFor(name + " plays " + state(), () -> name.equals(ServiceUtil.getCurrentSongTitle()) && ServiceUtil.isPlaying());
		}
	}

	/** The file manager opens the audio with the app; the splash hands it to the running main screen. */
	private static void open(MediaActivity main, Uri uri, String name) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/mpeg");
		assertEquals(SplashActivity.class.getName(), open.resolveActivity(app.getPackageManager()).getClassName());
		Robolectric.buildActivity(SplashActivity.class, open).setup();
		Intent[] next = new Intent[1];
		waitFor("the splash opens the main screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, next[0]);
		waitFor(name + " plays " + state(), () -> name.equals(ServiceUtil.getCurrentSongTitle()) && ServiceUtil.isPlaying());
	}
}
