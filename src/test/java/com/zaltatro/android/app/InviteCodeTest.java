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
public class InviteCodeTest {

	@Test
	public void inviteCodeIsCheckedByTheServer() throws Exception {
		Screens.start();
		InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
		((EditText) invite.findViewById(R.id.invite_code)).setText("NOPE");
		invite.findViewById(R.id.invite_btn).performClick();
		Screens.idleUntil(() -> ((TextView) invite.findViewById(R.id.invite_result)).length() > 0);
		assertEquals("校验失败，请重新输入验证码!", ((TextView) invite.findViewById(R.id.invite_result)).getText().toString());

		((EditText) invite.findViewById(R.id.invite_code)).setText("MUSIC2013");
		invite.findViewById(R.id.invite_btn).performClick();
		Screens.idleUntil(() -> invite.isFinishing());
		assertEquals("com.zaltatro.android.VIEW_MEDIA", shadowOf(invite).getNextStartedActivity().getAction());
	}
}
