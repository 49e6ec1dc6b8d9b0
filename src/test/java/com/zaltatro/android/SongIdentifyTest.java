package com.zaltatro.android;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Song identification: the recogniser is native and can't load here, and the app says so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class SongIdentifyTest {

	@Test
	public void withoutTheNativeRecogniserTheAppSaysThisPhoneCannotIdentifySongs() throws Exception {
		MediaActivity main = Launcher.start();
		TransferPaths.tap(main, R.id.navigation_netmusic_more);
		Screens.tap(main, "听歌识曲");

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("a dialog shows", dialog != null && dialog.isShowing());
		android.widget.TextView text = (android.widget.TextView) dialog.findViewById(R.id.common_dialog_content_text);
		assertTrue(String.valueOf(text.getText()), text.getText().toString().contains("听歌识曲"));
	}
}
