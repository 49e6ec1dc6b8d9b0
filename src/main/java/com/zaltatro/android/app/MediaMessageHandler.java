/*
 * Handles message 17 on the looper passed in by reloading the local song list while holding the
 * lock on LocalMusicManager.localSongs. Codes other than 17 are ignored. On a first start with an
 * empty history list and no scan already running, a media scan is started. MediaStateReceiver
 * posts 17 three seconds after the playback service initializes.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.mymusic.LocalMusicManager;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.util.ArrayList;

class MediaMessageHandler extends Handler
{
    public MediaMessageHandler(MediaActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch(msg.what)
        {
        default:
            break;

        case 17:
            // Holding the list's own monitor keeps the reload and the size check below consistent
            // with any other code that synchronizes on the same object.
            synchronized(LocalMusicManager.localSongs)
            {
                LocalMusicManager.reloadLocalSongs();
                ArrayList songs = LocalMusicManager.localSongs.getHistoryList();
                // 首次启动且本地没有歌曲时自动扫描
                if(PlayerBridge.isFirstStart() && songs != null && songs.size() <= 0 && !MediaScanner.getInstance(KugouApplication.getAppContext()).isRunning())
                    MediaScanner.getInstance(KugouApplication.getAppContext()).startScan(AppStateSettings.getInstance().isFilterTime(), 0, null, false, true);
                break;
            }
        }
    }

    final MediaActivity activity;
}
