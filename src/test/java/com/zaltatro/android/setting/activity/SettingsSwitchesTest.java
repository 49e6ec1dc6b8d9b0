/*
 * Opens the more page before each test and flips settings through its preference list. It then
 * checks the values AppSettings reports and the pages that depend on them. The one test runs in a
 * fixed order. It turns offline mode on, picks download quality at index 1, then goes back and
 * shows that an online page offers only a retry. Confirming the retry's dialog turns offline mode
 * off, after which the finder loads its entries.
 */
package com.zaltatro.android.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.NavigationFragment;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.app.dialog.OfflineSettingDialog;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.musiczone.ZoneLbsFragment;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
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
public class SettingsSwitchesTest {

	/**
	 * The activity, page and list set up by openMore before each test.
	 */
	private MediaActivity app;
	private MoreFragment more;
	private ListView list;

	@Before
	public void openMore() throws Exception {
		app = Online.start();
		Screens.tap(app, "更多");
		more = Online.page(app, MoreFragment.class);
		// The preference rows live in the ListView with the platform's list id.
		list = (ListView) more.getView().findViewById(android.R.id.list);
	}

	@Test
	public void switchesAndListsAreTheSettingsTheAppReads() throws Exception {
		// Offline mode must start off, or the toggle below would switch it the wrong way.
		assertFalse(AppSettings.getInstance().isOfflineMode());
		Screens.tapRow(list, "离线模式");
		assertTrue(AppSettings.getInstance().isOfflineMode());

		Screens.tapRow(list, "下载音质");
		// Tapping a list preference opens a choice dialog. Item 1 is the value HIGH, as checked in
		// PreferenceTreeTest.
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choices).clickOnItem(1);
		Screens.idle();
		// The stored value, the mode number AppSettings derives from it, and the row's summary
		// must all follow the choice.
		assertEquals("HIGH", AppSettings.getInstance().getDownloadType());
		assertEquals(1, AppSettings.getInstance().getDefaultMode());
		assertEquals("高音质", more.findPreference("DOWNLOAD_TYPE_KEY").getSummary().toString());

		// Offline mode (network on Wi-Fi only; the phone has no Wi-Fi): an online page only offers a
		// retry, whose tap asks to switch the mode off; switched off, the finder loads.
		back();
		Online.tap(app, R.id.navigation_netmusic_nearby);
		Online.tapText(Online.page(app, ZoneLbsFragment.class).getView(), "重试");
		// The retry tap in offline mode must raise OfflineSettingDialog, not a plain reload.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(OfflineSettingDialog.class, prompt.getClass());
		// Its OK button turns offline mode off, checked on the next line.
		prompt.findViewById(R.id.common_dialog_btn_ok).performClick();
		assertFalse(AppSettings.getInstance().isOfflineMode());
		back();
		Online.tap(app, R.id.navigation_netmusic_finder);
		Online.text(Online.page(app, DiscoveryFragment.class).getView(), "清晨电台");
	}

	/**
	 * Sends a full back key press, then waits for NavigationFragment so the next navigation tap
	 * has a page to act on.
	 */
	private void back() throws Exception {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Online.page(app, NavigationFragment.class);
	}
}
