/*
 * Opens the discovery page's MV tab and checks its list, MV playback, and the list of MVs cached
 * on the phone. The playback tests set Wi-Fi as the active network. They make ShadowMediaPlayer
 * report a 200000 ms duration for every source and a 640x360 video for each player it creates.
 * openMv taps the MV entry and fires the surface-created callbacks of the playback screen's
 * SurfaceView. surface is also called with false and then true to have the surface destroyed and
 * made again, as the home key and return do. Tests read the player state through the activity's
 * playState and ServiceUtil.
 */
package com.zaltatro.android.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.zaltatro.android.PlayMusicTest;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class MVTabFragmentTest {

	@Test
	public void theMvTabListsTheServersMvs() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.discovery_tab_mv);
		MVTabFragment mvs = Online.page(main, MVTabFragment.class);

		Online.text(mvs.getView(), "陈默乐队 - 城市夜行");
	}

	@Test
	public void anMvTappedInTheListPlaysFromTheAddressTheServerGives() throws Exception {
		MediaActivity main = Online.start();
		// on wifi (no mobile-data prompt); the phone's player takes any stream as a 200 s 640x360 video
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// MediaInfo takes a duration of 200000 ms and a preparation delay of 0, for any data
		// source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			// Each player's shadow gets its video size by reflection as soon as the player is
			// created.
			ReflectionHelpers.setField(shadow, "videoWidth", 640);
			ReflectionHelpers.setField(shadow, "videoHeight", 360);
		});
		// a song plays when the MV is opened
		PlayMusicTest.addLocalSong("苏青", "小河淌过", 170000);
		// Runs queued main-looper work for three simulated seconds, so the added song is in place
		// before play is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Online.tap(main, R.id.navigation_localmusic_play);
		// A position above 0 shows the song has really advanced.
		Online.until("the song is heard", () -> ServiceUtil.getCurrentPosition() > 0);
		ActivityController<MVPlaybackActivity> screen = openMv(main);
		final MVPlaybackActivity player = screen.get();
		Online.until("the MV plays", () -> player.playState == 3);
		Online.until("the song pauses for it", () -> !ServiceUtil.isPlaying());
		// Read only after the pause is confirmed, so it is the point the song must resume from.
		long song = ServiceUtil.getCurrentPosition(); // the song's position

		// its play/pause button pauses it, the next tap plays it on from there; the icon follows
		View button = player.findViewById(R.id.play_pause_btn);
		button.performClick();
		Online.until("the MV pauses", () -> player.playState == 4 && !ServiceUtil.isMvPlaying());
		// The button's icon is identified by the resource id its drawable was created from.
		assertEquals(R.drawable.btn_play_mv, shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId());
		// For example, if paused is 5000, the next wait needs more than 5000 and the assert needs
		// under 6000.
		int paused = ServiceUtil.getMvPosition();
		button.performClick();
		Online.until("the MV plays on from " + paused, () -> player.playState == 3 && ServiceUtil.getMvPosition() > paused);
		// The upper bound shows the MV resumed near the pause point rather than jumping ahead.
		assertTrue(ServiceUtil.getMvPosition() < paused + 1000);
		assertEquals(R.drawable.btn_pause_mv, shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId());

		// back from the MV, the song plays on from where it was
		player.onBackPressed();
		// The controller runs the rest of the lifecycle after back; only then does the song
		// resume.
		screen.pause().stop().destroy();
		// The same bounds as the MV: past the saved position, but less than one second beyond it.
		Online.until("the song plays on from " + song, () -> ServiceUtil.isPlaying() && ServiceUtil.getCurrentPosition() > song);
		assertTrue(ServiceUtil.getCurrentPosition() < song + 1000);
	}

	@Test
	public void anMvContinuedAfterTheHomeKeyLetsGoOfItsFirstPlayer() throws Exception {
		MediaActivity main = Online.start();
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
		// Collects every MediaPlayer created, in order, so the test can count those opened on the
		// MV's address.
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 640);
			ReflectionHelpers.setField(shadow, "videoHeight", 360);
			players.add(player);
		});
		ActivityController<MVPlaybackActivity> screen = openMv(main);
		final MVPlaybackActivity player = screen.get();
		Online.until("the MV plays", () -> player.playState == 3);
		// Built from the URL the activity plays, so it compares equal to the players' data
		// sources.
		DataSource mv = DataSource.toDataSource(player, Uri.parse(player.currentUrl));

		// the home key, then back to the MV: its surface goes and comes again, and 继续播放 plays it on
		screen.pause().stop();
		// As the system does, the surface goes after stop and comes back after resume.
		surface(player, false);
		screen.restart().start().resume();
		surface(player, true);
		player.findViewById(R.id.play_continue).performClick();
		// Exactly two players carry the MV's source: the first one and the one made for 继续播放.
		Online.until("the MV plays again", () -> player.playState == 3 && players.stream().filter(p -> mv.equals(shadowOf(p).getDataSource())).count() == 2);

		MediaPlayer first = players.stream().filter(p -> mv.equals(shadowOf(p).getDataSource())).findFirst().get();
		// The earliest player on that source must have reached END, released rather than left
		// alive.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		player.onBackPressed();
		screen.pause().stop().destroy();
	}

	@Test
	public void anMvCachedOnThePhoneIsListedBehindTheMvButton() throws Exception {
		MediaActivity main = Online.start();
		// an MV the player cached, under the name it gives them (title, singer, hash)
		File cached = new File(StringUtil.buildTempArtPath("城市夜行", "陈默乐队", "5A1C0E"));
		// The folder may not exist yet, and Files.write does not create parents.
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[4096]);
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.discovery_tab_mv);
		// The title bar's MV button opens the download manager, which must list the cached title.
		Online.page(main, MVTabFragment.class).getView().findViewById(R.id.common_title_bar_btn_mv).performClick();

		Online.text(Online.page(main, MVDownloadManagerFragment.class).getView(), "城市夜行");
	}

	/** Taps 陈默乐队 - 城市夜行 in the MV tab; the system makes its screen's picture surface. */
	private static ActivityController<MVPlaybackActivity> openMv(MediaActivity main) throws Exception {
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.discovery_tab_mv);
		Online.tapText(Online.page(main, MVTabFragment.class).getView(), "陈默乐队 - 城市夜行");
		// Returns the controller of the screen the tap started, so tests can drive its lifecycle.
		ActivityController<MVPlaybackActivity> screen = Online.startedScreen(MVPlaybackActivity.class);
		surface(screen.get(), true);
		return screen;
	}

	/** The system makes, or destroys, the MV picture's surface. */
	private static void surface(MVPlaybackActivity player, boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
		// Each callback registered on the holder is told, as the system would tell it.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}
}
