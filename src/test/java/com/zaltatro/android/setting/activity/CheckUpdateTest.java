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
public class CheckUpdateTest {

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
	public void checkUpdateReportsTheServersAnswer() throws Exception {
		Screens.tapRow(list, "检查更新");
		Screens.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
