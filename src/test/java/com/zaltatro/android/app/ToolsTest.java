package com.zaltatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.app.bytecounter.ByteCounterActivity;
import com.zaltatro.framework.setting.operator.AppSettings2;
import com.zaltatro.framework.setting.operator.ByteCounterPreferences;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The small tools: the first-run guide over the main screen, and the traffic counter, which shows
 * what the app took from the network since the start, under the network it came over, and resets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ToolsTest {

	private static String counted(ByteCounterActivity counter) {
		return ((TextView) counter.findViewById(R.id.G2_len)).getText().toString();
	}

	@Test
	public void trafficCounterShowsWhatTheAppDownloadedAndResets() throws Exception {
		MediaActivity app = Screens.start();
		String zero = Formatter.formatFileSize(app, 0);
		// The phone the host gives is on a 2G mobile network: the start's requests count there (once
		// their replies are read).
		ByteCounterActivity[] counter = new ByteCounterActivity[1];
		Screens.idleUntil(() -> !zero.equals(counted(
				counter[0] = Robolectric.buildActivity(ByteCounterActivity.class).setup().get())));
		assertNotEquals(zero, counted(counter[0]));
		counter[0].findViewById(R.id.common_dialog_btn_ok).performClick();
		assertEquals(0, ByteCounterPreferences.getInstance().getByteCount("2G"));
	}

	@Test
	public void firstRunGuideClosesFromItsStartButtonForGood() throws Exception {
		// A fresh install (an earlier test in this JVM may have seen the guide through the app's settings).
		AppSettings2.getInstance().setShowGuide(false);
		MediaActivity app = Screens.start();
		// The guide lies over the whole window: a pager added to the window's own view.
		android.view.ViewGroup window = (android.view.ViewGroup) app.getWindow().getDecorView();
		ViewPager guide = (ViewPager) window.getChildAt(window.getChildCount() - 1);
		assertEquals(View.VISIBLE, guide.getVisibility());
		// The user swipes to the fourth page and taps its start button.
		guide.setCurrentItem(3);
		Screens.idle();
		guide.findViewById(R.id.guide_btn_start).performClick();
		Screens.idleUntil(() -> guide.getVisibility() == View.GONE);
		assertEquals(View.GONE, guide.getVisibility());
		assertTrue(AppSettings2.getInstance().isShowGuide());
	}
}
