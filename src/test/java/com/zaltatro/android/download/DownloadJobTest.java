package com.zaltatro.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.TransferPaths;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.NavigationFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.download.dialog.MusicSelectActivity;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingSongListFragment;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.stubserver.StubServer;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Downloads: a chart song's menu downloads it from the server replacement (quality dialog,
 * background service, download service); the file lands in the download folder and in the library.
 * A second song asked while the first runs waits behind it; the download manager's 正在下载 shows
 * both until they are done; 全部暂停 pauses both and 全部开始 starts them again, each downloaded once,
 * and a song asked afterwards downloads too (one paused and deleted from the list stays gone). It
 * lists the done songs; a row's delete and the menu's clear take them off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Online.PHONE)
public class DownloadJobTest {

	@Test
	public void aChartSongDownloadsIntoTheDownloadFolderAndTheLibrary() throws Exception {
		MediaActivity main = Online.start();
		// the user leaves the first-run guide from its last page's start button (the menu key waits for it)
		ViewGroup screen = (ViewGroup) main.getWindow().getDecorView();
		ViewPager guide = (ViewPager) screen.getChildAt(screen.getChildCount() - 1);
		guide.setCurrentItem(3);
		Online.idle();
		guide.findViewById(R.id.guide_btn_start).performClick();
		Online.until("the guide hides", () -> guide.getVisibility() == View.GONE);
		File target = new File(AppSettings.getInstance().getDownloadedFolder(), "陈默乐队 - 城市夜行.m4a");
		// the phone's media store, which the library asks for the song's length, knows the files
		TransferPaths.inMediaStore(target.getPath());
		TransferPaths.inMediaStore(new File(target.getParent(), "林小雨 - 海边的风.m4a").getPath());
		RankingSongListFragment chart = Online.hotChart(main);
		// the server replacement holds back the second half of each song: the first still runs when the second is asked
		StubServer.holdAudio = true;
		for (String song : new String[] { "陈默乐队 - 城市夜行", "林小雨 - 海边的风" }) {
			download(main, chart, song);
		}

		// home, then the home panel's download entry
		home(main);
		Online.tap(main, R.id.navigation_localentry_download);
		DownloadManagerFragment manager = Online.page(main, DownloadManagerFragment.class);
		// 正在下载 shows the first song with its progress (sizes) and the second waiting behind it
		Callable<Boolean> firstRuns = () -> intro(manager, "陈默乐队 - 城市夜行").contains(" / ")
				&& main.getString(R.string.download_waiting).equals(intro(manager, "林小雨 - 海边的风"));
		Online.until("正在下载 shows 城市夜行 running and 海边的风 waiting", firstRuns);

		// 全部暂停 stops both; 全部开始, while the server still holds the songs, runs the first again
		String paused = main.getString(R.string.download_continue);
		tapMenu(manager, main.getString(R.string.download_all_stop));
		Online.until("正在下载 shows both songs paused", () -> paused.equals(intro(manager, "陈默乐队 - 城市夜行"))
				&& paused.equals(intro(manager, "林小雨 - 海边的风")));
		tapMenu(manager, main.getString(R.string.download_all_start));
		Online.until("城市夜行 runs again and 海边的风 waits", firstRuns);
		// the rest of the songs comes: each is downloaded once, its library row names its file
		StubServer.holdAudio = false;
		Online.until("the songs are in the library", () -> LocalSongStore.getSongsSortedByDate().size() == 2);
		for (String song : new String[] { "陈默乐队 - 城市夜行", "林小雨 - 海边的风" }) {
			KGSong row = (KGSong) LocalSongStore.findSongsByField("display_name", song, 0).get(0);
			assertEquals(new File(target.getParent(), song + ".m4a").getPath(), row.getFilePath());
		}
		assertTrue(target.length() > 0);
		Online.until("正在下载 empties", () -> Online.texts(manager.getView()).contains(main.getString(R.string.download_no_downloading)));
		assertEquals(R.id.title, Online.text(manager.getView(), "陈默乐队 - 城市夜行").getId()); // a done row

		// a done row's delete (the file stays) takes it off the list at once
		View done = (View) Online.text(manager.getView(), "林小雨 - 海边的风").getParent();
		while (done.findViewById(R.id.btn_toggle_menu) == null) {
			done = (View) done.getParent();
		}
		done.findViewById(R.id.btn_toggle_menu).performClick();
		Online.tapText(manager.getView(), main.getString(R.string.pop_rightmenu_delete));
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
		Online.until("the deleted row leaves", () -> !Online.texts(manager.getView()).contains("林小雨 - 海边的风"));
		// the menu's 清空已下载记录, once confirmed, empties the done group
		tapMenu(manager, main.getString(R.string.download_manager_clear_all_downloaded));
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
		Online.until("the done group empties", () -> !Online.texts(manager.getView()).contains("陈默乐队 - 城市夜行"));

		// a song asked after the pause and the start downloads too; 回声, asked after it (held), paused
		// and deleted from 正在下载 by its row's delete button, is neither downloaded nor listed
		home(main);
		File third = new File(target.getParent(), "苏青 - 小河淌过.m4a");
		TransferPaths.inMediaStore(third.getPath());
		TransferPaths.inMediaStore(new File(target.getParent(), "林小雨 - 回声.m4a").getPath());
		StubServer.holdAudio = true;
		chart = Online.hotChart(main);
		download(main, chart, "苏青 - 小河淌过");
		download(main, chart, "林小雨 - 回声");
		home(main);
		Online.tap(main, R.id.navigation_localentry_download);
		DownloadManagerFragment again = Online.page(main, DownloadManagerFragment.class);
		Online.until("小河淌过 runs", () -> intro(again, "苏青 - 小河淌过").contains(" / "));
		tapMenu(again, main.getString(R.string.download_all_stop));
		Online.until("回声 is paused", () -> paused.equals(intro(again, "林小雨 - 回声")));
		((View) Online.text(again.getView(), "林小雨 - 回声").getParent().getParent()).findViewById(R.id.download_delete_layout).performClick();
		StubServer.holdAudio = false;
		tapMenu(again, main.getString(R.string.download_all_start));
		Online.until("小河淌过 is in the library", () -> LocalSongStore.getSongsSortedByDate().size() == 3);
		assertTrue(third.length() > 0);
		Online.until("正在下载 empties", () -> Online.texts(again.getView()).contains(main.getString(R.string.download_no_downloading)));
		assertFalse(Online.texts(again.getView()).contains("林小雨 - 回声"));
		assertEquals(3, LocalSongStore.getSongsSortedByDate().size());
	}

