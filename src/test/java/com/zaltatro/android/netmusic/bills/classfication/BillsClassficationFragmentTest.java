/*
 * Walks finder, album-list tab, the 夜晚 category, and the 深夜电台 special. It then waits for the
 * special's song page to show a song the stub server returns. Each page is waited for with
 * Online.page before its text is tapped.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class BillsClassficationFragmentTest {

	@Test
	public void theAlbumListTabShowsTheCategoriesAndACategoryItsSpecials() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.page(main, DiscoveryFragment.class);
		// The album-list tab is tapped only once DiscoveryFragment is on top.
		Online.tap(main, R.id.discovery_tab_album_list);
		BillsClassficationFragment categories = Online.page(main, BillsClassficationFragment.class);

		Online.tapText(categories.getView(), "夜晚");
		ClassficationSpecialListFragment specials = Online.page(main, ClassficationSpecialListFragment.class);
		Online.tapText(specials.getView(), "深夜电台");
		// the special's own songs, from the server
		Online.text(Online.page(main, MyCloudMusicListFragment.class).getView(), "陈默乐队 - 城市夜行");
	}
}
