/*
 * Writes a .lrc beside a local song, plays that song and opens the player. It then checks how the
 * player's lyric view parsed a file that mixes a tag, an unstamped line, and stamps with two- and
 * three-digit fractions.
 */
package com.zaltatro.android;

import static com.zaltatro.android.PlayMusicTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.framework.lyric.LyricView;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A .lrc with a line that has no time stamp and a stamp with milliseconds is still shown, each
 * line at its own time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class LyricTimesTest {

	@Test
	public void aLyricWithAPlainLineAndMillisecondTimesIsShownAtThoseTimes() throws Exception {
		// Same folder and base name as the music/江一帆 - 远方.mp3 that startPlaying creates through
		// addLocalSong.
		File lyric = new File(Environment.getExternalStorageDirectory(), "music/江一帆 - 远方.lrc");
		lyric.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(lyric)) {
			out.write("[ti:远方]\n作词：江一帆\n[00:00.50]第一句\n[00:03.250]第二句\n".getBytes("UTF-8"));
		}
		MediaActivity main = PlayMusicTest.startPlaying("江一帆", "远方");
		main.findViewById(R.id.playing_bar_clickable_bg).performClick();

		waitFor("the service loads the lyric", () -> lyric.getAbsolutePath().equals(ServiceUtil.getLyricPath()));
		LyricView slide = (LyricView) main.findViewById(R.id.player_lyric_slide);
		waitFor("the player's lyric view has it", slide::isReady);
		// With 第二句 expected at index 1, only one line can come before it, so neither the tag nor
		// the unstamped 作词 line can take an index ahead of 第一句.
		assertEquals("第二句", String.join("", slide.getLyricData().getLines()[1]));
		// [00:03.250] gives 3 s plus 250 ms, 3250 ms.
		assertEquals(3250, slide.getLyricData().getLineTimes()[1]);
	}
}
