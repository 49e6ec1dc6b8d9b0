package com.zaltatro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.player.SendLyricErrorDialog;
import com.zaltatro.android.app.player.SendPhotoErrorDialog;
import com.zaltatro.android.common.widget.KGCaptcha;
import com.zaltatro.stubserver.Routes;
import com.zaltatro.tv.android.R;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The player's error reports: "wrong lyric" from the lyric search dialog and "wrong photo" from
 * the photo menu open a report screen whose reason and captcha go to the feedback server, whose
 * answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class ErrorReportTest {

	/** Opens the report screen the player asked for, picks a reason, types the captcha shown, sends. */
	private static void report(MediaActivity main, Class<? extends Activity> screen) throws Exception {
		Intent asked = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), asked.getComponent().getClassName());
		main.getPackageManager().getActivityInfo(asked.getComponent(), 0); // declared, so the phone opens it
		Activity page = Robolectric.buildActivity(screen, asked).setup().get();
		ListView reasons = (ListView) page.findViewById(android.R.id.list);
		reasons.performItemClick(null, 2, 2);
		// The user reads the code off the captcha picture.
		Field code = KGCaptcha.class.getDeclaredField("code");
		code.setAccessible(true);
		((EditText) page.findViewById(R.id.edit_captcha)).setText((String) code.get(page.findViewById(R.id.captcha)));
		page.findViewById(R.id.common_dialog_btn_ok).performClick();
		PlayMusicTest.waitFor("the server's answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void wrongLyricIsReportedFromTheLyricSearch() throws Exception {
		MediaActivity main = PlayMusicTest.startPlaying("歌手甲", "第一首");
		main.findViewById(R.id.playing_bar_clickable_bg).performClick();
		main.findViewById(R.id.player_lyric_search).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.lyric_send_error).performClick();
		report(main, SendLyricErrorDialog.class);
	}

	@Test
	public void wrongPhotoIsReportedFromThePhotoMenu() throws Exception {
		MediaActivity main = PlayMusicTest.startPlaying("歌手甲", "第一首");
		main.findViewById(R.id.playing_bar_clickable_bg).performClick();
		main.findViewById(R.id.player_playback_menu).performClick();
		main.findViewById(R.id.player_menu_search_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.item_wrong_photo).performClick();
		report(main, SendPhotoErrorDialog.class);
		Map<String, String> sent = Routes.FEEDBACK.get(Routes.FEEDBACK.size() - 1);
		assertEquals("516", sent.get("cmd"));
		assertEquals("歌手甲", sent.get("singer"));
	}
}
