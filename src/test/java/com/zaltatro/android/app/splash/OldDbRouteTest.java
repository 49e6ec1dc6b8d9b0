package com.zaltatro.android.app.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.UpgradeSixDBActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash's old-database message (both kugou_music_phone.db and ShoujiKugouMusic.db present,
 * version 5401..5421) opens the upgrade into the v6 database.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDbRouteTest {

	@Test
	public void oldDatabaseMessageOpensUpgradeSix() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
		new SplashMessageHandler(splash, Looper.getMainLooper()).handleMessage(Message.obtain(null, 2));
		assertEquals(UpgradeSixDBActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
