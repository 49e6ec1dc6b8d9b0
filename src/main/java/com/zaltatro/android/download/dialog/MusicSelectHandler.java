/*
 * Redraws the activity's quality list when it receives message 1, which RadioClickListener sends
 * after changing the selection; it ignores all other codes.
 */
package com.zaltatro.android.download.dialog;

import android.os.Handler;
import android.os.Message;

class MusicSelectHandler extends Handler {
    final MusicSelectActivity activity;

    MusicSelectHandler(MusicSelectActivity musicSelectActivity) {
        this.activity = musicSelectActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
