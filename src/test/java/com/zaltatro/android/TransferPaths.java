package com.zaltatro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.scan.activity.ScanJobTest;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The steps the transfer tests take as a user would: taps on views of the screen on top, and the
 * activities the app asks the system to start.
 */
public final class TransferPaths {

	/** The phone-sized screen the launcher uses. */
	public static final String PHONE = Launcher.PHONE;

	private TransferPaths() {
	}

	/** The app started from its icon, on its main screen. */
	public static MediaActivity start() throws Exception {
		return Launcher.start();
	}

	/** Runs the main looper and the app's threads until the condition holds (at most 30 s). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for: " + what);
			}
			Launcher.idle();
			Thread.sleep(20);
		}
		Launcher.idle();
	}

	/** A song in the local library, as PlayMusicTest makes it. */
	public static File song(String singer, String title) throws Exception {
		PlayMusicTest.addLocalSong(singer, title, 180000);
		return new File(new File(Environment.getExternalStorageDirectory(), "music"), singer + " - " + title + ".mp3");
	}

	/** The phone's media store (ScanJobTest's), knowing the audio file at this path (3 min). */
	@SuppressWarnings("unchecked")
	public static void inMediaStore(String path) throws ReflectiveOperationException {
		Robolectric.setupContentProvider(ScanJobTest.PhoneMediaStore.class, "media");
		Field audio = ScanJobTest.PhoneMediaStore.class.getDeclaredField("AUDIO");
		audio.setAccessible(true);
		((Map<String, Long>) audio.get(null)).put(path, 180000L);
	}

	/** Runs the main looper for ms milliseconds of the clock (delayed messages come due). */
	public static void idle(long ms) {
		for (long t = 0; t < ms; t += 50) {
			Launcher.idle();
		}
	}

	/** Taps the view with this id. */
	public static void tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + screen.getResources().getResourceEntryName(id) + " on "
					+ screen.getClass().getSimpleName());
		}
		view.performClick();
		idle(1000);
	}

	/** Taps the grid cell whose first child carries this position tag (the "more" grid). */
	public static void tapCell(Activity screen, int position) {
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
	public static Activity startRequested() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("the app started no activity");
		}
		return startActivity(intent);
	}

	public static Activity startActivity(Intent intent) throws ClassNotFoundException {
		String name = intent.getComponent() != null ? intent.getComponent().getClassName()
				: intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup()
				.get();
		idle(200);
		return activity;
	}

	/** The phone is on a Wi-Fi network. */
	public static void onWifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}
}
