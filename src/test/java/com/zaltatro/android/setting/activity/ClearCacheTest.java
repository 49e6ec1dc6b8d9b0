package com.zaltatro.android.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings: the home panel's "more" page holds the preference list (R.xml.preferences) whose
 * switches and lists are the settings the rest of the app reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ClearCacheTest {

	private MediaActivity app;
	private MoreFragment more;
	private ListView list;

	@Before
	public void openMore() throws Exception {
		app = Screens.start();
		Screens.tap(app, "更多");
		more = (MoreFragment) Screens.front(app);
		list = (ListView) more.getView().findViewById(android.R.id.list);
	}

	@Test
	public void clearCacheEmptiesBothCacheFolders() throws Exception {
		File cached = new File(DirectoryPaths.DEFAULT_CACHE_DIR, "song" + DirectoryPaths.TEMP_SUFFIX);
		File radio = new File(DirectoryPaths.RADIO_CACHE_DIR, "radio" + DirectoryPaths.TEMP_SUFFIX);
		cached.getParentFile().mkdirs();
		radio.getParentFile().mkdirs();
		assertTrue(cached.createNewFile() && radio.createNewFile());

		Screens.tapRow(list, "清空缓存");
		CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
		assertTrue(ShadowToast.getTextOfLatestToast(), confirm != null);
		confirm.findViewById(R.id.common_dialog_btn_ok).performClick();
		Screens.idleUntil(() -> "清除缓存文件成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists() || radio.exists());

		Screens.tapRow(list, "清空缓存");
		assertEquals("没有缓存文件", ShadowToast.getTextOfLatestToast());
	}
}
