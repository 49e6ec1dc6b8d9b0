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
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.splash.SplashActivity;
import com.zaltatro.android.mymusic.playlist.HistoryListFragment;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.scan.activity.ScanJobTest;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * that is queued and played; a second file opened after it plays in its turn, and so do two more
 * that the file manager hands over as content:// URIs of its own provider. 最近播放 then lists all
 * four, and a tap on one plays it and moves the playing mark to it.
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
		// Files the media store does not know, which the file manager shares through its own provider.
		for (String name : new String[] { "Wold Pike - Ash Road", "Heron Gate - Velvet Mile" }) {
			Uri shared = Uri.parse("content://com.example.files/root/Download/" + Uri.encode(name) + ".mp3");
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shared.toString()), new ShadowMediaPlayer.MediaInfo(200000, 0));
			open(main, shared, name);
		}

		// 最近播放 lists each of them, and a tap on one plays it, also while the other shared song plays
		// and after the list has put the song tapped before first.
		Online.tap(main, R.id.navigation_localentry_history);
		HistoryListFragment recent = Online.page(main, HistoryListFragment.class);
		ListView list = recent.getListDelegate().getListView();
		for (String name : new String[] { "Wold Pike - Ash Road", "Heron Gate - Velvet Mile", "歌手丙 - 打开一" }) {
			Online.tapText(recent.getView(), name);
			waitFor(name + " plays and alone has the playing mark " + state() + " " + marked(list),
					() -> name.equals(ServiceUtil.getCurrentSongTitle()) && ServiceUtil.isPlaying() && marked(list).equals(Arrays.asList(name)));
		}
	}

	/** The titles of the list's rows that show the playing mark. */
	private static List<String> marked(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View indicator = list.getChildAt(i).findViewById(R.id.indicator);
			if (indicator != null && indicator.getVisibility() == View.VISIBLE) {
				titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
			}
		}
		return titles;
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
