package com.zaltatro.android.netmusic.bills;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.widget.HorizontialListView;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.bills.classfication.AlbumDetailFragment;
import com.zaltatro.android.netmusic.bills.newsongpublish.NewSongPublishFragment;
import com.zaltatro.android.netmusic.bills.selectedtopics.SelectedTopicsFragment;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The finder's entries that open a page of their own (subscribe types 1 and 2). */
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
		while (!(cell.getParent() instanceof HorizontialListView)) {
			cell = (View) cell.getParent();
		}
		float x = cell.getLeft() + cell.getWidth() / 2f;
		float y = cell.getTop() + cell.getHeight() / 2f;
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
}
