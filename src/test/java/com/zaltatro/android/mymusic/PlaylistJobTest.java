package com.zaltatro.android.mymusic;

import static com.zaltatro.android.mymusic.LibraryJobTest.back;
import static com.zaltatro.android.mymusic.LibraryJobTest.openLocalMusic;
import static com.zaltatro.android.mymusic.LibraryJobTest.rowMenu;
import static com.zaltatro.android.mymusic.LibraryJobTest.shown;
import static com.zaltatro.android.mymusic.LibraryJobTest.until;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.Screens;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.android.netmusic.Online;
import com.zaltatro.android.netmusic.bills.selectedtopics.SelectedTopicsFragment;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.android.useraccount.LoginJobTest;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Playlists: a song's menu in the local list adds it to a new playlist (AddToPlaylist dialog, the
 * name dialog); the playlist screen lists it and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlaylistJobTest {

	@Test
	public void aSongAddedToAPlaylistFromItsMenuPlaysFromThePlaylist() throws Exception {
		MediaActivity main = openLocalMusic();
		rowMenu(main, "周杰伦 - 七里香", R.string.pop_rightmenu_addto);
		// The picker's last row makes a new playlist with the song in it.
		ListView lists = ShadowDialog.getLatestDialog().findViewById(R.id.expand_list);
		lists.performItemClick(null, lists.getCount() - 1, lists.getCount() - 1);
		Screens.idle();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.playlist)).setText("跑步");
		name.findViewById(R.id.common_dialog_btn_ok).performClick();
		until("the new playlist holds the song", () -> PlaylistSongStore.countSongsInPlaylist(4) == 1);
		assertEquals("跑步", PlaylistDao.findById(4).getSongName());
		// Another song's menu adds it to the playlist now there (the picker's first row).
		rowMenu(main, "周杰伦 - 晴天", R.string.pop_rightmenu_addto);
		ListView again = ShadowDialog.getLatestDialog().findViewById(R.id.expand_list);
		Screens.tap(again, "跑步");
		until("the playlist holds both songs", () -> PlaylistSongStore.countSongsInPlaylist(4) == 2);

		back(main);
		Screens.tap(main, main.getString(R.string.navigation_local_playlist));
		Screens.tap(shown(main, "跑步"), "跑步");
		Screens.tap(shown(main, "周杰伦 - 七里香"), "周杰伦 - 七里香");
		until("the song plays", () -> ServiceUtil.isPlaying());
		assertEquals("周杰伦 - 七里香", ServiceUtil.getCurrentSongTitle());
	}

	@Test
	/** A selected topic opened from discovery names its maker by nickname, not by login e-mail. */
	public void aTopicsPageNamesItsMakerByNickname() throws Exception {
		MediaActivity main = Online.start();
		// 早安歌单's maker (suid 10001) is the server's first account, registered here with its name as nickname.
		LoginJobTest.register("maker", "secret1");
		Online.tap(main, R.id.navigation_netmusic_finder);
		Online.tapText(Online.page(main, DiscoveryFragment.class).getView(), "精选专题");
		Online.tapText(Online.page(main, SelectedTopicsFragment.class).getView(), "早安歌单");
		Online.text(Online.page(main, MyCloudMusicListFragment.class).getView(), "maker");
	}

}
