/*
 * Routes app-level broadcasts to MediaActivity by matching action strings. Two if-chains run one
 * after the other, so every action passes through both. The first handles exit, connectivity,
 * config and song-rename actions. The second handles forbidden tips or, for any action other than
 * audio_list_changed, low storage, sleep mode, no network and local-music navigation. Actions that
 * match no string do nothing.
 */
package com.zaltatro.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.sleepcountdown.DialogSleepModeConfirmActivity;
import com.zaltatro.android.common.constant.KGIntent;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

class MediaActivityReceiver extends BroadcastReceiver
{
    MediaActivityReceiver(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.zaltatro.android.app_exit".equals(action)) {
            // 关闭
            activity.finishActivity();
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // Message 18 is removed before being sent again, so repeated connectivity changes
            // leave at most one pending in dialogHandler's queue.
            if (activity.dialogHandler != null) {
                activity.dialogHandler.removeMessages(18);
                activity.dialogHandler.sendEmptyMessage(18);
            }
            activity.updateNetTypeIcon();
        } else if ("com.zaltatro.android.get_config_complete".equals(action)) {
            // 服务器配置分发获取完成
            activity.checkVersionUpdate();
        } else if ("com.zaltatro.android.song.change.name.success".equals(action)
                && intent.getLongExtra("_id", Long.MIN_VALUE) == ServiceUtil.getCurrentSongId()) {
            activity.showSongInfo(com.zaltatro.framework.service.playback.ServiceUtil.getCurrentSongName());
        }
        if ("com.zaltatro.android.show_forbidden_tips".equals(action)) {
            // The type defaults to 1 when the extra is absent and is passed on unchanged to
            // ForbiddenActivity.
            int iForbiddenType = intent.getIntExtra("forbidden_type", 1);
            // Only network playback is cleared. The whole queue, range 0 to Integer.MAX_VALUE, is
            // removed and the playing bar reset before the tip screen opens.
            if (ServiceUtil.isNetPlaying()) {
                ServiceUtil
                        .removeRange(0, Integer.MAX_VALUE);
                activity.resetPlayingBar();
            }
            activity.startActivity(new Intent(activity.getApplicationContext(), ForbiddenActivity.class).putExtra(
                    "forbidden_type", iForbiddenType));
        } else if (!"com.zaltatro.android.action.audio_list_changed".equals(action)) {
            if ("com.zaltatro.android.action_sdcard_enough_space".equals(action)) {
                activity.showToastRes(R.string.sdcard_enough_fail);
            } else if (KGIntent.SLEEP_MODE_DIALOG_ACTION.equals(action))
                activity.startActivity(new Intent(activity, DialogSleepModeConfirmActivity.class));
            else if ("com.zaltatro.android.no_network_toast.action".equals(action)) {
                activity.showToastRes(R.string.no_network);
            } else if ("com.zaltatro.android.action.wifi.transfer.goto.local".equals(action)) {
                // Requires the current page to be a DelegateFragment, as the cast throws
                // otherwise.
                NavigationJumps.openLocalMusic((DelegateFragment) activity.getCurrentFragment());
            }
        }

    }

    final MediaActivity activity;
}
