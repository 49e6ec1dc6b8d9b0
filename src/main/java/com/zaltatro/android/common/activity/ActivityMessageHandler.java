/*
 * Handler on a looper the caller supplies that starts downloads for AbsBaseActivity. Message 0
 * calls activity.setQuality(arg1) before doing what message 1 does. Message 1 reads the KGSong
 * array stored under "downloadMessage" in the message data and calls downloadSongs with the static
 * AbsBaseActivity.quality and saveDir. Other codes are ignored.
 */
package com.zaltatro.android.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;

/**
 * AbsBaseActivity的消息处理器
 */
class ActivityMessageHandler extends Handler {
    final AbsBaseActivity activity;

    ActivityMessageHandler(AbsBaseActivity activity, Looper looper) {
        super(looper);
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.setQuality(msg.arg1);
                // 没有break，继续执行case 1
            case 1:
                Bundle bundle = msg.getData();
                KGSong[] songs = (KGSong[]) bundle.getParcelableArray("downloadMessage");
                activity.downloadSongs(songs, AbsBaseActivity.quality, AbsBaseActivity.saveDir);
                break;
        }
    }
}
