package com.zaltatro.android.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.info.model.MediaItem;
import com.zaltatro.framework.user.UserRegister;
import com.zaltatro.stubserver.StubServer;
import com.zaltatro.tv.android.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Login with account and password from the home panel, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LoginJobTest {

	public static MediaActivity startApp() throws Exception {
		Method start = Class.forName("com.zaltatro.android.Launcher").getDeclaredMethod("start");
		start.setAccessible(true);
		return (MediaActivity) start.invoke(null);
	}

	static void runFor(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Registers an account with the server replacement, as the register page does. */
	public static void register(String name, String password) {
		StubServer.start();
		MediaItem item = new MediaItem();
		item.setId(name);
		item.setType(password);
		item.setCover(password);
		item.setPath(name + "@mail.example");
		item.setSize(name);
		assertTrue(UserRegister.getInstance().getErrorMessage(), UserRegister.getInstance().register(item));
	}

	public static void login(MediaActivity main, String name, String password) throws Exception {
		main.findViewById(R.id.navigation_header_text).performClick();
		runFor(1000);
		((EditText) main.findViewById(R.id.login_username_edit)).setText(name);
		((EditText) main.findViewById(R.id.login_password_edit)).setText(password);
		main.findViewById(R.id.login_btn).performClick();
		runFor(3000);
	}

	@Test
	public void loginFromHomePanelShowsTheUser() throws Exception {
		MediaActivity main = startApp();
		String name = "u" + System.nanoTime();
		register(name, "secret1");
		login(main, name, "secret1");
		runFor(3000);
		TextView header = (TextView) main.findViewById(R.id.navigation_header_text);
		assertEquals(texts(main).toString(), name, header.getText().toString());
		assertTrue(PlayerBridge.getListSize() > 0);
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		MediaActivity main = startApp();
		String name = "u" + System.nanoTime();
		register(name, "secret1");
		login(main, name, "nope");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(main.findViewById(R.id.login_btn).isShown());
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
		MediaActivity main = startApp();
		login(main, "someone", "");
		assertEquals(main.getString(R.string.login_info_null), ShadowToast.getTextOfLatestToast());
	}

	@Test
	/** The QQ stand-in answers that its browser fallback could not open; the Weibo one, not installed. */
	public void qqAndWeiboReportTheirStandIns() throws Exception {
		MediaActivity main = startApp();
		main.findViewById(R.id.navigation_header_text).performClick();
		runFor(1000);
		main.findViewById(R.id.login_qq_btn).performClick();
		runFor(1000);
		assertEquals("打开浏览器失败", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.login_weibo_btn).performClick();
		runFor(1000);
		assertEquals("新浪微博未安装", ShadowToast.getTextOfLatestToast());
	}
}
