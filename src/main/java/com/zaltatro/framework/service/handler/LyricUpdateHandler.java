/*
 * Drives the lyric sync loop: each message 0 syncs the lyric position and schedules the next tick
 * 60 later while playback continues.
 */
package com.zaltatro.framework.service.handler;

import android.os.Handler;
import android.os.Message;

class LyricUpdateHandler extends Handler {

    final LyricAvatarManager manager;

    LyricUpdateHandler(LyricAvatarManager mgr) {
        manager = mgr;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // 更新播放歌词进度
            case 0:
                manager.syncLyricPosition();
                manager.postLyricUpdate();
                break;
            default:
                break;
        }

    }

}
