package com.zaltatro.android.netmusic.bills;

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
}
