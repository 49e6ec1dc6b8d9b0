/*
 * Covers the more page's non-switch rows: exit, the download folder chooser, clear cache, the
 * update check and about. Before each test the app is started through Screens and "more" is
 * tapped. The front fragment is then taken as MoreFragment, and its ListView is found by the
 * platform list id. Results are read from broadcasts, started services, toasts, dialogs,
 * AppSettings and the front page. Waits poll the looper where the outcome arrives later.
 */
package com.zaltatro.android.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "more" page's preference list (R.xml.preferences): the download folder chooser, clear cache,
 * the update check, about (the version and the site), and the exit button under the list. (The switches are in
 * SettingsSwitchesTest: the app's settings object, made once per JVM, reads the first test's
 * preferences only.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {

	private MediaActivity app;
	private MoreFragment more;
	private ListView list;

	@Before
	public void openMore() throws Exception {
		app = Screens.start();
		Screens.tap(app, "更多");
		// The cast assumes the tap made MoreFragment the front page. Any other page fails here.
		more = (MoreFragment) Screens.front(app);
		list = (ListView) more.getView().findViewById(android.R.id.list);
	}

	@Test
	public void exitTellsTheAppAndStopsTheServices() {
		// Selecting the last row scrolls to the end of the list, so the exit button under it is
		// laid out and can be found.
		list.setSelection(list.getCount() - 1);
		Screens.idle();
		Screens.tap(more.getView(), "退出");
		// Every broadcast sent so far is scanned, and the flag turns true if any one carries the
		// exit action.
		boolean exitSent = false;
		for (Intent sent : shadowOf(app.getApplication()).getBroadcastIntents()) {
			exitSent |= "com.zaltatro.android.app_exit".equals(sent.getAction());
		}
		assertTrue(exitSent);
		// getNextStartedService removes each intent it returns. The loop drains the queue until
		// the exit service appears, or until null when it was never started.
		Intent service = shadowOf(app.getApplication()).getNextStartedService();
		while (service != null && !service.getComponent().getClassName().endsWith("KGExitAppService")) {
			service = shadowOf(app.getApplication()).getNextStartedService();
		}
		assertTrue(service != null);
	}

	@Test
	public void theFolderChosenIsTheOneDownloadsUse() {
		// The chosen folder sits inside the current download folder. Accepting an existing
		// directory lets the setup pass when the folder is already there.
		File chosen = new File(AppSettings.getInstance().getDownloadedFolder(), "mine");
		assertTrue(chosen.getPath(), chosen.mkdirs() || chosen.isDirectory());
		Screens.tapRow(list, "下载目录");
		// The message names whatever page is in front, if the chooser did not open.
		assertTrue(String.valueOf(Screens.front(app)), Screens.front(app) instanceof CustomDownloadedPathFragment);
		Screens.tap(app, "mine");
		Screens.tap(app, "确定");
		assertEquals(chosen.getPath(), AppSettings.getInstance().getDownloadedFolder());
		// The row's summary must show the new path as well as the stored setting.
		assertEquals(chosen.getPath(), more.findPreference("DOWNLOADED_FOLDER").getSummary().toString());
	}

	@Test
	public void clearCacheEmptiesBothCacheFolders() throws Exception {
		// One temp file in each cache folder. createNewFile returns true only when the file did
		// not exist, so both must be new.
		File cached = new File(DirectoryPaths.DEFAULT_CACHE_DIR, "song" + DirectoryPaths.TEMP_SUFFIX);
		File radio = new File(DirectoryPaths.RADIO_CACHE_DIR, "radio" + DirectoryPaths.TEMP_SUFFIX);
		cached.getParentFile().mkdirs();
		radio.getParentFile().mkdirs();
		assertTrue(cached.createNewFile() && radio.createNewFile());

		Screens.tapRow(list, "清空缓存");
		// The confirm dialog appears only when there is something to clear. If it is missing, the
		// latest toast is shown as the failure message.
		CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
		assertTrue(ShadowToast.getTextOfLatestToast(), confirm != null);
		confirm.findViewById(R.id.common_dialog_btn_ok).performClick();
		// Clearing completes later, so the check waits for the success toast before looking at the
		// files.
		Screens.idleUntil(() -> "清除缓存文件成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists() || radio.exists());

		// With both folders now empty, the same row shows the no-cache toast instead of a dialog.
		Screens.tapRow(list, "清空缓存");
		assertEquals("没有缓存文件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkUpdateReportsTheServersAnswer() throws Exception {
		Screens.tapRow(list, "检查更新");
		// The update check answers asynchronously, so the test polls until the up-to-date toast
		// appears.
		Screens.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheVersion() {
		Screens.tapRow(list, "关于");
		String head = ((TextView) Screens.front(app).getView().findViewById(R.id.about_head)).getText().toString();
		// The about header must contain the version name CommonUtils reports for the app.
		assertTrue(head, head.contains(CommonUtils.getVersionName(app)));
		// the site's label, then its address
		assertEquals("官方网站：" + app.getString(R.string.about_url),
				((TextView) Screens.front(app).getView().findViewById(R.id.about_url)).getText().toString());
	}
}
