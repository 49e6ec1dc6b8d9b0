/*
 * Drives the skin features end to end from a freshly started main screen: each test taps its way
 * to a page, picks a colour, a server background or a cropped gallery photo, then checks what
 * SkinUtils reports as stored. It also checks the change type of the last skin_changed broadcast.
 * The start hook launches a new app before every test, so no state carries over between tests.
 * Screens.idle follows each UI action so the asserts read settled state.
 */
package com.zaltatro.android.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.common.imagecrop.CropImage;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Skins: the theme colour from the "more" page, a background downloaded from the server, a photo
 * from the gallery cropped to the screen; each is stored and announced to the open screens (skin_changed with its change type), which repaint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SkinTest {

	private MediaActivity app;

	@Before
	public void start() throws Exception {
		app = Screens.start();
	}

	/**
	 * Walks every broadcast the application has sent, in send order, and overwrites the type on
	 * each skin_changed. The latest one therefore wins: a colour change then a background change
	 * gives 1. It returns 0 when none was sent or the extra is absent.
	 */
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
		// Aims at the item's centre in the list's coordinates, since getLeft and getTop are
		// relative to the parent; an item at left 100 with width 80 gives x 140.
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event is at the same point 50 ms after the down, so no movement is reported
		// between them.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Screens.idle();
	}

	@Test
	public void pickedColourIsStoredAndAnnounced() {
		Screens.tap(app, "更多");
		// Keeps the "more" page's view before leaving it, so its title bar can be read after the
		// colour page closes.
		View more = Screens.front(app).getView();
		Screens.tap(app, "换肤");
		SkinColorFragment page = (SkinColorFragment) Screens.front(app);
		AdapterView<?> colours = (AdapterView<?>) page.getView().findViewById(R.id.skin_color_selector_view);
		// Index 2 is picked by a real touch; the later pick of index 0 uses performItemClick, so
		// both input paths are covered.
		touch(colours, colours.getChildAt(2));
		page.getView().findViewById(R.id.common_title_bar_btn_finish).performClick();
		Screens.idle();
		assertEquals(2, SkinUtils.getColorIndex(app));
		// A colour pick announces change type 2, while both background tests expect 1.
		assertEquals(2, lastSkinChange());
		// The page left open below repaints its title bar in the new colour.
		assertEquals(app.getResources().getColor(SkinUtils.getColorResId(app)),
				((ColorDrawable) more.findViewById(R.id.common_title_bar).getBackground()).getColor());
		// Then the first colour, picked through the list's item click.
		Screens.tap(app, "换肤");
		page = (SkinColorFragment) Screens.front(app);
		colours = (AdapterView<?>) page.getView().findViewById(R.id.skin_color_selector_view);
		colours.performItemClick(colours.getChildAt(0), 0, 0);
		page.getView().findViewById(R.id.common_title_bar_btn_finish).performClick();
		Screens.idle();
		assertEquals(0, SkinUtils.getColorIndex(app));
		assertEquals(app.getResources().getColor(SkinUtils.getColorResId(app)),
				((ColorDrawable) more.findViewById(R.id.common_title_bar).getBackground()).getColor());
	}

	@Test
	public void backgroundDownloadedFromTheServerIsStoredAndAnnounced() throws Exception {
		Screens.front(app).getView().findViewById(R.id.navigation_change_bg).performClick();
		Screens.idle();
		SkinBackgroundFragment page = (SkinBackgroundFragment) Screens.front(app);
		AdapterView<?> grid = (AdapterView<?>) page.getView().findViewById(R.id.skin_grid);
		// Takes the path behind position 1 before clicking, because the download is expected to
		// land in that file.
		String path = (String) grid.getItemAtPosition(1);
		// The first click starts the download; idleUntil then waits until the file has bytes.
		grid.performItemClick(null, 1, 1);
		Screens.idleUntil(() -> new File(path).length() > 0);
		// The second click on the same item, with the file now on disk, is the one that applies
		// it.
		grid.performItemClick(null, 1, 1);
		Screens.idle();
		assertTrue(SkinUtils.isUseDownloadBg(app));
		assertEquals(1, lastSkinChange());
		// The main screen behind its pages (home, 发现, 更多) now shows the downloaded picture.
		Drawable shown = ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0).getBackground();
		assertTrue(shown instanceof BitmapDrawable);
		// assertSame proves the root view draws the very bitmap SkinUtils holds, not one decoded
		// separately.
		assertSame(((BitmapDrawable) SkinUtils.getBackgroundDrawable(app)).getBitmap(), ((BitmapDrawable) shown).getBitmap());
	}

	@Test
	public void photoFromTheGalleryIsCroppedStoredAndAnnounced() throws Exception {
		// The phone has a gallery, and a picture in it.
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "gallery";
		gallery.activityInfo.name = "gallery.Pick";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent("android.intent.action.GET_CONTENT").setType("image/*"), gallery);
		File picture = new File(app.getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A blank 300 by 400 PNG in the cache directory gives the gallery an actual file to
			// return.
			Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Screens.front(app).getView().findViewById(R.id.navigation_change_bg).performClick();
		Screens.idle();
		AdapterView<?> grid = (AdapterView<?>) Screens.front(app).getView().findViewById(R.id.skin_grid);
		// The last grid cell opens the dialog whose 从相册选择 entry starts the pick.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		// The gallery answers with the picture, then the crop screen with its part of it.
		ShadowActivity.IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
		shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Screens.idle();
		Intent crop = shadowOf(app).getNextStartedActivityForResult().intent;
		// Builds the crop activity from the intent the app sent, then hands its result code and
		// intent back to the app.
		CropImage cropped = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		shadowOf(app).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
		Screens.idle();
		assertTrue(SkinUtils.isUseCustomBg(app));
		// A non-empty file at the stored custom path shows the crop output was written.
		assertTrue(new File(SkinUtils.getCustomBgPath(app)).length() > 0);
		assertEquals(1, lastSkinChange());
	}
}
