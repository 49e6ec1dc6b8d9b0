package com.zaltatro.android.app.config;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingSongListFragment;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.stubserver.Routes;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class ServerConfigTest {

	@Test
	public void theStartKeepsTheConfigTheServerSendsThenTheStatisticsGoOut() throws Exception {
		MediaActivity main = Online.start();
		// the app ships version 1; the server's catalogue is at version 2 (cmd 600, then 601)
		Online.until("the server's config kept", () -> ServerConfig.getInstance().getConfigVersion() == 2);

		// with the config in, statistics are sent: a chart's load reports how it went (ttype 110)
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.tapText(Online.page(main, DiscoveryFragment.class).getView(), "新歌榜");
		Online.page(main, RankingSongListFragment.class);
		Online.until("the server took the chart's statistic " + Routes.STATISTICS, () -> Routes.STATISTICS.contains("statisex_url"));
	}
}
