/*
 * Performs track skips on whatever looper it is given, which LockScreenActivity sets to its
 * handlerThread. Message what 1 calls ServiceUtil.skipToNext and every other code is ignored; the
 * 200 ms merging of taps is done by the sender.
 */
package com.zaltatro.android.app.lockscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.service.playback.ServiceUtil;

public class NextSongHandler extends Handler {
    final LockScreenActivity activity;

    public NextSongHandler(LockScreenActivity activity, Looper targetLooper) {
        super(targetLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ServiceUtil.skipToNext();
                break;
            default:
                break;
        }
    }
}
