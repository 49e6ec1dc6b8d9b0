/*
 * Runs two scenarios. The first inserts a card song that has no lyric and plays it from the local
 * list. It waits until the service reports the downloaded lyric's path, then clicks the widget's
 * lyric button and finds the overlay window the app adds. It reads the current line from that
 * window, then pauses from the separate control window and checks the lyric stays shown. The
 * second refuses overlays, turns the switch on from the more page, ticks the tip's 不再提示 box and
 * confirms.
 */
package com.zaltatro.android;

import static com.zaltatro.android.PlayMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.app.dialog.LyricTipsDialog;
import com.zaltatro.android.appwidget.KugouAppWidgetProvider2;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.lyric.LyricView;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/**
 * A local song without a lyric gets it from the server (autokrc); the home-screen widget's lyric
 * button opens the desk lyric (an overlay window), which shows the playing song's current line. The
 * "more" page's switch turns it on, after a tip where overlays are not allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class DeskLyricTest {

	@Test
	public void aMissingLyricIsDownloadedAndTheWidgetsLyricButtonShowsItsCurrentLineOnTheDesk() throws Exception {
		MediaActivity main = Launcher.start();
		// A local song of the server's catalogue (its hash), with no lyric on the card.
		File song = new File(Environment.getExternalStorageDirectory(), "music/林小雨 - 晨光.mp3");
		song.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(song)) {
			out.write(new byte[4096]);
		}
		// Registers the file with ShadowMediaPlayer as 180000 ms long with no preparation delay,
		// the same duration stored for the song below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
		// 180000 and 4096 repeat the registered duration and the file's size.
		LocalSongStore.insertOrUpdateSong("CF6DD41BA6CFC022B7872ADE7ADD1218", "mp3", song.getName(), "晨光", "", "林小雨",
				180000, 4096, 128, song.getAbsolutePath(), 1);
		// Three seconds of main-looper time let the local list show the inserted song before its
		// play control is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main.findViewById(R.id.navigation_localmusic_play).performClick();
		// This is the lyrics directory plus the song file's base name with .lrc. The wait passes
		// only once the service reports exactly this path.
		String downloaded = DirectoryPaths.LYRICS_DIR + "林小雨 - 晨光.lrc";
		waitFor("the lyric is downloaded (autokrc) and loaded", () -> downloaded.equals(ServiceUtil.getLyricPath()));

		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// createWidget instantiates the provider with this layout and returns the new widget's id,
		// which is used to get the view that is clicked.
		int id = widgets.createWidget(KugouAppWidgetProvider2.class, R.layout.appwidget_layout2);
		// performClick returns true only when the view has a click listener, so this also checks
		// that the button is wired.
		assertTrue(widgets.getViewFor(id).findViewById(R.id.appwidget2_minilyric_bg).performClick());
		assertEquals(1, PlaybackControlsTest.deliverServiceCommands());

		// The window manager's shadow keeps the views added as separate windows, and the desk
		// lyric and its controls appear among them.
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		waitFor("the desk lyric window is added", () -> deskLyric(windows) != null);
		View root = deskLyric(windows);
		// The desk lyric must be an application overlay, the window type that needs the
		// draw-over-apps permission.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) root.getLayoutParams()).type);
		LyricView desk = (LyricView) root.findViewById(R.id.lyricView);
		// isReady is checked first, so the lyric data is read only once the view has it.
		waitFor("it shows the current line", () -> desk.isReady() && "我听见晨光".equals(desk.getLyricData().getCurrentLineText()));

		// its play button pauses the song, and the lyric stays on the desk
		root.findViewById(R.id.lyricView_layout).performClick();
		// Clicking the desk lyric brings up a control window. The loop keeps the last added window
		// that holds the toggle button.
		View controls = null;
		for (View v : windows.getViews()) {
			if (v.findViewById(R.id.minilyric_control_toggle_btn_bg) != null) {
				controls = v;
			}
		}
		controls.findViewById(R.id.minilyric_control_toggle_btn_bg).performClick();
		assertEquals(1, PlaybackControlsTest.deliverServiceCommands());
		// After that single delivered command, the wait polls until the service no longer reports
		// playing.
		waitFor("paused from the desk lyric", () -> !ServiceUtil.isPlaying());
		// isShown also needs every ancestor to be visible, so the pause must not have hidden the
		// desk lyric window.
		assertTrue(deskLyric(windows) != null && deskLyric(windows).isShown());
	}

	@Test
	public void turnedOnFromTheMorePageWhereOverlaysAreNotAllowedAfterItsTip() throws Exception {
		// With overlays refused, turning the switch on brings up the tip instead of going straight
		// on.
		ShadowSettings.setCanDrawOverlays(false);
		MediaActivity main = Screens.start();
		Screens.tap(main, "更多");
		Screens.tapRow((ListView) Screens.front(main).getView().findViewById(android.R.id.list), "桌面歌词");
		// the tip tells how to allow the overlay; its "不再提示" row ticks the box
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof LyricTipsDialog && tip.isShowing());
		// The box is ticked before OK, and the last assertion reads the stored choice back through
		// isLyricTipsEnabled.
		tip.findViewById(R.id.btn_no_tips).performClick();
		tip.findViewById(R.id.common_dialog_btn_ok).performClick();
		// Confirming the tip turns the desk lyric setting on even though overlays are still
		// refused.
		assertTrue(AppSettings.getInstance().isDesktopLyric());
		assertFalse(LyricTipsDialog.isLyricTipsEnabled(main));
	}

	/**
	 * Returns the first added window whose view tree holds a lyricView, or null while there is
	 * none. The control window is told apart by its toggle button instead.
	 */
	private static View deskLyric(ShadowWindowManagerImpl windows) {
		for (View v : windows.getViews()) {
			if (v.findViewById(R.id.lyricView) != null) {
				return v;
			}
		}
		return null;
	}
}
