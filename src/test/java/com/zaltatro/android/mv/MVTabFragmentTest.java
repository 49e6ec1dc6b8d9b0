package com.zaltatro.android.mv;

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
}
