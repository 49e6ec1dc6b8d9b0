/*
 * Checks that the main screen from Launcher.start shows each home-panel navigation entry on screen
 * with its label, and that the local music count on the panel follows songs added to the library.
 */
package com.zaltatro.android;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.tv.android.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class LauncherTest {

	@Test
	public void theIconOpensTheMainScreenWithTheHomePanel() throws Exception {
		MediaActivity main = Launcher.start();

		int[] entries = { R.id.navigation_localmusic, R.id.navigation_localentry_fav,
				R.id.navigation_localentry_playlist, R.id.navigation_localentry_download,
				R.id.navigation_localentry_history, R.id.navigation_netmusic_finder, R.id.navigation_netmusic_singer,
				R.id.navigation_netmusic_nearby, R.id.navigation_netmusic_more };
		for (int id : entries) {
			View entry = main.findViewById(id);
			String name = main.getResources().getResourceEntryName(id);
			// Checking for null first makes a missing view fail with its resource entry name
			// rather than with a NullPointerException on the next line.
			assertTrue(name + " is on the home panel", entry != null);
			// isShown only checks visibility up the view tree, while getGlobalVisibleRect also
			// needs some part of the view to fall inside the visible area.
			assertTrue(name + " is shown", entry.isShown() && entry.getGlobalVisibleRect(new Rect()));
		}

		List<String> texts = Launcher.visibleTexts(main);
		int[] labels = { R.string.navigation_local_music, R.string.navigation_my_fav,
				R.string.navigation_local_playlist, R.string.navigation_download, R.string.menu_recent,
				R.string.discovery_title, R.string.navigation_singer, R.string.navigation_nearby, R.string.more };
		for (int label : labels) {
			String text = main.getString(label);
			assertTrue("\"" + text + "\" is on the screen: " + texts, texts.contains(text));
		}

		// Songs join the library: 本地音乐 counts them.
		PlayMusicTest.addLocalSong("歌手甲", "第一首", 180000);
		PlayMusicTest.addLocalSong("歌手乙", "第二首", 180000);
		// The expected text is numofsongs formatted with 2, the two songs just added, and waitFor
		// polls for it for up to 30 s, so a panel that updates after the inserts return still
		// passes.
		String count = main.getString(R.string.numofsongs, 2);
		PlayMusicTest.waitFor("\"" + count + "\" on the home panel", () -> Launcher.visibleTexts(main).contains(count));
	}
}
