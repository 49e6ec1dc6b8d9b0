/*
 * Drives the app's finder page under Robolectric in the phone configuration. Each test builds its
 * own activity through the Online helper, taps the finder navigation item and waits for
 * DiscoveryFragment. It then taps or long-presses a cell and checks the page that opens, or that
 * the cell is gone. The tests share no fields. The retry test points both discovery URL settings
 * at an unreachable address and removes them in a finally block, so the shared ServerConfig is
 * back to normal for later tests.
 */
package com.zaltatro.android.netmusic.discovery;


import android.view.View;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.bills.selectedtopics.SelectedTopicsFragment;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingSongListFragment;
import com.zaltatro.android.netmusic.radio.RadioSongListFragment;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class DiscoveryFragmentTest {

	@Test
	public void theFinderShowsTheServersEntriesAndAChartCellOpensItsSongs() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		DiscoveryFragment discovery = Online.page(main, DiscoveryFragment.class);
		// Finding this entry first shows the finder has rendered its entries before any cell is
		// tapped.
		Online.text(discovery.getView(), "清晨电台");

		// subscribetype 7: the chart's songs, in the chart's order
		Online.tapText(discovery.getView(), "新歌榜");
		// The chart page must come up in front before its text is looked for.
		RankingSongListFragment chart = Online.page(main, RankingSongListFragment.class);
		Online.text(chart.getView(), "林小雨 - 晨光");
	}

	@Test
	public void aLongPressedSubscriptionIsRemoved() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		final DiscoveryFragment discovery = Online.page(main, DiscoveryFragment.class);
		// the special category 清晨 (subscribe type 6: removable)
		View cell = Online.text(discovery.getView(), "清晨");
		// The matched text view is not itself long-clickable, so the loop climbs its parents until
		// it reaches the cell that owns the long-press handler.
		while (!cell.isLongClickable()) {
			cell = (View) cell.getParent();
		}
		cell.performLongClick();
		// Lets the main looper run so the confirmation dialog raised by the long press exists
		// before getLatestDialog reads it.
		Online.idle();

		// Confirms the removal inside the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_layout).performClick();
		// The removal can finish after the click returns, so the check polls until the cell's text
		// has left the page.
		Online.until("the subscription is gone", () -> !Online.texts(discovery.getView()).contains("清晨"));
	}

	@Test
	public void aSelectedTopicOpensWithItsOwnSongs() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		// Each page is awaited before its view is used, so a tap never lands on a page that is
		// still loading.
		Online.tapText(Online.page(main, DiscoveryFragment.class).getView(), "精选专题");
		Online.tapText(Online.page(main, SelectedTopicsFragment.class).getView(), "在路上");
		Online.text(Online.page(main, MyCloudMusicListFragment.class).getView(), "陈默乐队 - 老街");
	}

	@Test
	public void aRadioSubscriptionOpensTheChannelsSongs() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		// subscribetype 5, before the radio tab was ever opened
		Online.tapText(Online.page(main, DiscoveryFragment.class).getView(), "清晨电台");
		Online.text(Online.page(main, RadioSongListFragment.class).getView(), "林小雨 - 晨光");
	}

	@Test
	public void aFailedFirstLoadOffersARetry() throws Exception {
		MediaActivity main = Online.start();
		// nothing cached yet, and the discovery server cannot be reached
		ServerConfig.getInstance().putString("discovery_url", "http://127.0.0.1:1/discovery");
		ServerConfig.getInstance().putString("discovery_src_url", "http://127.0.0.1:1/discovery");
		// ServerConfig is a shared singleton, so the two overrides are removed even when an
		// assertion fails.
		try {
			Online.tap(main, R.id.navigation_netmusic_finder);
			Online.text(Online.page(main, DiscoveryFragment.class).getView(), "重试");
		} finally {
			ServerConfig.getInstance().remove("discovery_url");
			ServerConfig.getInstance().remove("discovery_src_url");
		}
	}
}
