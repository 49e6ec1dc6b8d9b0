package com.zaltatro.android.mv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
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
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 640);
			ReflectionHelpers.setField(shadow, "videoHeight", 360);
		});
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.discovery_tab_mv);
		Online.tapText(Online.page(main, MVTabFragment.class).getView(), "陈默乐队 - 城市夜行");

		final MVPlaybackActivity player = Online.started(MVPlaybackActivity.class);
		// the system makes the picture's surface
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Online.until("the MV plays", () -> player.playState == 3);
	}

	@Test
	public void anMvCachedOnThePhoneIsListedBehindTheMvButton() throws Exception {
		MediaActivity main = Online.start();
		// an MV the player cached, under the name it gives them (title, singer, hash)
		File cached = new File(StringUtil.buildTempArtPath("城市夜行", "陈默乐队", "5A1C0E"));
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[4096]);
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.discovery_tab_mv);
		Online.page(main, MVTabFragment.class).getView().findViewById(R.id.common_title_bar_btn_mv).performClick();

		Online.text(Online.page(main, MVDownloadManagerFragment.class).getView(), "城市夜行");
	}
}
