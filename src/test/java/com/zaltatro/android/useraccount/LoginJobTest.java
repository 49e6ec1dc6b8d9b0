package com.zaltatro.android.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.Launcher;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.info.model.MediaItem;
import com.zaltatro.framework.user.UserRegister;
import com.zaltatro.stubserver.StubServer;
import com.zaltatro.tv.android.R;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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

	/** Runs the main looper and the app's threads until the condition holds (at most 30 s). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for: " + what);
			}
			runFor(100);
		}
		runFor(200);
	}

	/** Whether the view is on the screen (its page in view, not slid away). */
	public static boolean shown(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
	}

	/** Runs the app for a while; a frame is drawn every 50 ms, as the pager's page moves need. */
	static void runFor(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			Launcher.idle();
			Thread.sleep(10);
		}
	}

	public static List<String> texts(Activity activity) {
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

	static void openLoginPage(MediaActivity main) throws Exception {
		main.findViewById(R.id.navigation_header_text).performClick();
		waitFor("the login page", () -> shown(main, R.id.login_btn));
	}

	/** Fills the login page with the name and password and taps login. */
	static void submitLogin(MediaActivity main, String name, String password) throws Exception {
		openLoginPage(main);
		((EditText) main.findViewById(R.id.login_username_edit)).setText(name);
		((EditText) main.findViewById(R.id.login_password_edit)).setText(password);
		main.findViewById(R.id.login_btn).performClick();
	}

	/** Logs in from the home panel and waits until the header shows the signed-in user. */
	public static void login(MediaActivity main, String name, String password) throws Exception {
		submitLogin(main, name, password);
		String loggedOut = main.getString(R.string.navigation_header_text_login);
		String loggingIn = main.getString(R.string.navigation_header_text_loginning);
		waitFor("signed in", () -> PlayerBridge.getListSize() > 0 && !shown(main, R.id.login_btn)
				&& !header(main).equals(loggedOut) && !header(main).equals(loggingIn));
	}

	/** Registers a new account (its name starts with the prefix), logs it in from the home panel; returns the name. */
	public static String signIn(MediaActivity main, String prefix) throws Exception {
		String name = prefix + System.nanoTime();
		register(name, "secret1");
		login(main, name, "secret1");
		return name;
	}

	/** Taps the signed-in header and waits for the profile. */
	public static void openProfile(MediaActivity main) throws Exception {
		main.findViewById(R.id.navigation_header_text).performClick();
		waitFor("the profile", () -> shown(main, R.id.user_id_text));
	}

	static String header(MediaActivity main) {
		return ((TextView) main.findViewById(R.id.navigation_header_text)).getText().toString();
	}

	@Test
	public void loginFromHomePanelShowsTheUser() throws Exception {
		MediaActivity main = startApp();
		String name = signIn(main, "u");
		waitFor("the user in the header", () -> name.equals(header(main)));
		assertTrue(PlayerBridge.getListSize() > 0);
		// The 正在登录… dialog went with the login page.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	/** The login page's register link: a user name, password, nickname and e-mail register and sign in. */
	public void registerFromTheLoginPageSignsIn() throws Exception {
		MediaActivity main = startApp();
		openLoginPage(main);
		main.findViewById(R.id.login_register_btn).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		CloudRegisterFragment page = Robolectric.buildActivity(CloudRegisterFragment.class, started).setup().get();
		String name = "r" + System.nanoTime() % 100000000;
		((EditText) page.findViewById(R.id.love_register_username_edit)).setText(name);
		// A three-letter password: its tip shows under the field.
		((EditText) page.findViewById(R.id.love_register_password_edit)).setText("abc");
		page.findViewById(R.id.love_btn_register).performClick();
		TextView tip = (TextView) shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.reg_tips);
		assertEquals(page.getString(R.string.love_register_password_tip), tip.getText().toString());
		((EditText) page.findViewById(R.id.love_register_password_edit)).setText("secret1");
		((EditText) page.findViewById(R.id.love_register_nick_name_edit)).setText("nick" + name);
		((EditText) page.findViewById(R.id.love_register_email_edit)).setText(name + "@mail.example");
		page.findViewById(R.id.love_btn_register).performClick();
		waitFor("the new user in the header", () -> ("nick" + name).equals(header(main)));
	}

	@Test
	/**
	 * A password with '&' and an e-mail with '+' (the register page takes both) register as typed: the
	 * sign-in with that password that follows succeeds, and the profile shows the e-mail.
	 */
	public void registerKeepsAnAmpersandInThePasswordAndAPlusInTheEmail() throws Exception {
		MediaActivity main = startApp();
		openLoginPage(main);
		main.findViewById(R.id.login_register_btn).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		CloudRegisterFragment page = Robolectric.buildActivity(CloudRegisterFragment.class, started).setup().get();
		String name = "a" + System.nanoTime() % 100000000;
		((EditText) page.findViewById(R.id.love_register_username_edit)).setText(name);
		((EditText) page.findViewById(R.id.love_register_password_edit)).setText("salt&pepper");
		((EditText) page.findViewById(R.id.love_register_nick_name_edit)).setText("nick" + name);
		((EditText) page.findViewById(R.id.love_register_email_edit)).setText(name + "+music@mail.example");
		page.findViewById(R.id.love_btn_register).performClick();
		waitFor("the new user in the header", () -> ("nick" + name).equals(header(main)));
		openProfile(main);
		waitFor("the e-mail on the profile", () -> ((TextView) main.findViewById(R.id.email_binging_text)).getText().toString()
				.contains(name + "+music@mail.example"));
		// Signed out again, as the tests after this one start.
		main.findViewById(R.id.btn_login_out).performClick();
		waitFor("signed out", () -> PlayerBridge.getListSize() == 0);
	}

	@Test
	/** With the server gone, the user name's check fails: the page shows no tick as if the name were free. */
	public void aFailedNameCheckShowsNoTick() throws Exception {
		MediaActivity main = startApp();
		openLoginPage(main);
		main.findViewById(R.id.login_register_btn).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		CloudRegisterFragment page = Robolectric.buildActivity(CloudRegisterFragment.class, started).setup().get();
		StubServer.stop();
		try {
			EditText username = page.findViewById(R.id.love_register_username_edit);
			username.setText("n" + System.nanoTime() % 100000000);
			username.requestFocus();
			page.findViewById(R.id.love_register_password_edit).requestFocus();
			// The check runs on the page's work thread: wait until it has passed.
			boolean[] checked = new boolean[1];
			page.workHandler.post(() -> checked[0] = true);
			waitFor("the check", () -> checked[0]);
			assertFalse(page.findViewById(R.id.regtip_email_right).isShown());
		} finally {
			StubServer.start();
		}
	}

	@Test
	/** The login page's forgotten-password link opens the account server's reset page. */
	public void forgotPasswordOpensTheResetPage() throws Exception {
		MediaActivity main = startApp();
		openLoginPage(main);
		main.findViewById(R.id.login_forgot_password).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		ForgotPasswordActivict page = Robolectric.buildActivity(ForgotPasswordActivict.class, started).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.app_wv)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(ServerConfig.getInstance().getForgetPasswordUrl() + "?act=html"));
	}

	@Test
	/** The header of a signed-in user opens the profile, which shows the account and logs out, closing itself. */
	public void profileShowsTheAccountAndLogsOut() throws Exception {
		MediaActivity main = startApp();
		String name = signIn(main, "p");
		waitFor("the user in the header", () -> name.equals(header(main)));
		waitFor("the VIP status asked for the user", () -> StubServer.VIP_STATUS_ASKED.contains(name));
		openProfile(main);
		assertEquals("帐号：" + name, ((TextView) main.findViewById(R.id.user_id_text)).getText().toString());
		assertEquals("会员等级：普通会员", ((TextView) main.findViewById(R.id.user_vip_grade)).getText().toString());
		main.findViewById(R.id.btn_login_out).performClick();
		waitFor("the header asks to log in", () -> !name.equals(header(main)) && PlayerBridge.getListSize() == 0
				&& shown(main, R.id.navigation_header_text) && !shown(main, R.id.btn_login_out));
	}

	@Test
	/** The profile's phone row binds a phone with the code the server texted; the profile shows it. */
	public void profileBindsAPhone() throws Exception {
		MediaActivity main = startApp();
		signIn(main, "b");
		openProfile(main);
		main.findViewById(R.id.phone_binging_module_container).performClick();
		waitFor("the bind page", () -> shown(main, R.id.love_text_edit));
		String phone = "138" + (10000000 + System.nanoTime() % 90000000);
		((EditText) main.findViewById(R.id.love_text_edit)).setText(phone);
		main.findViewById(R.id.love_btn_register_by_phone).performClick();
		waitFor("the code sent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		// The text message: the server's code for this phone.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(phone.getBytes("UTF-8"));
		String hex = String.format("%032x", new BigInteger(1, md5));
		((EditText) main.findViewById(R.id.love_register_verifiy_code_edit)).setText(String.valueOf(Math.abs(hex.hashCode()) % 9000 + 1000));
		main.findViewById(R.id.btn_summit_request).performClick();
		waitFor("the phone on the profile", () -> ((TextView) main.findViewById(R.id.phone_binging_text)).getText().toString().contains(phone));
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		MediaActivity main = startApp();
		String name = "u" + System.nanoTime();
		register(name, "secret1");
		submitLogin(main, name, "nope");
		waitFor("the server's error", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(main.findViewById(R.id.login_btn).isShown());
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
		MediaActivity main = startApp();
		submitLogin(main, "someone", "");
		waitFor("the refusal", () -> main.getString(R.string.login_info_null).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, PlayerBridge.getListSize());
	}

	@Test
	/** The QQ stand-in answers that its browser fallback could not open; the Weibo one, not installed. */
	public void qqAndWeiboReportTheirStandIns() throws Exception {
		MediaActivity main = startApp();
		openLoginPage(main);
		main.findViewById(R.id.login_qq_btn).performClick();
		waitFor("QQ's answer", () -> "打开浏览器失败".equals(ShadowToast.getTextOfLatestToast()));
		main.findViewById(R.id.login_weibo_btn).performClick();
		waitFor("Weibo's answer", () -> "新浪微博未安装".equals(ShadowToast.getTextOfLatestToast()));
	}
}
