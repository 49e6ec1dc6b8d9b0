package com.zaltatro.android.netmusic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.widget.ViewPager;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingListFragment;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingSongListFragment;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.stubserver.StubServer;
import com.zaltatro.tv.android.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the online-music tests share: the app started by the shared launcher against the server
 * replacement, and a user's waiting for a screen or for what it shows.
 */
public final class Online {

	/** The launcher's screen size. */
	public static final String PHONE = "w411dp-h891dp";

	private Online() {
	}

	/** Starts the server replacement, then the app from its icon; returns the main screen. */
	public static MediaActivity start() throws Exception {
		StubServer.start();
		Method start = Class.forName("com.zaltatro.android.Launcher").getDeclaredMethod("start");
		start.setAccessible(true);
		shown = (MediaActivity) start.invoke(null);
		return (MediaActivity) shown;
	}

	private static Activity shown;

	/**
	 * Runs the main looper on by 50 ms and draws the screen, as the phone does every frame: the
	 * page switcher moves its pages on while it is drawn, and a page counts as started once it is
	 * in place.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		if (shown != null && !shown.isFinishing()) {
			View screen = shown.getWindow().getDecorView();
			if (screen.getWidth() > 0 && screen.getHeight() > 0) {
				screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		}
	}

	/** Runs the app (main looper, worker threads, the server) until the condition holds. */
	public static void until(String what, Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!Boolean.TRUE.equals(condition.call())) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			idle();
			Thread.sleep(20);
		}
	}

	/** Taps the view with this id on the main screen. */
	public static void tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		if (view == null) {
			fail(screen.getResources().getResourceEntryName(id) + " is not on the screen");
		}
		view.performClick();
		idle();
	}

	/** Discovery → charts → 热歌榜, as the user taps there; returns the chart's page. */
	public static RankingSongListFragment hotChart(MediaActivity main) throws Exception {
		tap(main, R.id.navigation_netmusic_finder);
		page(main, DiscoveryFragment.class);
		tap(main, R.id.discovery_tab_ranking_list);
		tapText(page(main, RankingListFragment.class).getView(), "热歌榜");
		return page(main, RankingSongListFragment.class);
	}

	/** Waits until the page on top of the main screen is a T; returns it. */
	public static <T> T page(final MediaActivity main, final Class<T> type) throws Exception {
		until(type.getSimpleName() + " on top", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// in place, started, and the pages have stopped moving (the app takes no new page before)
				return type.isInstance(main.getCurrentFragment()) && main.getCurrentFragment().isStarted()
						&& ((ViewPager) main.findViewById(R.id.view_pager)).isIdle();
			}
		});
		// the next frame hands the page change on to the pages (until then a back key is not taken)
		idle();
		return type.cast(main.getCurrentFragment());
	}

	/** Waits until the page shows this text (in a TextView that is shown); returns the view. */
	public static TextView text(final View page, final String text) throws Exception {
		final TextView[] found = new TextView[1];
		until("\"" + text + "\" shown; shown now: " + texts(page), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				found[0] = find(page, text);
				if (found[0] == null) {
					// the user scrolls the list down to it
					AbsListView list = firstList(page);
					if (list != null) {
						list.scrollListBy(list.getHeight() / 2);
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Waits for the text, then taps what a finger on it would tap (it or the nearest parent that takes clicks). */
	public static void tapText(View page, String text) throws Exception {
		View view = text(page, text);
		while (view != null && !view.hasOnClickListeners()) {
			if (view.getParent() instanceof AbsListView) {
				// a row of a list: the list takes the tap
				AbsListView list = (AbsListView) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				idle();
				return;
			}
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		if (view == null) {
			fail("\"" + text + "\" takes no tap");
		}
		view.performClick();
		idle();
	}

	/** Texts shown on the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || !view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			out.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static AbsListView firstList(View view) {
		if (view instanceof AbsListView && view.isShown()) {
			return (AbsListView) view;
		}
		if (view instanceof ViewGroup && view.isShown()) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AbsListView list = firstList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	private static TextView find(View view, String text) {
		if (view == null || !view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Brings up the activity the app asked for last (the system would start it); returns it. */
	public static <T extends Activity> T started(Class<T> type) throws Exception {
		return startedScreen(type).get();
	}

	/** As started(), with the controller that drives the activity's lifecycle. */
	public static <T extends Activity> ActivityController<T> startedScreen(Class<T> type) throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null
				|| !type.getName().equals(intent.getComponent().getClassName())) {
			fail("the app did not start " + type.getSimpleName() + ": " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup();
	}
}
