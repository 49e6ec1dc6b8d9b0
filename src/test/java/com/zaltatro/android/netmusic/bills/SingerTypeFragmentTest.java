package com.zaltatro.android.netmusic.bills;

import static org.junit.Assert.assertFalse;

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
		Online.text(singer.getView(), "苏青 - 小河淌过");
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
}
