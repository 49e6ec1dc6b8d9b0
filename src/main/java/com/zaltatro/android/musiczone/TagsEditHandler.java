/*
 * Saves a playlist's edited tags on the handler's looper when message 1 arrives. It joins the
 * fragment's selected tags onto the playlist and sends the edit through EditPlayListManager. On
 * success it stores the returned version with setRank and updates the local record, then sends
 * message 4 to uiHandler.
 */
package com.zaltatro.android.musiczone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.protocol.EditPlayListManager;
import com.zaltatro.android.musiczone.protocol.EditPlayListResult;
import com.zaltatro.android.musiczone.utils.ConstellationUtils;
import com.zaltatro.framework.database.PlaylistDao;

public class TagsEditHandler extends Handler {
	final PlaylistTagsEditFragment fragment;

	public TagsEditHandler(PlaylistTagsEditFragment paramPlaylistTagsEditFragment, Looper paramLooper) {
		super(paramLooper);
		this.fragment = paramPlaylistTagsEditFragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.fragment.playlist.setTag(ConstellationUtils.joinTags(fragment.collectSelectedTags()));
			EditPlayListManager epm = new EditPlayListManager();
			EditPlayListResult res = epm.editPlayList(this.fragment.playlist.getDuration(), this.fragment.playlist.getSongName(), this.fragment.playlist.getTag(), this.fragment.playlist.getAuthor());
			// A null result or any status other than "1" sends message 5 and skips the local
			// update. The message carries the server's message, or a fixed fallback text when
			// there is no result.
			if ((res == null) || (!"1".equals(res.status))) {
				Message msg2 = new Message();
				msg2.what= 5;
				msg2.obj= ((res == null)? "修改失败" : res.message);
				this.fragment.uiHandler.sendMessage(msg2);
				return;
			}
			this.fragment.playlist.setRank(res.version);
			PlaylistDao.updatePlaylist(this.fragment.playlist);
			this.fragment.uiHandler.sendEmptyMessage(4);
			break;
		}
	}
}
