package com.zaltatro.framework.cloud.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.useraccount.LoginJobTest;
import com.zaltatro.framework.cloud.request.SetLmListItem;
import com.zaltatro.framework.cloud.request.SetLmResult;
import com.zaltatro.framework.cloud.request.SetLmTask;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.setting.operator.AppSettings2;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cloud playlists after login: a list created in the cloud (the create request, with its name)
 * comes down into the local playlists at the next sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CloudSyncJobTest {

	@Test
	public void createdCloudListSyncsDown() throws Exception {
		MediaActivity main = LoginJobTest.startApp();
		String name = "c" + System.nanoTime();
		LoginJobTest.register(name, "secret1");
		LoginJobTest.login(main, name, "secret1");
		assertTrue(PlayerBridge.getListSize() > 0);

		int ver = AppSettings2.getInstance().getLovePlaylistVer();
		SetLmTask create = new SetLmTask(PlayerBridge.getListSize(), ver);
		create.addItem(1, 0, 0, "云歌单", 0);
		SetLmResult result = create.execute();
		assertNotNull(result);
		assertEquals(0x90, result.getCmd());
		assertEquals("云歌单", ((SetLmListItem) result.getItems().get(0)).getSongName());

		assertTrue(CloudSongListSync.syncCloudLists(RuntimeEnvironment.getApplication()));
		assertTrue(PlaylistDao.getIdByName("云歌单") > 0);
	}

	@Test
	/** The cloud lists page of a signed-in user: a new list gets its cloud id from the server. */
	public void listCreatedOnThePageReachesTheCloud() throws Exception {
		MediaActivity main = LoginJobTest.startApp();
		String name = "n" + System.nanoTime();
		LoginJobTest.register(name, "secret1");
		LoginJobTest.login(main, name, "secret1");
		main.findViewById(R.id.navigation_localentry_playlist).performClick();
		LoginJobTest.waitFor("the cloud lists page", () -> LoginJobTest.shown(main, R.id.create_new_could_playlist));
		main.findViewById(R.id.create_new_could_playlist).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.playlist)).setText("新云歌单");
		input.findViewById(R.id.common_dialog_btn_ok).performClick();
		LoginJobTest.waitFor("the list's cloud id", () -> PlaylistDao.getIdByName("新云歌单") > 0
				&& PlaylistDao.findById(PlaylistDao.getIdByName("新云歌单")).getDuration() > 0);
	}
}
