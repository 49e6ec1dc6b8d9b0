/*
 * Callbacks from AvatarDownloadManager: onPrepare first, then onSuccess or onFailure, though some
 * paths return with neither.
 */
package com.zaltatro.framework.avatar2;

import com.zaltatro.framework.common.entity.PlayInfo;

public interface AvatarDownloadListener {
	
	public void onSuccess(String path, PlayInfo info);
	
	public void onFailure(PlayInfo info);
	
	public void onPrepare(PlayInfo info);
}
