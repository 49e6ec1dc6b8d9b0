/*
 * Tests finder entries that open their own page, each test starting the app against the stub
 * server. finder() taps the finder's navigation entry and waits for DiscoveryFragment on top. The
 * test sends the new-songs strip a touch on an album. It checks the topics list. It also checks
 * that guesses need five favourites and list the favourites' singer first.
 */
package com.zaltatro.android.netmusic.bills;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.widget.HorizontialListView;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.bills.classfication.AlbumDetailFragment;
import com.zaltatro.android.netmusic.bills.guessfavourite.GuessFavouriteFragment;
import com.zaltatro.android.netmusic.bills.newsongpublish.NewSongPublishFragment;
import com.zaltatro.android.netmusic.bills.selectedtopics.SelectedTopicsFragment;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.tv.android.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The finder's entries that open a page of their own (subscribe types 1, 2 and 4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class DiscoveryPagesTest {

	private static DiscoveryFragment finder(MediaActivity main) throws Exception {
		Online.tap(main, R.id.navigation_netmusic_finder);
		return Online.page(main, DiscoveryFragment.class);
	}

	@Test
	public void newSongsShowTheNewAlbumsAndAnAlbumOpensItsSongs() throws Exception {
		MediaActivity main = Online.start();
		Online.tapText(finder(main).getView(), "新歌速递");
		// a finger on the album in the strip of new albums
		View cell = Online.text(Online.page(main, NewSongPublishFragment.class).getView(), "雨季");
		// Climbs from the text to the strip's direct child; the strip gets the touch, not the
		// cell.
		while (!(cell.getParent() instanceof HorizontialListView)) {
			cell = (View) cell.getParent();
		}
		// getLeft and getTop are in the strip's frame, so this is the cell's centre in the
		// coordinates the strip expects; for example, left 0 and width 200 give x 100.
		float x = cell.getLeft() + cell.getWidth() / 2f;
		float y = cell.getTop() + cell.getHeight() / 2f;
		// Down and up share one down time, and the up comes 50 ms later: a short tap.
		long now = SystemClock.uptimeMillis();
		((View) cell.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		((View) cell.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Online.text(Online.page(main, AlbumDetailFragment.class).getView(), "林小雨 - 回声");
	}

	@Test
	public void selectedTopicsListTheServersSpecials() throws Exception {
		MediaActivity main = Online.start();
		Online.tapText(finder(main).getView(), "精选专题");
		Online.text(Online.page(main, SelectedTopicsFragment.class).getView(), "早安歌单");
	}

	@Test
	public void guessYouLikeSendsTheFavouritesAndListsTheServersGuessesSingerFirst() throws Exception {
		MediaActivity main = Online.start();
		// five favourites (it asks the server from five on), of one singer, none of them the server's songs
		long[] ids = new long[5];
		for (int i = 0; i < 5; i++) {
			// Each hash ends in i, so the five rows differ; the empty album and the duration of
			// 180000 ms are the same for all five.
			ids[i] = LocalSongStore.insertOrUpdateSong("0000000000000000000000000000000" + i, "mp3", "苏青 - 小样" + i + ".mp3",
					"小样" + i, "", "苏青", 180000, 4096, 128, "/sdcard/music/苏青 - 小样" + i + ".mp3", 1);
		}
		// with four it says they are too few
		PlaylistSongStore.addSongsByIds(Arrays.copyOf(ids, 4), 1);
		// With only four favourites, the page shows the not-enough message.
		Online.tapText(finder(main).getView(), "猜你喜欢");
		View few = Online.page(main, GuessFavouriteFragment.class).getView();
		Online.text(few, main.getString(R.string.guess_user_no_enough_song));
		// Back returns to discovery, which is why discovery is waited for again before the second
		// tap.
		few.findViewById(R.id.common_title_bar_btn_back).performClick();
		// The fifth favourite in playlist 1 reaches the count of five.
		PlaylistSongStore.addSongsByIds(new long[] { ids[4] }, 1);
		Online.tapText(Online.page(main, DiscoveryFragment.class).getView(), "猜你喜欢");
		View guess = Online.page(main, GuessFavouriteFragment.class).getView();
		Online.text(guess, "苏青 - 月光茶");
		// the server read the favourites' names from the POST body: his songs come first (else the catalogue's order)
		String first = Online.texts(guess).stream().filter(t -> t.contains(" - ")).findFirst().get();
		// The failure message is the text found, which is the first row with " - " in layout
		// order.
		assertTrue(first, first.startsWith("苏青 - "));
	}
}
