/*
 * Opens the finder's charts tab and waits for 新歌榜 to show. It then opens 热歌榜 and taps two rows in
 * turn. After each tap it waits until that row's song is playing.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class RankingListFragmentTest {

	@Test
	public void theRankingTabListsTheChartsAndAChartPlaysTheSongsTapped() throws Exception {
		// The host's player decodes nothing: every stream it is given lasts three minutes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		// The media info provider is set before the app starts, so every player it creates sees
		// the three-minute length.
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		DiscoveryFragment discovery = Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.discovery_tab_ranking_list);
		RankingListFragment charts = Online.page(main, RankingListFragment.class);
		Online.text(charts.getView(), "新歌榜");

		Online.tapText(charts.getView(), "热歌榜");
		RankingSongListFragment chart = Online.page(main, RankingSongListFragment.class);
		Online.tapText(chart.getView(), "陈默乐队 - 城市夜行");
		// Waits for both playing and the title, so a playing state left from something else
		// doesn't end the wait.
		Online.until("the first song tapped plays", () -> ServiceUtil.isPlaying() && "陈默乐队 - 城市夜行".equals(ServiceUtil.getCurrentSongTitle()));
		// Another row of the chart plays its own song, not the first one paused.
		Online.tapText(chart.getView(), "苏青 - 小河淌过");
		// The title must change to the second row's song; the first song's title would keep the
		// wait going.
		Online.until("the second song tapped plays", () -> ServiceUtil.isPlaying() && "苏青 - 小河淌过".equals(ServiceUtil.getCurrentSongTitle()));
	}
}
