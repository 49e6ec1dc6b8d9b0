/*
 * Exercises the search page from three entry points. These are the finder's search button, the
 * chart's back path, and a voice-search intent delivered to the running activity. The first test
 * walks one flow in order. First come the bundled hot words, then the server's words cached to a
 * file, then typed hints, a search, playback of a result, the history entry, and finally a singer
 * search with its count card. Each test starts its own activity, and waits are polled, because
 * loads finish off the main flow.
 */
package com.zaltatro.android.netmusic.search;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingSongListFragment;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.framework.netmusic.SearchHistory;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class SearchMainFragmentTest {

	@Test
	public void typingShowsHintsThenASearchListsTheSongsFoundAndOneGoesToThePlayer() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.page(main, DiscoveryFragment.class);
		Online.tap(main, R.id.common_title_bar_btn_search);
		final SearchMainFragment search = Online.page(main, SearchMainFragment.class);
		// the first visit shows the hot words the app comes with
		Online.text(search.constellationView, "晨光");
		// the server's hot words are kept for the next visit
		Online.until("the hot words kept", () -> new File(DirectoryPaths.SEARCH_CACHE_DIR).exists() && new String(Files.readAllBytes(Paths.get(DirectoryPaths.SEARCH_CACHE_DIR)), "UTF-8").contains("城市夜行"));

		// Setting the text starts the hint lookup. The wait then requires exactly one suggestion,
		// equal to the expected hint.
		search.searchEdit.setText("海边");
		Online.until("the server's hints", () -> search.searchEdit.getAdapter() != null
				&& search.searchEdit.getAdapter().getCount() == 1
				&& "海边的风".equals(String.valueOf(search.searchEdit.getAdapter().getItem(0))));

		search.searchButton.performClick();
		// Tapping a result row should start playback of that song, checked by polling the player's
		// current title.
		Online.tapText(search.getView(), "林小雨 - 海边的风");
		Online.until("the song found goes to the player", () -> "林小雨 - 海边的风".equals(ServiceUtil.getCurrentSongTitle()));
		// SearchHistory.history is static, so the keyword stays in it after the page is gone.
		assertTrue("the keyword is in the history", SearchHistory.history.contains("海边"));

		// a singer's name puts the singer's card, with the singer's counts, above the songs found
		search.searchEdit.setText("林小雨");
		search.searchButton.performClick();
		// The singer card's counts line, shown above the songs.
		Online.text(search.getView(), "单曲4首，专辑2张，MV1个");
	}

	@Test
	public void backLeavesTheChartAndTheSearchPageAndTheSearchPageOpensAgain() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_finder);
		DiscoveryFragment discovery = Online.page(main, DiscoveryFragment.class);
		Online.tapText(discovery.getView(), "新歌榜");
		RankingSongListFragment chart = Online.page(main, RankingSongListFragment.class);
		// The chart's own title-bar back button must bring back the finder.
		chart.getView().findViewById(R.id.common_title_bar_btn_back).performClick();
		Online.page(main, DiscoveryFragment.class);

		discovery.getView().findViewById(R.id.common_title_bar_btn_search).performClick();
		Online.page(main, SearchMainFragment.class);
		// Both the down and the up event are sent, as a real back key press delivers them.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Online.page(main, DiscoveryFragment.class);
		// Reopening search after a back checks that the earlier search page does not block a new
		// one.
		discovery.getView().findViewById(R.id.common_title_bar_btn_search).performClick();
		Online.page(main, SearchMainFragment.class);
	}

	@Test
	public void aVoiceSearchForASingerAndASongSearchesForBoth() throws Exception {
		MediaActivity main = Online.start();
		// A voice search carries the singer and the song name as extras. It is delivered through
		// onNewIntent to the activity that is already running.
		Intent voice = new Intent("com.zaltatro.android.action.search_from_xf")
				.putExtra("singer", "林小雨").putExtra("songName", "海边的风");
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, voice);
		SearchMainFragment search = Online.page(main, SearchMainFragment.class);
		Online.text(search.getView(), "林小雨 - 海边的风");
	}
}
