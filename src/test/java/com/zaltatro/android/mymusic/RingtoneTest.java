/*
 * Checks that "all" from a song's set-ring menu sets one sound for the ringtone, the notification
 * and the alarm. The test registers the song's file with the media store, opens the row's set-ring
 * menu, and taps the "all" entry in the dialog. It then reads the three Settings.System values
 * back.
 */
package com.zaltatro.android.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.os.Environment;
import android.provider.Settings;

import com.zaltatro.android.TransferPaths;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.tv.android.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A song's menu sets it as the phone's sounds: "all" makes it the ringtone, the notification and the alarm sound. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RingtoneTest {

	@Test
	public void aSongSetAsAllSoundsIsTheRingtoneTheNotificationAndTheAlarm() throws Exception {
		MediaActivity main = LibraryJobTest.openLocalMusic();
		// The phone's media scanner knows the file.
		TransferPaths.inMediaStore(new File(Environment.getExternalStorageDirectory(), "music/周杰伦 - 七里香.mp3").getAbsolutePath());
		LibraryJobTest.rowMenu(main, "周杰伦 - 七里香", R.string.pop_rightmenu_setring);
		Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.menu_ring_all));
		// The toast names the song and the "all" choice.
		assertEquals("已将“周杰伦 - 七里香”设为全部", ShadowToast.getTextOfLatestToast());
		ContentResolver settings = main.getContentResolver();
		String ringtone = Settings.System.getString(settings, Settings.System.RINGTONE);
		// A null value would mean no ringtone was set, and null would also pass the two equality
		// checks below.
		assertNotNull(ringtone);
		assertEquals(ringtone, Settings.System.getString(settings, Settings.System.NOTIFICATION_SOUND));
		assertEquals(ringtone, Settings.System.getString(settings, Settings.System.ALARM_ALERT));
	}
}
