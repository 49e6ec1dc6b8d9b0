/*
 * Saves one edited playlist field on the given looper. Message 1 writes the input text into the
 * field chosen by inputType. For playlists with height value 2, it then sends name, tag and
 * description to the server through EditPlayListManager. On status "1" it stores the returned
 * version through setRank and updates the database, and a name edit is also synced through
 * PlaylistManager. Other playlists are only updated in the local database. Results go to inputTask
 * as 0 for success, or 1 with a message for failure.
 */
package com.zaltatro.android.musiczone;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.protocol.EditPlayListManager;
import com.zaltatro.android.musiczone.protocol.EditPlayListResult;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

/**
 * 子线程的Handler
 */
public class PlayListSaveHandler extends Handler {
	final PlayListEditInputFragment fragment;

	public PlayListSaveHandler(PlayListEditInputFragment playListEditInputFg, Looper looper) {
		super(looper);
		fragment = playListEditInputFg;
	}

	@Override
	public void handleMessage(Message msg) {
		EditPlayListManager protocol;
		EditPlayListResult result;
		switch (msg.what) {
		case 1: {// 提交修改
			String inputString = fragment.inputEdit.getText().toString();
			// inputType 0 edits the name, 2 the description, 1 the tags (MyCloudPlayListEditFragment's types).
			switch (fragment.inputType) {
			case 0:
				fragment.playlist.setSongName(inputString);
				// A name already used within the same height group shows a toast and returns. No
				// result message reaches inputTask on this path.
				if (PlaylistDao.existsByName(inputString, fragment.playlist.getHeight())){
					fragment.showMessage(fragment.getBaseActivity().getString(R.string.tip_create_new_playlist_failure_Repeat));
					return;
				}
				break;
			case 2:
				fragment.playlist.setAuthor(inputString);
				break;
			case 1:
				fragment.playlist.setTag(inputString);
				break;
			}
			// The server call always carries all three fields, so the fields not being edited are
			// resent with their current values.
			if (fragment.playlist.getHeight() == 2) {
				protocol = new EditPlayListManager();
				result = protocol.editPlayList(fragment.playlist.getDuration(), fragment.playlist.getSongName(), fragment.playlist.getTag(), fragment.playlist.getAuthor());
				if (result != null && "1".equals(result.status)) {
					// The server version is kept in rank; PlayListItemClickListener forwards rank
					// as versionCode.
					fragment.playlist.setRank(result.version); 
					PlaylistDao.updatePlaylist(fragment.playlist);
					if (fragment.inputType == 0) {
						PlaylistManager.getInstance().addPlaylistToCloud(fragment.getBaseActivity(), fragment.playlist, fragment.playlist.getSongName());
					}
					fragment.inputTask.sendEmptyMessage(0);
					fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.action.update_list_success_refresh"));
				} else {
					Message man = new Message();
					man.what = 1;
					// A null result sends "修改失败". A failed status sends result.message, and if
					// that is null the result handler shows its own default.
					man.obj = result == null ? "修改失败" : result.message;
					fragment.inputTask.sendMessage(man);
				}
			} else {
				// Playlists with any height other than 2 skip the server and always report success
				// after the local update.
				PlaylistDao.updatePlaylist(fragment.playlist);
				fragment.inputTask.sendEmptyMessage(0);
			}
			break;
		}

		}

	}
}