	/** The text under the song's row in 正在下载: its progress, 等待下载 or 已暂停. */
	private static String intro(DownloadManagerFragment manager, String song) throws Exception {
		return ((TextView) ((View) Online.text(manager.getView(), song).getParent()).findViewById(R.id.download_intro)).getText().toString();
	}

	/** Home through the menu key's "home". */
	private static void home(MediaActivity main) throws Exception {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_action_home).performClick();
		Online.page(main, NavigationFragment.class);
	}

	/** The song's menu in the chart: 下载, then the quality dialog's OK. */
	private static void download(MediaActivity main, RankingSongListFragment chart, String song) throws Exception {
		View row = (View) Online.text(chart.getView(), song).getParent();
		while (row.findViewById(R.id.net_song_list_menu_gridview) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.btn_toggle_menu).performClick();
		Online.idle();
		Online.tapText(row, main.getString(R.string.pop_rightmenu_download));

		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		Activity select = Robolectric.buildActivity(MusicSelectActivity.class, asked.intent).setup().get();
		select.findViewById(R.id.common_dialog_btn_ok).performClick();
		shadowOf(main).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** The download manager's title-bar menu: the item with this text. */
	private static void tapMenu(DownloadManagerFragment manager, String item) throws Exception {
		manager.getView().findViewById(R.id.common_title_bar_btn_menu).performClick();
		Online.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
	}
}
