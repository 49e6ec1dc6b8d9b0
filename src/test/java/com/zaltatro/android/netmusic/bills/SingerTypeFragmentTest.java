/*
 * Tests the singer pages, each reached from the singer navigation entry after starting against the
 * stub server. One test opens a singer and checks that the songs are listed below the header bar.
 * The others pick women singers from the first tab and from the western tab's own list.
 */
package com.zaltatro.android.netmusic.bills;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class SingerTypeFragmentTest {

	@Test
	public void theSingersEntryListsSingersAndASingerShowsHisSongs() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_singer);
		SingerTypeFragment singers = Online.page(main, SingerTypeFragment.class);

		Online.tapText(singers.getView(), "苏青");
		SingerDetailFragment singer = Online.page(main, SingerDetailFragment.class);
		TextView song = Online.text(singer.getView(), "苏青 - 小河淌过");
		// the list's first row is blank room for the header laid over it: the songs start below the header
		assertFalse(Online.texts(singer.getView()).contains("暂无歌曲"));
		View header = singer.getView().findViewById(R.id.singer_detail_song_edit_bar);
		// getLocationInWindow fills [x, y]; only y is compared.
		int[] row = new int[2];
		int[] bar = new int[2];
		song.getLocationInWindow(row);
		header.getLocationInWindow(bar);
		// For example, a bar at y 300 that is 120 high needs a song row at y 420 or lower.
		assertTrue("the songs start below the header", row[1] >= bar[1] + header.getHeight());
	}

	@Test
	public void theChooserListsTheSingersOfTheRegionAndSexChosen() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_singer);
		Online.page(main, SingerTypeFragment.class);
		// 华语 (the first tab), 女
		Online.tap(main, R.id.singer_type_woman);
		SingerListSortFragment list = Online.page(main, SingerListSortFragment.class);
		Online.text(list.getView(), "林小雨");
		assertFalse("a man is not among the women", Online.texts(list.getView()).contains("苏青"));
	}

	@Test
	public void theWesternTabShowsItsOwnChooser() throws Exception {
		MediaActivity main = Online.start();
		Online.tap(main, R.id.navigation_netmusic_singer);
		SingerTypeFragment singers = Online.page(main, SingerTypeFragment.class);
		Online.tapText(singers.getView(), "欧美");
		// 欧美, 女
		Online.tapText(singers.getView().findViewById(R.id.eur_listview), "女歌手");
		SingerListSortFragment list = Online.page(main, SingerListSortFragment.class);
		Online.text(list.getView(), "Ava Stone");
	}
}
