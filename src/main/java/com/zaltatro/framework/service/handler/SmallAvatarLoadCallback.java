/*
 * Applies small-avatar download events to LyricAvatarManager. A success for the playing song
 * stores the file path, while prepare and failure events for automatic downloads clear it. Each
 * change is announced with both avatarchanged and notificationavatarchanged, and user-requested
 * events also post a short notice.
 */
package com.zaltatro.framework.service.handler;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.avatar2.AvatarDownloadListener;
import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * 普通头像的下载监听
 *
 */
class SmallAvatarLoadCallback implements AvatarDownloadListener {

    final LyricAvatarManager manager;

    SmallAvatarLoadCallback(LyricAvatarManager mgr) {
        manager = mgr;
    }

    @Override
    public void onSuccess(String filePath, PlayInfo info) {
        // Applied only when the name is the playing song's name (the one the request was built
        // with) or is null. Results for another song are ignored.
        if (ServiceUtil.getCurrentSongName().equals(info.getName()) || info.getName() == null) {
            manager.setAlbumArtPath(filePath);
            if (info.isUserRequested()) {
                KugouApplication.postInfo("普通头像下载成功");
            }
            manager.broadcastAction("com.zaltatro.android.music.avatarchanged");
            manager.broadcastAction("com.zaltatro.android.music.notificationavatarchanged");
            LogUtil.logDebug("test", "小头像下载完成============" + filePath);
        }
    }

    @Override
    public void onPrepare(PlayInfo info) {
        // Automatic downloads clear the old avatar before loading; user-requested ones keep the
        // current avatar.
        if (!info.isUserRequested()) {
            manager.setAlbumArtPath(null);
            manager.broadcastAction("com.zaltatro.android.music.avatarchanged");
            manager.broadcastAction("com.zaltatro.android.music.notificationavatarchanged");
        }
    }

    @Override
    public void onFailure(PlayInfo info) {
        // A user-requested failure keeps the current avatar and only posts a notice; an automatic
        // failure clears it and announces the change.
        if (info.isUserRequested()) {
            if (info.isUserRequested()) {
                KugouApplication.postInfo("普通头像下载失败");
            }
        } else {
            manager.setAlbumArtPath(null);
            manager.broadcastAction("com.zaltatro.android.music.avatarchanged");
            manager.broadcastAction("com.zaltatro.android.music.notificationavatarchanged");
        }

        // Logged on every failure, with the calling thread's name.
        LogUtil.logDebug("musicapp", "普通头像下载失败" + Thread.currentThread().getName());
    }
}
