package com.zaltatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.about.AboutFragment;
import com.zaltatro.android.app.bytecounter.ByteCounterActivity;
import com.zaltatro.android.app.invitecode.InviteActivity;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.setting.operator.AppSettings2;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The small tools: about, the forbidden/network page, the traffic counter, the invite code and
 * the message push.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AboutTest {

	@Test
	public void aboutFromTheSettingsShowsTheVersion() throws Exception {
		MediaActivity app = Screens.start();
		Screens.tap(app, "更多");
		Screens.tapRow((ListView) Screens.front(app).getView().findViewById(android.R.id.list), "关于");
		AboutFragment about = (AboutFragment) Screens.front(app);
		String head = ((TextView) about.getView().findViewById(R.id.about_head)).getText().toString();
		assertTrue(head, head.contains(CommonUtils.getVersionName(app)));
	}
}
