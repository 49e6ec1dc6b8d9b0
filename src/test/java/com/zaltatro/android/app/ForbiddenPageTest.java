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
public class ForbiddenPageTest {

	@Test
	public void forbiddenTipOpensThePageOfItsKind() throws Exception {
		MediaActivity app = Screens.start();
		app.sendBroadcast(new Intent("com.zaltatro.android.show_forbidden_tips").putExtra("forbidden_type", 4));
		Screens.idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ForbiddenActivity.class.getName(), opened.getComponent().getClassName());
		ForbiddenActivity page = Robolectric.buildActivity(ForbiddenActivity.class, opened).setup().get();
		assertEquals("网络故障", ((TextView) page.findViewById(R.id.common_title_text)).getText().toString());
		assertEquals(page.getString(R.string.network_error_invalid),
				((TextView) page.findViewById(R.id.forbidden_tips)).getText().toString());
	}
}
