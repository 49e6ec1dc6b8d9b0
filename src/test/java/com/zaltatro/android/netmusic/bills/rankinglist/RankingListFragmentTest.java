package com.zaltatro.android.netmusic.bills.rankinglist;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class RankingListFragmentTest {

	@Test
	public void theRankingTabListsTheChartsAndAChartShowsItsSongs() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		DiscoveryFragment discovery = Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.discovery_tab_ranking_list);
		RankingListFragment charts = Online.page(main, RankingListFragment.class);
		Online.text(charts.getView(), "新歌榜");

		Online.tapText(charts.getView(), "热歌榜");
		RankingSongListFragment chart = Online.page(main, RankingSongListFragment.class);
		Online.text(chart.getView(), "陈默乐队 - 城市夜行");
	}
}
