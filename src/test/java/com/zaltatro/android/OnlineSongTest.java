package com.zaltatro.android;

import static com.zaltatro.android.PlayMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.player.PlayerFragment;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.android.netmusic.search.SearchMainFragment;
import com.zaltatro.framework.avatar2.ImageFileFilter;
import com.zaltatro.framework.database.ArtistDownloadDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * An online song found by search plays: its URL comes from the server (replacement), the
 * background service hands it to the playback service, and the player streams it; its lyric is
 * downloaded and loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class OnlineSongTest {

	/**
	 * The playing song's singer photos, from the server: the player's background is one of the
	 * singer's full-screen photos, and the singer's small photo is handed on (to the playing bar
	 * and the player's queue cover).
	 */
	static void waitForSingerPhotos(MediaActivity main, String singer) throws Exception {
		Field background = PlayerFragment.class.getDeclaredField("currentPath");
		background.setAccessible(true);
		Object player = main.getSupportFragmentManager().findFragmentByTag("tag_player_fragment");
		waitFor("the player shows the photos of " + singer, () -> {
			String small = null;
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if ("com.zaltatro.android.music.avatarchanged".equals(sent.getAction())) {
					small = sent.getStringExtra("bar_avatar");
				}
			}
			try {
				return String.valueOf(background.get(player)).startsWith(DirectoryPaths.FS_SINGER_RES_DIR + singer + "/")
						&& (DirectoryPaths.SINGER_RES_DIR + singer + ".png").equals(small);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void aSongFoundBySearchPlaysFromTheServer() throws Exception {
		// The host's player decodes nothing: every stream it is given lasts three minutes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		// "Download lyrics" off in the settings: it holds back local songs' lyrics, not an online song's.
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.st_download_lyric_key), false).commit();
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.common_title_bar_btn_search);
		SearchMainFragment search = Online.page(main, SearchMainFragment.class);
		((TextView) search.getView().findViewById(R.id.search_edit)).setText("海边");
		search.getView().findViewById(R.id.search_button).performClick();
		Online.tapText(search.getView(), "林小雨 - 海边的风");
		waitFor("the online song plays", () -> ServiceUtil.isPlaying() && "林小雨 - 海边的风".equals(ServiceUtil.getCurrentSongTitle()));
		waitFor("its position moves", () -> ServiceUtil.getCurrentPosition() > 1000 && ServiceUtil.getDuration() > 0);
		// Its lyric comes from the server (autokrc) once it plays.
		String lyric = DirectoryPaths.LYRICS_DIR + "林小雨 - 海边的风.lrc";
		waitFor("its lyric is downloaded and loaded", () -> lyric.equals(ServiceUtil.getLyricPath()));
	}

	@Test
	/** A chart song has no row in the library: liked in the player, it joins 我喜欢 all the same. */
	public void aChartSongLikedInThePlayerJoinsTheFavourites() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		MediaActivity main = Online.start();
		Online.tapText(Online.hotChart(main).getView(), "陈默乐队 - 城市夜行");
		waitFor("the chart song plays", () -> ServiceUtil.isPlaying() && "陈默乐队 - 城市夜行".equals(ServiceUtil.getCurrentSongTitle()));
		main.findViewById(R.id.playing_bar_clickable_bg).performClick();
		View like = main.findViewById(R.id.player_btn_like);
		waitFor("the like button is ready", () -> {
			Launcher.idle();
			return !main.isPagerScrolling() && like.isClickable();
		});
		// Nor does that keep its singer's photos from the player.
		waitForSingerPhotos(main, "陈默乐队");
		String hash = ServiceUtil.getCurrentHash();
		like.performClick();
		waitFor("the song is in 我喜欢 (playlist 1)", () -> PlaylistSongStore.findSongByHash(1, hash, "网络收藏") != null);
	}

	@Test
	/** The phone's player reports how much of the stream it holds: that is all it does, the song plays on. */
	public void bufferingProgressLeavesTheSongWhereItIs() throws Exception {
		boolean[] reported = new boolean[1];
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(180000, 0);
			// 5 s into the song, half the stream is buffered
			info.scheduleEventAtOffset(5000, (player, shadow) -> {
				MediaPlayer.OnBufferingUpdateListener listener = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
				if (listener != null) {
					listener.onBufferingUpdate(player, 50);
					reported[0] = true;
				}
			});
			return info;
		});
		MediaActivity main = Online.start();
		Online.tapText(Online.hotChart(main).getView(), "苏青 - 小河淌过");
		waitFor("the buffering is reported", () -> reported[0]);
		long position = ServiceUtil.getCurrentPosition(); // the song's position
		assertTrue("the song plays on from 5 s, it is at " + position, position >= 5000 && position < 6000);
		assertEquals("苏青 - 小河淌过", ServiceUtil.getCurrentSongTitle());
	}

	@Test
	/**
	 * A week after a singer's photo was downloaded (on a mobile network: one photo at a time), the
	 * singer's next song fetches the photo the folder lacks, not the stored one again.
	 */
	public void aSingersSongAWeekLaterBringsItsNextPhoto() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		MediaActivity main = Online.start();
		View chart = Online.hotChart(main).getView();
		File photos = new File(DirectoryPaths.FS_SINGER_RES_DIR + "林小雨");
		Online.tapText(chart, "林小雨 - 海边的风");
		waitFor("a photo of the singer is stored", () -> photos.list(new ImageFileFilter()) != null && photos.list(new ImageFileFilter()).length > 0);
		// as if that was a week ago (the app looks for the singer's photos again after 7 days)
		ArtistDownloadDao.recordArtistDownloadTime("林小雨", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		Online.tapText(chart, "林小雨 - 回声");
		waitFor("both photos of the singer are stored", () -> photos.list(new ImageFileFilter()).length == 2);
	}
}
