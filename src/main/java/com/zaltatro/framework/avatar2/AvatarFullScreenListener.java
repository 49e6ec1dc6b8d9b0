/*
 * Callbacks from AvatarFullScreenDownloadManager: onStart first, then onComplete with the
 * directory and the outcome.
 */
package com.zaltatro.framework.avatar2;

import com.zaltatro.framework.common.entity.PlayInfo;

public interface AvatarFullScreenListener {
	
	public void onComplete(String dir, PlayInfo info, boolean success);

	public void onStart(PlayInfo info);
}
