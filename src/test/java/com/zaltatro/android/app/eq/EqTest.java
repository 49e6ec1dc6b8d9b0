/*
 * Drives the sound effects page through the app's own screens: a preset picked from the grid is
 * stored and named in the "more" page's cell, the bass knob is tapped, and the last preset opens
 * the band editor, whose first band is dragged up. Screens.tap and Screens.front walk from page to
 * page, and Screens.idle lets queued work finish before each check. The MoreFragment is kept so
 * its cell can still be read once the sound page lies over it.
 */
package com.zaltatro.android.app.eq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.setting.activity.MoreFragment;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sound effects page, from the "more" page: a preset is stored and named on the "more" page;
 * the last preset opens the ten-band editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EqTest {

	@Test
	public void presetIsStoredAndShownAndCustomOpensTheBands() throws Exception {
		MediaActivity app = Screens.start();
		Screens.tap(app, "更多");
		MoreFragment more = (MoreFragment) Screens.front(app);
		Screens.tap(app, "音效设置");
		EQSettingFragment page = (EQSettingFragment) Screens.front(app);
		AdapterView<?> presets = (AdapterView<?>) page.getView().findViewById(R.id.eq_setting_type_grid);

		// A null view, position 2 and id 2 pick the third preset; the stored mode then reads back
		// as 2.
		presets.performItemClick(null, 2, 2);
		Screens.idle();
		assertEquals(2, EqPresetHelper.getEqMode(app));
		// The cell text is also the assertion's message, so a failure shows what the cell said.
		String cell = Screens.find(more.getView(), "音效设置").getText().toString();
		assertTrue(cell, cell.contains(EqPresetHelper.getModeName(app)));

		// The bass knob tapped straight left of its middle (90 degrees), then on its middle, which
		// leaves it where it was.
		AdapterView<?> types = (AdapterView<?>) page.getView().findViewById(R.id.setting_type_list);
		// The second entry of the type list is picked before the bass knob is looked up and
		// touched.
		types.performItemClick(null, 1, 1);
		Screens.idle();
		View knob = page.getView().findViewById(R.id.btn_bass_boost);
		// Integer division, then widened: a width of 201 gives 100.0. The first touch is at x 0, y
		// middle, straight left of the centre.
		float middle = knob.getWidth() / 2;
		long down = SystemClock.uptimeMillis();
		knob.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, middle, 0));
		knob.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 0, middle, 0));
		assertEquals(12, EqPresetHelper.getBandOne(app));
		knob.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_DOWN, middle, middle, 0));
		knob.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, middle, middle, 0));
		assertEquals(12, EqPresetHelper.getBandOne(app));

		// The last preset is chosen by both its position and its id, count - 1.
		presets.performItemClick(null, presets.getCount() - 1, presets.getCount() - 1);
		Screens.idle();
		assertTrue(Screens.front(app) instanceof EQFragment);

		// The first band dragged to its top: the highest gain, +12.
		View bands = Screens.front(app).getView();
		View band = bands.findViewById(R.id.e1);
		long now = SystemClock.uptimeMillis();
		// Down at the band's centre, moved to y 0 (its top edge), and released there; the first
		// value label must then read "12".
		band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, band.getWidth() / 2f, band.getHeight() / 2f, 0));
		band.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, band.getWidth() / 2f, 0, 0));
		band.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, band.getWidth() / 2f, 0, 0));
		Screens.idle();
		assertEquals("12", ((TextView) ((ViewGroup) bands.findViewById(R.id.values_view)).getChildAt(0)).getText().toString());
	}
}
