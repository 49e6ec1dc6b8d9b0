package com.zaltatro.android;

import static org.junit.Assert.assertEquals;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The player splits the playing song's name into singer and song; a singer it knows keeps the
 * case it is written in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class PlayerSingerNameTest {

	@Test
	public void aKnownLatinSingerAndTheSongShowAsWritten() throws Exception {
		MediaActivity main = PlayMusicTest.startPlaying("Ava Stone", "Paper Boats");
		main.findViewById(R.id.playing_bar_clickable_bg).performClick();
		PlayMusicTest.waitFor("the player shows the song", () -> !PlayMusicTest.text(main, R.id.player_singer_name).isEmpty());
		assertEquals("Ava Stone", PlayMusicTest.text(main, R.id.player_singer_name));
		assertEquals("Paper Boats", PlayMusicTest.text(main, R.id.player_song_name));
	}
}
