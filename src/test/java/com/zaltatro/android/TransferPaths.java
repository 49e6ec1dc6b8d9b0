package com.zaltatro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The steps the transfer tests take as a user would: taps on views of the screen on top, and the
 * activities the app asks the system to start.
 */
final class TransferPaths {

	private TransferPaths() {
	}

	/** Runs the main looper for ms milliseconds of the clock (delayed messages come due). */
	static void idle(long ms) {
		for (long t = 0; t < ms; t += 50) {
			Launcher.idle();
		}
	}

	/** Taps the view with this id. */
	static void tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + screen.getResources().getResourceEntryName(id) + " on "
					+ screen.getClass().getSimpleName());
		}
		view.performClick();
		idle(1000);
	}

	/** Taps the grid cell whose first child carries this position tag (the "more" grid). */
	static void tapCell(Activity screen, int position) {
		View cell = findCell(screen.getWindow().getDecorView(), position);
		if (cell == null) {
			throw new AssertionError("no cell " + position + " on " + screen.getClass().getSimpleName());
		}
		cell.performClick();
		idle(1000);
	}

	private static View findCell(View view, int position) {
		if (!(view instanceof ViewGroup)) {
			return null;
		}
		ViewGroup group = (ViewGroup) view;
		if (view.hasOnClickListeners() && group.getChildCount() > 0
				&& Integer.valueOf(position).equals(group.getChildAt(0).getTag())) {
			return view;
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			View found = findCell(group.getChildAt(i), position);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Starts the activity the app asked for last, as the system would; fails if it asked for none. */
	static Activity startRequested() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("the app started no activity");
		}
		return startActivity(intent);
	}

	static Activity startActivity(Intent intent) throws ClassNotFoundException {
		String name = intent.getComponent() != null ? intent.getComponent().getClassName()
				: intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup()
				.get();
		idle(200);
		return activity;
	}

	/** The phone is on a Wi-Fi network. */
	static void onWifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}
}
