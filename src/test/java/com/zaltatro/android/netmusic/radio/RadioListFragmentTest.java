/*
 * Opens the finder, switches to its radio tab, taps a channel and checks that the channel's song
 * list shows one of its songs. Each step waits for its page before the next tap.
 */
package com.zaltatro.android.netmusic.radio;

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
public class RadioListFragmentTest {

	@Test
	public void theRadioTabListsTheChannelsAndAChannelShowsItsSongs() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		// Waits for the finder page, so the radio tab button exists when it is tapped.
		Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.discovery_tab_radio);
		RadioListFragment radio = Online.page(main, RadioListFragment.class);

		Online.tapText(radio.getView(), "摇滚电台");
		RadioSongListFragment channel = Online.page(main, RadioSongListFragment.class);
		Online.text(channel.getView(), "陈默乐队 - 城市夜行");
	}
}
