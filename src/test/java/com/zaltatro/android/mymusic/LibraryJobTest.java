package com.zaltatro.android.mymusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.framework.database.SongContract;
import com.zaltatro.tv.android.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local library from the home panel: the local music list shows the songs of the library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LibraryJobTest {

	private static MediaActivity startApp() throws Exception {
		Class<?> launcher;
		try {
			launcher = Class.forName("com.zaltatro.android.app.Launcher");
		} catch (ClassNotFoundException e) {
			launcher = Class.forName("com.zaltatro.android.Launcher");
		}
		Method start = launcher.getDeclaredMethod("start");
		start.setAccessible(true);
		return (MediaActivity) start.invoke(null);
	}

	private static void runFor(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	private static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void collectAll(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectAll(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void addLocalSong(Application app, String name, String artist) {
		ContentValues values = new ContentValues();
		values.put("type", 0);
		values.put("display_name", artist + " - " + name + ".mp3");
		values.put("trackName", name);
		values.put("artistName", artist);
		values.put("filePath", "/sdcard/music/" + name + ".mp3");
		values.put("parentPath", "/sdcard/music/");
		values.put("hashValue", Integer.toHexString(name.hashCode()));
		values.put("extName", "mp3");
		values.put("size", 4096);
		values.put("duration", 200000);
		values.put("add_date", System.currentTimeMillis());
		app.getContentResolver().insert(SongContract.CONTENT_URI, values);
	}

	@Test
	public void localMusicListsTheLibrarySongs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
		// The library the app finds when it starts.
		addLocalSong(app, "晴天", "周杰伦");
		addLocalSong(app, "后来", "刘若英");
		MediaActivity main = startApp();

		main.findViewById(R.id.navigation_localmusic).performClick();
		runFor(6000);

		List<String> shown = texts(main);
		View page = main.getCurrentFragment().getView();
		List<String> all = new ArrayList<>();
		collectAll(page, all);
		System.out.println("DBG current=" + main.getCurrentFragment() + " shown=" + page.isShown() + " w=" + page.getWidth() + " all=" + all + " adapter=" + ((android.widget.ListView) page.findViewById(android.R.id.list)).getAdapter().getCount() + " children=" + ((android.widget.ListView) page.findViewById(android.R.id.list)).getChildCount()+ " local=" + LocalMusicManager.localCount);
		assertTrue(shown.toString(), shown.contains(app.getString(R.string.local_music_count, 2)));
		assertTrue(shown.toString(), shown.toString().contains("晴天"));
		assertTrue(shown.toString(), shown.toString().contains("后来"));
	}
}
