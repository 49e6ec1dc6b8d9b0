/*
 * Receives the full-screen avatar download events for a MetaChangeBroadcaster. A start clears the
 * owner's avatar path. Completion picks the first image file under the downloaded path, stores it
 * on the owner and broadcasts the avatar-changed action, so listeners read the new path from that
 * broadcast.
 */
package com.zaltatro.framework.service.handler;

import java.io.File;

import com.zaltatro.framework.avatar2.AvatarFullScreenListener;
import com.zaltatro.framework.avatar2.ImageFileFilter;
import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.common.utils.FileUtils;

class AvatarLoadCallback implements AvatarFullScreenListener {
	final MetaChangeBroadcaster owner;

	AvatarLoadCallback(MetaChangeBroadcaster owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(PlayInfo info) {
		owner.setAvatarPath(null);

	}

	@Override
	public void onComplete(String filePath, PlayInfo info, boolean success) {

		// The result is accepted only when the owner's getCurrentSongTitle value equals the
		// PlayInfo's track, or the track is null; otherwise a finished download is dropped.
		if (owner.getCurrentSongTitle().equals(info.getTrack())
				|| info.getTrack() == null) {
			File[] files = FileUtils.listFilesFiltered(filePath,
					new ImageFileFilter());
			String file = null;
			// A null or empty listing leaves the path null, yet the broadcast still goes out, so
			// listeners see the avatar cleared.
			if ((files != null) && (files.length > 0)) {
				file = files[0].getAbsolutePath();
			}
			owner.setAvatarPath(file);
			owner.sendMetaChange("com.zaltatro.android.music.alarm_avatarfullscreenchanged");
		}
	}
}
