package com.zaltatro.framework.cloud.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.musiczone.protocol.EditPlayListManager;
import com.zaltatro.android.musiczone.protocol.PlayListInfoLoader;
import com.zaltatro.android.mymusic.LibraryJobTest;
import com.zaltatro.android.mymusic.playlist.AddToPlaylistFragment;
import com.zaltatro.android.useraccount.LoginJobTest;
import com.zaltatro.framework.cloud.request.SetLmListItem;
import com.zaltatro.framework.cloud.request.SetLmResult;
import com.zaltatro.framework.cloud.request.SetLmTask;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Cloud playlists after login: a list created in the cloud (the create request, with its name)
 * comes down into the local playlists at the next sync; the cloud lists page creates, renames
 * and deletes lists and adds songs to them, each reaching the cloud server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CloudSyncJobTest {

	@Test
	public void createdCloudListSyncsDown() throws Exception {
		MediaActivity main = LoginJobTest.startApp();
		LoginJobTest.signIn(main, "c");
		assertTrue(PlayerBridge.getListSize() > 0);

		int ver = AppStateSettings.getInstance().getLovePlaylistVer();
		SetLmTask create = new SetLmTask(PlayerBridge.getListSize(), ver);
		create.addItem(1, 0, 0, "云歌单", 0);
		SetLmResult result = create.execute();
		assertNotNull(result);
		assertEquals(0x90, result.getCmd());
		assertEquals("云歌单", ((SetLmListItem) result.getItems().get(0)).getSongName());

		assertTrue(CloudSongListSync.syncCloudLists(RuntimeEnvironment.getApplication()));
		assertTrue(PlaylistDao.getIdByName("云歌单") > 0);
	}

	/**
	 * Signs a new user in, opens the cloud lists page and creates the lists with its "new list"
	 * dialog; waits until each has its cloud id and its record in the user's zone. (The page's
	 * first list row has no rename or delete in its menu: those tests make a list before theirs.)
	 */
	public static MediaActivity pageWithNewList(String... lists) throws Exception {
		MediaActivity main = LoginJobTest.startApp();
		LoginJobTest.signIn(main, "n");
		main.findViewById(R.id.navigation_localentry_playlist).performClick();
		LoginJobTest.waitFor("the cloud lists page", () -> LoginJobTest.shown(main, R.id.create_new_could_playlist));
		for (String list : lists) {
			LoginJobTest.waitFor("the sync's end", () -> !CloudSongListSync.syncing);
			main.findViewById(R.id.create_new_could_playlist).performClick();
			Dialog input = ShadowDialog.getLatestDialog();
			((EditText) input.findViewById(R.id.playlist)).setText(list);
			input.findViewById(R.id.common_dialog_btn_ok).performClick();
			LoginJobTest.waitFor("the list's cloud id and zone record", () -> PlaylistDao.getIdByName(list) > 0
					&& PlaylistDao.findById(PlaylistDao.getIdByName(list)).getDuration() > 0
					&& inZone(PlaylistDao.findById(PlaylistDao.getIdByName(list)).getDuration()));
		}
		return main;
	}

	private static boolean inZone(int cloudId) {
		for (Object o : new PlayListInfoLoader().fetchList("", PlayerBridge.getListSize())) {
			if (((SongInfo) o).getDuration() == cloudId) {
				return true;
			}
		}
		return false;
	}

	/** The list as the cloud server holds it (null when it has none of that name). */
	static SongInfo inCloud(String list) {
		for (Object o : CloudSongListSync.getSongListsWithInfo(PlayerBridge.getListSize())) {
			if (list.equals(((SongInfo) o).getSongName())) {
				return (SongInfo) o;
			}
		}
		return null;
	}

	/** Taps the list's row on the page (or the space), or the item of its drop-down menu when itemId is not 0. */
	public static void tapRow(MediaActivity main, String list, int itemId) throws Exception {
		LoginJobTest.waitFor("the row of " + list, () -> row(main.getWindow().getDecorView(), list) != null);
		View row = row(main.getWindow().getDecorView(), list);
		if (itemId == 0) {
			ListView rows = (ListView) row.getParent();
			rows.performItemClick(row, rows.getPositionForView(row), 0);
			return;
		}
		row.findViewById(R.id.btn_toggle_menu).performClick();
		LoginJobTest.waitFor("the menu", () -> row(main.getWindow().getDecorView(), list).findViewById(R.id.list_menu_gridview).isShown());
		GridView grid = (GridView) row(main.getWindow().getDecorView(), list).findViewById(R.id.list_menu_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((android.view.MenuItem) grid.getAdapter().getItem(i)).getItemId() == itemId) {
				grid.performItemClick(grid, i, itemId);
				return;
			}
		}
		throw new AssertionError("no such menu item");
	}

	/** The shown list row whose name is the list's. */
	private static View row(View view, String list) {
		if ((view.getId() == R.id.playlist_listname || view.getId() == R.id.playlist_title) && view.isShown() && list.equals(((TextView) view).getText().toString())) {
			View row = view;
			while (!(row.getParent() instanceof ListView)) {
				row = (View) row.getParent();
			}
			return row;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = row(((ViewGroup) view).getChildAt(i), list);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	/** The cloud lists page of a signed-in user: a new list gets its cloud id from the server. */
	public void listCreatedOnThePageReachesTheCloud() throws Exception {
		pageWithNewList("新云歌单");
		assertNotNull(inCloud("新云歌单"));
	}

	@Test
	/** A signed-in user's "edit" opens the list's editor; its name page renames the list in the cloud. */
	public void listRenamedInTheEditorReachesTheCloud() throws Exception {
		MediaActivity main = pageWithNewList("首个", "旧名");
		tapRow(main, "旧名", R.id.pop_rightmenu_rename);
		LoginJobTest.waitFor("the editor", () -> LoginJobTest.shown(main, R.id.playlist_name_text_layout));
		main.findViewById(R.id.playlist_name_text_layout).performClick();
		LoginJobTest.waitFor("the name page", () -> LoginJobTest.shown(main, R.id.common_input_edit));
		((EditText) main.findViewById(R.id.common_input_edit)).setText("新名");
		main.getCurrentFragment().getView().findViewById(R.id.common_title_bar_btn_ok).performClick();
		LoginJobTest.waitFor("the new name in the cloud", () -> inCloud("新名") != null && inCloud("旧名") == null);
	}

	@Test
	/** The editor's cover: a gallery picture whose crop comes back as a URI in the intent data (no action) is uploaded. */
	public void coverCroppedToAUriIsUploaded() throws Exception {
		MediaActivity main = pageWithNewList("首个", "封面");
		tapRow(main, "封面", R.id.pop_rightmenu_rename);
		LoginJobTest.waitFor("the editor", () -> LoginJobTest.shown(main, R.id.playlist_info_module_container));
		main.findViewById(R.id.playlist_info_module_container).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
		Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/photo.jpg")));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.png");
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
		LoginJobTest.waitFor("the cover uploaded", () -> "歌单封面图修改成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	/**
	 * Deleting asks for the device sync that follows every login (an ordinary, unpaid account has
	 * it too) and a network; the confirmed delete removes the list locally and in the cloud.
	 */
	public void listDeletedFromTheMenuLeavesTheCloud() throws Exception {
		MediaActivity main = pageWithNewList("首个", "删我");
		LoginJobTest.waitFor("the device sync", PlayerBridge::isHighQuality);
		tapRow(main, "删我", R.id.pop_rightmenu_delete);
		LoginJobTest.waitFor("the delete dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_textview) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
		LoginJobTest.waitFor("the list gone", () -> PlaylistDao.getIdByName("删我") <= 0 && inCloud("删我") == null);
	}

	@Test
	/** The list's "import local songs" page lists the local songs; select-all adds them to the list in the cloud. */
	public void localSongsAddedToTheListReachTheCloud() throws Exception {
		MediaActivity main = pageWithNewList("加歌");
		// Two local songs as the scan leaves them: their files, and the rows of its batch insert.
		LibraryJobTest.addSong("music", "歌手", "本地歌");
		LibraryJobTest.addSong("music", "歌手", "另一首");
		tapRow(main, "加歌", 0);
		LoginJobTest.waitFor("the list's page", () -> LoginJobTest.shown(main, R.id.import_local_audio));
		main.findViewById(R.id.import_local_audio).performClick();
		LoginJobTest.waitFor("the local songs", () -> LoginJobTest.shown(main, R.id.add_finish));
		View page = main.getCurrentFragment().getView();
		ListView offered = page.findViewById(android.R.id.list);
		LoginJobTest.waitFor("both songs offered", () -> offered.getAdapter() != null && offered.getAdapter().getCount() == 2);
		page.findViewById(R.id.bar_checkbox).performClick();
		page.findViewById(R.id.add_finish).performClick();
		LoginJobTest.waitFor("the songs in the cloud list", () -> inCloud("加歌") != null && inCloud("加歌").getWidth() == 2);
		// The local list holds both songs too.
		assertEquals(2, PlaylistSongStore.getPlaylistSongs(PlaylistDao.getIdByName("加歌"), "desc", false, "").size());
		// The back key closes the import page.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		LoginJobTest.waitFor("the list's page again", () -> !(main.getCurrentFragment() instanceof AddToPlaylistFragment));
		// 退出登录 signs the user out: the list's save has ended the sync. Signing in again brings the
		// list back with both songs, and the sync of that sign-in ends too.
		String name = PlayerBridge.getAccount();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		LoginJobTest.waitFor("the lists page", () -> LoginJobTest.shown(main, R.id.create_new_could_playlist));
		LoginJobTest.openProfile(main);
		main.findViewById(R.id.btn_login_out).performClick();
		LoginJobTest.waitFor("logged out", () -> PlayerBridge.getListSize() == 0 && main.findViewById(R.id.navigation_header_text).isShown());
		LoginJobTest.login(main, name, "secret1");
		LoginJobTest.waitFor("the list back with both songs", () -> PlaylistDao.getIdByName("加歌") > 0 && !CloudSongListSync.syncing
				&& PlaylistSongStore.getPlaylistSongs(PlaylistDao.getIdByName("加歌"), "desc", false, "").size() == 2);
	}

	@Test
	/** Tags and an intro given to a list on another phone come down into the local list at the next sign-in. */
	public void listTagsAndIntroFromElsewhereComeDownAtSignIn() throws Exception {
		MediaActivity main = pageWithNewList("有标签");
		String name = PlayerBridge.getAccount();
		// What the other phone's list editor sends.
		new EditPlayListManager().editPlayList(PlaylistDao.findById(PlaylistDao.getIdByName("有标签")).getDuration(), "有标签", "摇滚", "一段简介");
		LoginJobTest.openProfile(main);
		main.findViewById(R.id.btn_login_out).performClick();
		LoginJobTest.waitFor("logged out", () -> PlayerBridge.getListSize() == 0 && main.findViewById(R.id.navigation_header_text).isShown());
		LoginJobTest.login(main, name, "secret1");
		LoginJobTest.waitFor("the tags and intro in the local list", () -> PlaylistDao.getIdByName("有标签") > 0
				&& "摇滚".equals(PlaylistDao.findById(PlaylistDao.getIdByName("有标签")).getTag())
				&& "一段简介".equals(PlaylistDao.findById(PlaylistDao.getIdByName("有标签")).getAuthor()));
	}
}
