/*
 * Runs lyric updates on the looper of the thread that builds it. PlaybackManager.updateLyricTime
 * posts message 0, whose arg1 becomes LyricManager's progress before startViews is called; all
 * other codes are ignored.
 */
package com.zaltatro.android.app.startup;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.lyric.LyricManager;

 class LyricHandler extends Handler {
     final PlaybackManager manager;

     LyricHandler(PlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage( Message message) {
        switch (message.what) {
            default:
                return;
            case 0:

                LyricManager.getInstance().updateProgress(message.arg1);
                LyricManager.getInstance().startViews();
        }


    }
}
