/*
 * Writes a three-line .lrc beside a local song, plays it and follows the lyric through the service
 * and the player's slide lyric view. The test covers loading, the current line tracking the
 * position, the singer photos, and two forward steps of the offset stored per lyric path. It ends
 * with a replacement picked through the lyric search dialog.
 */
package com.zaltatro.android;

import static com.zaltatro.android.PlayMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.lyric.LyricSearchResultDialog;
import com.zaltatro.framework.database.OffsetDao;
import com.zaltatro.framework.lyric.LyricView;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Lyrics: the playing local song's .lrc beside it is found and shown in the player's slide lyric
 * view, its current line following the position; the lyric menu's "later" step is kept for that
 * lyric; a lyric picked in the lyric search (server replacement) replaces it. The player shows the
 * singer's photos too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class LyricsTest {

	@Test
	public void theSongsLyricIsFoundShownFollowedOffsetAndReplacedBySearch() throws Exception {
		File lyric = new File(Environment.getExternalStorageDirectory(), "music/林小雨 - 晨光.lrc");
		lyric.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(lyric)) {
			// Lines start at 0.5 s, 3 s and 2:00, so a song a few seconds in sits on index 1 until
			// two minutes have played.
			out.write("[ti:晨光]\n[ar:林小雨]\n[00:00.50]第一句\n[00:03.00]第二句\n[02:00.00]第三句\n".getBytes("UTF-8"));
		}
		MediaActivity main = PlayMusicTest.startPlaying("林小雨", "晨光");
		main.findViewById(R.id.playing_bar_clickable_bg).performClick();

		waitFor("the service loads the lyric", () -> lyric.getAbsolutePath().equals(ServiceUtil.getLyricPath()));
		LyricView slide = (LyricView) main.findViewById(R.id.player_lyric_slide);
		waitFor("the player's lyric view has it", slide::isReady);
		assertEquals("第二句", String.join("", slide.getLyricData().getLines()[1]));
		// Index 1 means the position is between 3 s and 2:00.
		waitFor("the current line follows the position", () -> slide.getLyricData().getCurrentLine() == 1);
		OnlineSongTest.waitForSingerPhotos(main, "林小雨");

		// Each tap of the forward item adds 500 ms to the service's offset: one tap gives 500, a
		// second gives 1000.
		main.findViewById(R.id.player_lyric_menu_lyric_forward).performClick();
		waitFor("the offset moved by half a second", () -> ServiceUtil.getLyricOffset() == 500);
		// The offset is stored under the lyric file's absolute path and read back from there after
		// each step.
		assertNotNull("kept for this lyric", OffsetDao.findOffsetByPath(lyric.getAbsolutePath()));
		assertEquals(500, OffsetDao.findOffsetByPath(lyric.getAbsolutePath()).getOffset());
		main.findViewById(R.id.player_lyric_menu_lyric_forward).performClick();
		waitFor("and by another half second", () -> ServiceUtil.getLyricOffset() == 1000);
		assertEquals(1000, OffsetDao.findOffsetByPath(lyric.getAbsolutePath()).getOffset());

		// Search the server for this song's lyrics and take its candidate.
		main.findViewById(R.id.player_lyric_menu_lyric_search).performClick();
		// The search first asks for confirmation, and that dialog's OK button starts the results
		// activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
		// getNextStartedActivity returns the oldest unconsumed started intent, which must be the
		// results dialog.
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(LyricSearchResultDialog.class.getName(), search.getComponent().getClassName());
		Activity results = Robolectric.buildActivity(LyricSearchResultDialog.class, search).setup().get();
		ListView list = (ListView) results.findViewById(android.R.id.list);
		// The candidates arrive asynchronously, so the list is polled until its adapter has a row.
		waitFor("the server's candidates are listed", () -> list.getAdapter().getCount() > 0);
		results.findViewById(R.id.common_dialog_btn_ok).performClick();
		// The picked lyric is saved under LYRICS_DIR with the same singer - title name as the
		// local file.
		String picked = DirectoryPaths.LYRICS_DIR + "林小雨 - 晨光.lrc";
		waitFor("the picked lyric replaces it", () -> picked.equals(ServiceUtil.getLyricPath()));
		// 天刚亮 is not in the local file, so a first line of 天刚亮 shows the view now holds the picked
		// lyric.
		waitFor("and is shown", () -> slide.isReady() && "天刚亮".equals(String.join("", slide.getLyricData().getLines()[0])));
	}
}
