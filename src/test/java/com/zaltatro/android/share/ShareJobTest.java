package com.zaltatro.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingSongListFragment;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.weibo.sdk.android.Oauth2AccessToken;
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
 * Sharing a song: the share screen the player's menu or a song's menu opens lists the targets;
 * "others" hands the song's text to the system's chooser, and the Weibo and WeChat stand-ins
 * report that those apps are not installed.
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

	/** The share screen the app asked for, opened as the phone does. */
	private static NewShareActivity shareScreen(MediaActivity main) {
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(NewShareActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(NewShareActivity.class, started).setup().get();
	}

	private static void toast(String text) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!text.equals(ShadowToast.getTextOfLatestToast())) {
			assertTrue("no \"" + text + "\"", System.currentTimeMillis() < deadline);
			runFor(100);
		}
	}

	@Test
	/**
	 * The player's menu shares the playing song: its name, title and singer go to the share
	 * screen, whose Weibo and WeChat rows say those apps are not installed.
	 */
	public void playerMenuSharesThePlayingSong() throws Exception {
		Method play = Class.forName("com.zaltatro.android.PlayMusicTest").getDeclaredMethod("startPlaying", String[].class);
		play.setAccessible(true);
		MediaActivity main = (MediaActivity) play.invoke(null, (Object) new String[] { "歌手甲", "第一首" });
		main.findViewById(R.id.playing_bar_clickable_bg).performClick();
		runFor(1000);
		main.findViewById(R.id.player_playback_menu).performClick();
		runFor(1000);
		main.findViewById(R.id.player_menu_share).performClick();
		runFor(1000);
		Intent asked = shadowOf(main).peekNextStartedActivity();
		assertEquals("歌手甲 - 第一首", asked.getStringExtra("file_name"));
		assertEquals("第一首", asked.getStringExtra("track_name"));
		assertEquals("歌手甲", asked.getStringExtra("artist_name"));
		NewShareActivity share = shareScreen(main);
		share.findViewById(R.id.share_sina_layout).performClick();
		toast("Auth exception : 新浪微博未安装");
		share.findViewById(R.id.share_weixin_layout).performClick();
		toast("请安装最新版本的微信!");
	}

	@Test
	/** A chart song's menu: 分享, then "others" hands the song's text to the system's chooser. */
	public void songMenuSharesTheSongsTextWithOthers() throws Exception {
		MediaActivity main = Online.start();
		RankingSongListFragment chart = Online.hotChart(main);
		View row = (View) Online.text(chart.getView(), "陈默乐队 - 城市夜行").getParent();
		while (row.findViewById(R.id.net_song_list_menu_gridview) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.btn_toggle_menu).performClick();
		Online.idle();
		Online.tapText(row, main.getString(R.string.pop_rightmenu_share));
		NewShareActivity share = shareScreen(main);
		share.findViewById(R.id.share_others_layout).performClick();
		runFor(2000);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertNotNull(chooser);
		Intent send = Intent.ACTION_CHOOSER.equals(chooser.getAction())
				? (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("陈默乐队 - 城市夜行"));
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
		toast("Auth exception : 新浪微博未安装");
	}

	@Test
	/**
	 * Signed in to Weibo, a playlist's Sina row opens the Weibo edit screen; a text of more than
	 * 96 characters is refused with the length tip.
	 */
	public void sinaScreenRefusesATextOverItsLimit() throws Exception {
		MediaActivity main = startApp();
		ShareTokenStore.saveSinaToken(main, new Oauth2AccessToken("token", "3600"), "1");
		try {
			ShareLauncher.sharePlaylist(main, "我的歌单", "", "", 1, 2, "歌单");
			Intent started = shadowOf(main).getNextStartedActivity();
			ShareBillsActivity share = Robolectric.buildActivity(ShareBillsActivity.class, started).setup().get();
			share.findViewById(R.id.share_sina_layout).performClick();
			long deadline = System.currentTimeMillis() + 30000;
			while (shadowOf(share).peekNextStartedActivity() == null) {
				assertTrue("no Weibo edit screen", System.currentTimeMillis() < deadline);
				runFor(100);
			}
			Intent edit = shadowOf(share).getNextStartedActivity();
			assertEquals(SinaShareActivity.class.getName(), edit.getComponent().getClassName());
			SinaShareActivity sina = Robolectric.buildActivity(SinaShareActivity.class, edit).setup().get();
			StringBuilder text = new StringBuilder();
			while (text.length() <= 96) {
				text.append("很好听的歌单");
			}
			((EditText) sina.findViewById(R.id.share_text_content)).setText(text);
			sina.findViewById(R.id.common_dialog_btn_ok).performClick();
			toast(sina.getString(R.string.share_content_length_tip));
		} finally {
			// The share settings outlive the test: the next tests start signed out of Weibo.
			ShareTokenStore.saveSinaToken(main, new Oauth2AccessToken(), "");
		}
	}
}
