package com.zaltatro.android.app.config;

import static org.junit.Assert.assertTrue;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingSongListFragment;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.stubserver.Routes;
import com.zaltatro.tv.android.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class ServerConfigTest {

	/** The config update runs once a process; the test host keeps a process's statics from one test to the next. */
	@Before
	public void aFreshProcess() {
		ConfigUpdater.running = false;
	}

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

	@Test
	public void aSplashTheConfigNamesIsFetchedAndKeptForTheNextStart() throws Exception {
		// the server's config names its splash (id 2, days 2013-2099; the app ships id 1)
		Routes.announceSplash = true;
		try {
			Online.start();
			Online.until("the splash fetched (cmd 510) and its picture saved",
					() -> "2".equals(AppSettings.getInstance().getSplashId()));
		} finally {
			Routes.announceSplash = false;
		}
		// what the splash screen reads at the next start: the picture, and today in its days
		assertTrue(new File(DirectoryPaths.SPLASH_DIR + "splash.jpg").length() > 0);
		long now = System.currentTimeMillis();
		assertTrue(AppSettings.getInstance().getSplashDayStart() < now && now < AppSettings.getInstance().getSplashDayEnd());
	}
}
