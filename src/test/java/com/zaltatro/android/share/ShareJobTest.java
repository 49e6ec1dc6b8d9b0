package com.zaltatro.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.tv.android.R;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a song: the share screen the song menu opens lists the targets; "others" hands the
 * song's text to the system's chooser, and the WeChat stand-in reports that WeChat is not installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ShareJobTest {

	private static MediaActivity startApp() throws Exception {
		Method start = Class.forName("com.zaltatro.android.Launcher").getDeclaredMethod("start");
		start.setAccessible(true);
		return (MediaActivity) start.invoke(null);
	}

	private static void runFor(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	private static NewShareActivity openShare(MediaActivity main) {
		ShareLauncher.shareSongFromPlayPage(main, false, "周杰伦 - 晴天", "晴天", "周杰伦", "0123456789abcdef", 269000L, "歌曲菜单");
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(NewShareActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(NewShareActivity.class, started).setup().get();
	}

	@Test
	public void othersSendsTheSongsText() throws Exception {
		MediaActivity main = startApp();
		NewShareActivity share = openShare(main);
		share.findViewById(R.id.share_others_layout).performClick();
		runFor(2000);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertNotNull(chooser);
		Intent send = Intent.ACTION_CHOOSER.equals(chooser.getAction())
				? (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("周杰伦 - 晴天"));
		assertTrue(share.isFinishing());
	}

	@Test
	/** A playlist's share screen: the Sina row asks the Weibo stand-in, which is not installed. */
	public void playlistToSinaReportsWeiboNotInstalled() throws Exception {
		MediaActivity main = startApp();
		ShareLauncher.sharePlaylist(main, "我的歌单", "", "", 1, 2, "歌单");
		Intent started = shadowOf(main).getNextStartedActivity();
		ShareBillsActivity share = Robolectric.buildActivity(ShareBillsActivity.class, started).setup().get();
		share.findViewById(R.id.share_sina_layout).performClick();
		long deadline = System.currentTimeMillis() + 30000;
		while (!"Auth exception : 新浪微博未安装".equals(ShadowToast.getTextOfLatestToast())) {
			assertTrue("no answer from the Weibo stand-in", System.currentTimeMillis() < deadline);
			runFor(100);
		}
	}

	@Test
	public void weChatSaysNotInstalled() throws Exception {
		MediaActivity main = startApp();
		NewShareActivity share = openShare(main);
		share.findViewById(R.id.share_weixin_layout).performClick();
		runFor(2000);
		assertEquals("请安装最新版本的微信!", ShadowToast.getTextOfLatestToast());
	}
}
