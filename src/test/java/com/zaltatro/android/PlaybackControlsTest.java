/*
 * Drives one playing song from outside the player and checks the playback service after each step.
 * The sources are a home-screen widget's play toggle, a headset button key event and headset plug
 * broadcasts. The WidgetHost shadow spreads provider-wide widget updates to every widget of that
 * provider, so widgets the test creates receive the app's views. playbackService reaches the live
 * Service by reflection on ServiceUtil. deliverServiceCommands hands that service the start
 * intents Robolectric only queues. The steps build on each other: the widget pauses, the headset
 * button resumes, unplugging pauses and plugging back resumes, each waiting on
 * ServiceUtil.isPlaying before the next.
 */
package com.zaltatro.android;

import static com.zaltatro.android.PlayMusicTest.startPlaying;
import static com.zaltatro.android.PlayMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zaltatro.android.appwidget.KugouAppWidgetProvider1;
import com.zaltatro.android.appwidget.KugouAppWidgetProvider4;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.service.MediaButtonIntentReceiver;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The other ways to drive the player: the home-screen widget, the headset's media button and
 * unplugging the headset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE, shadows = PlaybackControlsTest.WidgetHost.class)
public class PlaybackControlsTest {

	/**
	 * The home screen's part: Robolectric's AppWidgetManager has no updateAppWidget(ComponentName,
	 * RemoteViews), which AppWidgetUpdater uses; a launcher applies it to each widget of the provider.
	 */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Fans out to the int[] overload, so each widget id bound to the provider gets the
			// same views; a provider with no widgets yields an empty array and nothing is applied.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/** The running playback service, the one behind the app's binder. */
	static Service playbackService() throws Exception {
		// Reads two private fields by name, ServiceUtil's static playbackService and then that
		// object's service; get(null) below works only because the first is static, and renaming
		// either field throws NoSuchFieldException.
		Field binder = ServiceUtil.class.getDeclaredField("playbackService");
		binder.setAccessible(true);
		Object impl = binder.get(null);
		Field service = impl.getClass().getDeclaredField("service");
		service.setAccessible(true);
		return (Service) service.get(impl);
	}

	/** Hands the service the commands started on it since the last call, as the system does. */
	static int deliverServiceCommands() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Service service = playbackService();
		int delivered = 0;
		// Robolectric records startService calls instead of running them; this drains that queue
		// until it returns null, so every queued intent is consumed, including those for other
		// services, which are dropped.
		for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
			// Only intents that name the playback service's class are delivered; an intent with no
			// component is skipped.
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getClass().getName())) {
				// Each delivered command gets its own start id: 100 for the first, 101 for the
				// second, and so on.
				service.onStartCommand(intent, 0, 100 + delivered);
				delivered++;
			}
		}
		return delivered;
	}

	@Test
	public void theWidgetTheHeadsetAndTheNotificationDriveTheSamePlayer() throws Exception {
		// Writes a 40x30 PNG named after the singer into the singer picture folder before playback
		// starts; the width of 40 is what the widget checks below compare against.
		File picture = new File(DirectoryPaths.SINGER_RES_DIR + "歌手甲.png");
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		startPlaying("歌手甲", "第一首");
		Application app = RuntimeEnvironment.getApplication();
		Service service = playbackService();
		// The widget checks come after this, so the service has already posted its first
		// foreground notification before any widget exists.
		waitFor("a notification", () -> shadowOf(service).getLastForegroundNotification() != null);
		assertNotNull(shadowOf(service).getLastForegroundNotification().contentView);

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(KugouAppWidgetProvider1.class, R.layout.appwidget_layout1);
		// If the wait times out, the finally block's assertEquals runs and its failure replaces
		// the bare timeout with one that shows the text actually displayed.
		try {
			waitFor("the widget shows the song's name", () -> "第一首".equals(
					((TextView) widgets.getViewFor(id).findViewById(R.id.appwidget1_txt_display_name)).getText().toString()));
		} finally {
			assertEquals("the widget shows the song's name", "第一首",
					((TextView) widgets.getViewFor(id).findViewById(R.id.appwidget1_txt_display_name)).getText().toString());
		}
		Drawable art = ((ImageView) widgets.getViewFor(id).findViewById(R.id.appwidget1_img_artist)).getDrawable();
		assertNotNull("the widget shows the singer's picture", art);
		assertEquals("the widget shows the singer's picture", 40, art.getIntrinsicWidth());
		// This second, larger layout is created while the first already shows the song, so it must
		// pick up the same 40-pixel picture through a later update.
		int large = widgets.createWidget(KugouAppWidgetProvider4.class, R.layout.appwidget_layout4);
		waitFor("the large widget shows the picture the notification shows", () -> {
			Drawable shown = ((ImageView) widgets.getViewFor(large).findViewById(R.id.appwidget4_img_artist)).getDrawable();
			return shown != null && shown.getIntrinsicWidth() == 40;
		});
		View toggle = widgets.getViewFor(id).findViewById(R.id.appwidget1_play_toggle_bg);
		// The click fires the widget's pending intent, which Robolectric only queues as a started
		// service; nothing pauses until the command is delivered on the next line.
		assertTrue(toggle.performClick());
		assertEquals(1, deliverServiceCommands());
		waitFor("paused by the widget", () -> !ServiceUtil.isPlaying());

		// A single ACTION_DOWN of the headset hook key, passed straight to the receiver's
		// onReceive rather than broadcast.
		Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		new MediaButtonIntentReceiver().onReceive(app, button);
		waitFor("playing again by the headset button", ServiceUtil::isPlaying);

		// The state extra 0 means unplugged and 1 means plugged in; these go out as real
		// broadcasts, so they reach whatever receiver the app registered for headset plugs.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		waitFor("paused when the headset is pulled", () -> !ServiceUtil.isPlaying());
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		waitFor("resumed when it is plugged in again", ServiceUtil::isPlaying);
	}
}
