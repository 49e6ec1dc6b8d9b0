/*
 * Routes broadcasts to the lyric widget it holds. Music meta and play-state changes refresh the
 * play button, the lock action toggles the widget's lock state, and a lyric load failure shows a
 * message that a ResetWidgetTask clears after five seconds.
 */
package com.zaltatro.android.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zaltatro.tv.android.R;

import java.util.Timer;

class WidgetBroadcastReceiver extends BroadcastReceiver {
    final MiniLyricWidget widget;

    WidgetBroadcastReceiver(MiniLyricWidget widget) {
        this.widget = widget;
    }

    /**
     * @see BroadcastReceiver#onReceive(Context, Intent)
     */
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.music.metachanged".equals(action)) {
            widget.updatePlayButton();
        } else if ("com.zaltatro.android.music.playstatechanged".equals(action)) {
            widget.updatePlayButton();
        } else if ("com.zaltatro.android.minilyric.islock".equals(action)) {
            // If the widget is locked, it is unlocked with the unlocked title, message and icon,
            // and false is passed. Otherwise edit mode is left first, then the widget is locked
            // with the locked resources and true. Each branch shows a short toast.
            if (widget.locked) {
                widget.updateLockState(R.string.mini_lyric_unlocked_title,
                        R.string.mini_lyric_unlocked_message,
                        R.drawable.minilyric_desktop_unlocked, false);
                Toast.makeText(widget.context,
                        "桌面歌词已解锁", Toast.LENGTH_SHORT)
                        .show();
            } else {
                widget.exitEditMode();
                widget.updateLockState(R.string.mini_lyric_islock_title,
                        R.string.mini_lyric_islock_message,
                        R.drawable.minilyric_desktop_lock, true);

                Toast.makeText(widget.context,
                        "桌面歌词已锁定，请在通知栏里解锁",
                        Toast.LENGTH_SHORT).show();
            }
        } else if ("com.zaltatro.android.music.lyrloadfail".equals(action)) {
            widget.lyricView.setDefaultMsg("歌词下载失败");
            // Each failure creates a new Timer. The delay is 5 * 1000 = 5000 ms before
            // showDefaultLyric runs on that timer's thread.
            new Timer().schedule(new ResetWidgetTask(this), 5 * 1000);
        }
    }

}
