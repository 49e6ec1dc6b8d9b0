package com.zaltatro.android.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Skins: the theme colour from the "more" page, a background downloaded from the server; each is
 * stored and announced to the open screens (skin_changed with its change type), which repaint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SkinTest {

	private MediaActivity app;

	@Before
	public void start() throws Exception {
		app = Screens.start();
	}

	private int lastSkinChange() {
		int type = 0;
		for (Intent sent : shadowOf(app.getApplication()).getBroadcastIntents()) {
			if ("com.zaltatro.android.skin_changed".equals(sent.getAction())) {
				type = sent.getIntExtra("change_type", 0);
			}
		}
		return type;
	}

	/** A finger's tap on the view (the colour strip reads taps through its gesture detector). */
	private static void touch(View list, View item) {
		long now = SystemClock.uptimeMillis();
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Screens.idle();
	}

	@Test
	public void pickedColourIsStoredAndAnnounced() {
		Screens.tap(app, "更多");
		View more = Screens.front(app).getView();
		Screens.tap(app, "换肤");
		SkinColorFragment page = (SkinColorFragment) Screens.front(app);
		AdapterView<?> colours = (AdapterView<?>) page.getView().findViewById(R.id.skin_color_selector_view);
		touch(colours, colours.getChildAt(2));
		page.getView().findViewById(R.id.common_title_bar_btn_finish).performClick();
		Screens.idle();
		assertEquals(2, SkinUtils.getColorIndex(app));
		assertEquals(2, lastSkinChange());
		// The page left open below repaints its title bar in the new colour.
		assertEquals(app.getResources().getColor(SkinUtils.getColorResId(app)),
				((ColorDrawable) more.findViewById(R.id.common_title_bar).getBackground()).getColor());
	}

	@Test
	public void backgroundDownloadedFromTheServerIsStoredAndAnnounced() throws Exception {
		Screens.front(app).getView().findViewById(R.id.navigation_change_bg).performClick();
		Screens.idle();
		SkinBackgroundFragment page = (SkinBackgroundFragment) Screens.front(app);
		AdapterView<?> grid = (AdapterView<?>) page.getView().findViewById(R.id.skin_grid);
		String path = (String) grid.getItemAtPosition(1);
		grid.performItemClick(null, 1, 1);
		Screens.idleUntil(() -> new File(path).length() > 0);
		grid.performItemClick(null, 1, 1);
		Screens.idle();
		assertTrue(SkinUtils.isUseDownloadBg(app));
		assertEquals(1, lastSkinChange());
	}
}
