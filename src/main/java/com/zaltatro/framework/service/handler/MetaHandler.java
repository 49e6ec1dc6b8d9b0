/*
 * Runs on MetaChangeBroadcaster's worker thread and turns message 1 into a full-screen avatar
 * download. It builds a PlayInfo for the current song from AlarmPlaybackManager, or from a
 * SongInfo carried in the message, and hands it to the owner's loader. Other message codes and any
 * exception are ignored.
 */
package com.zaltatro.framework.service.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.service.playback.AlarmPlaybackManager;

class MetaHandler extends Handler {
	final MetaChangeBroadcaster owner;

	public MetaHandler(MetaChangeBroadcaster owner2, Looper looper) {
		super(looper);
		owner = owner2;
	}

	/**
	 * 更新fullscreen
	 */
	@Override
	public void handleMessage(Message msg) {
		PlayInfo info;
		if (msg == null)
			return;
		switch (msg.what) {
		case 1:
			try {
				// A SongInfo's title is stored as the singer name and its artist as the track, and
				// the info is marked as coming from a message. The receiver's debounced message
				// has no obj, so it takes the else branch.
				if (msg.obj != null) {
					SongInfo songInfo = (SongInfo) msg.obj;
					info = new PlayInfo();
					info.setSongId(AlarmPlaybackManager.getDuration());
					info.setSingerName(songInfo.title);
					info.setTrack(songInfo.artist);
					info.setTitle(AlarmPlaybackManager.getCurrentTitle());
					info.setPosition(AlarmPlaybackManager.getPosition());
					info.setSize(owner.getAvatarSize());

					info.setFromMessage(true);
				} else {
					info = new PlayInfo();
					info.setSongId(AlarmPlaybackManager.getDuration());
					info.setSingerName(AlarmPlaybackManager.getCurrentArtist());
					info.setTrack(AlarmPlaybackManager.getCurrentDisplayName());
					info.setTitle(AlarmPlaybackManager.getCurrentTitle());
					info.setPosition(AlarmPlaybackManager.getPosition());
					info.setSize(owner.getAvatarSize());
					info.setFromMessage(false);
				}

				if (info != null) {
					owner.loader.setUser(info);
					owner.loader.download();
				}
			} catch (Exception e) {
			}
			break;
		}
	}
}
