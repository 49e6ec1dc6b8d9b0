/*
 * Positive-button handler of the rename prompt. It rejects an empty name, the favorites name and a
 * name already used by another playlist of the same getHeight() type. Otherwise it saves the
 * trimmed name through PlaylistManager.addPlaylistToCloud.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.dialog.InputDialog;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

class RenamePlaylistClickListener implements View.OnClickListener {
	final PlaylistManager manager;
	private final InputDialog dialog;
	private final Activity activity;
	private final SongInfo playlist;

	RenamePlaylistClickListener(PlaylistManager manager, InputDialog dialog, Activity activity,
			SongInfo playlist) {
		this.manager = manager;
		this.dialog = dialog;
		this.activity = activity;
		this.playlist = playlist;
	}

	@Override
	public void onClick(View view) {
		// Unlike the create listeners, the button starts disabled. It is re-enabled only when the
		// name is unchanged or when a new name is accepted.
		dialog.setPositiveButtonEnabled(false);
		if (!TextUtils.isEmpty(dialog.getInputText())) {
			String s = activity.getString(R.string.navigation_my_fav);
			// The comparison uses the trimmed text, so " name " also matches the favorites name.
			if (s.equals(dialog.getInputText().trim())) {
				manager.postToast("不允许修改列表名称为\""
						+ s + "\"");
			} else if (PlaylistDao.findByNameAndType(dialog.getInputText(), playlist.getHeight()) != null) {
				// The found duplicate is the playlist itself, so the button is re-enabled without
				// saving anything.
				if (playlist.getSongName().equals(dialog.getInputText().trim())) {
					dialog.setPositiveButtonEnabled(true);
				} else {
					manager.postToast("重命名失败,列表名称已经存在");
				}
			} else {
				dialog.setPositiveButtonEnabled(true);
				// Only the trimmed text is stored as the new name.
				manager.addPlaylistToCloud(activity, playlist, dialog.getInputText()
						.trim());
			}
		} else {
			manager.postToast(activity.getString(R.string.hint_new_playlist));
		}
	}
}
