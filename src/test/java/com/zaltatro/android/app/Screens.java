package com.zaltatro.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Drives the started app as a user does: starts it through the shared launcher, taps the view
 * showing a text on the page in front, and lets the main looper and the app's threads run.
 */
public final class Screens {

	private Screens() {
	}

	/** The started main screen, whose frames idle() draws. */
	private static MediaActivity current;

	private static final Canvas FRAME = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

	/** The app started from its icon (the shared launcher), on its main screen. */
	public static MediaActivity start() throws Exception {
		StubServerStarter.start();
		Class<?> launcher;
		try {
			launcher = Class.forName("com.zaltatro.android.app.Launcher");
		} catch (ClassNotFoundException e) {
			launcher = Class.forName("com.zaltatro.android.Launcher");
		}
		Method start = launcher.getDeclaredMethod("start");
		start.setAccessible(true);
		current = (MediaActivity) start.invoke(null);
		return current;
	}

	/** The page in front. */
	public static ViewPagerFrameworkFragment front(MediaActivity activity) {
		return activity.getCurrentFragment();
	}

	/** Taps the view showing the text on the page in front, then lets the app run. */
	public static void tap(MediaActivity activity, String text) {
		tap(front(activity).getView(), text);
	}

	public static void tap(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" shown");
		}
		for (View v = view; v != null; ) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				break;
			}
			ViewParent parent = v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				break;
			}
			v = parent instanceof View ? (View) parent : null;
		}
		idle();
	}

	/**
	 * Taps the row of a list whose item (a preference: its title) starts with the text, also when
	 * the row is scrolled out of sight.
	 */
	public static void tapRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			Object label = item instanceof com.zaltatro.framework.setting.preference.Preference
					? ((com.zaltatro.framework.setting.preference.Preference) item).getTitle() : item;
			if (label != null && label.toString().startsWith(text)) {
				View row = list.getChildAt(i - list.getFirstVisiblePosition());
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				idle();
				return;
			}
		}
		throw new AssertionError("no row \"" + text + "\"");
	}

	/** The shown TextView whose text starts with the given text, or null. */
	public static TextView find(View view, String text) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().startsWith(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper for a while, moving the clock on, so posted work and replies arrive. */
	public static void idle() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// A phone draws a frame now and then; drawing is what moves the pager's page scroll on.
			if (current != null && current.getWindow() != null) {
				current.getWindow().getDecorView().draw(FRAME);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Runs until the condition holds (work on the app's own threads and the server), or 30 s. */
	public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.call() && System.currentTimeMillis() < deadline) {
			idle();
		}
	}

	static final class StubServerStarter {
		static void start() {
			com.zaltatro.stubserver.StubServer.start();
		}
	}
}
