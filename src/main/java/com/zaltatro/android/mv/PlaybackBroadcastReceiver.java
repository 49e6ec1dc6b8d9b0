/*
 * Turns playback broadcasts into calls on MVPlaybackActivity. The intent action picks one branch.
 * Most branches forward the extras to activity.playbackListener. The rest change activity fields
 * such as isDownloadDone, bufferProgress and mvHashKey, or show dialogs. When an int extra is
 * missing, its default is used: 0 for sizes and percent, and -1 for error codes and the buffering
 * pause percent.
 */
package com.zaltatro.android.mv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

class PlaybackBroadcastReceiver extends BroadcastReceiver {

    final MVPlaybackActivity activity;

    PlaybackBroadcastReceiver(MVPlaybackActivity activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each action is handled by one branch, which returns. The pairing of actions to
        // playbackListener callbacks below is the contract with that listener, so change both
        // together.
        if (action.equals("mv_buffering_update_action")) {
            activity.playbackListener.onBufferingUpdate(intent.getIntExtra("percent", 0));
            return;
        }
        if (action.equals("mv_open_file_action")) {
            // Once the download is done, opening the file does not show the loading view again.
            // Otherwise loading restarts at 0 percent.
            if (!activity.isDownloadDone) {
                activity.showLoading();
                activity.bufferProgress = 0;
                activity.updateLoadingPercent(activity.bufferProgress);
            }
            return;
        }
        if (action.equals("mv_open_file_failed_action")) {
            activity.showPlayFailed();
            activity.failedTextView.setText(R.string.unavailable_mv);
            activity.reportDownloadError(10);
            // Clears the done flag, so a later open of a file shows loading again.
            activity.isDownloadDone = false;
            return;
        }
        if (action.equals("mv_open_file_success_action")) {
            // The network check runs only while the download is not done. In both cases the flag
            // is cleared afterward, so one success event uses it up.
            if (!activity.isDownloadDone){
                LogUtil.logDebug(activity.mediaType, "OPEN_FILE_SUCCESS_ACTION");
                activity.onPlayNetworkCheck();
            }
            activity.isDownloadDone = false;
            return;
        }
        if (action.equals("mv_prepared_action")) {
            activity.playbackListener.onPrepared(intent.getIntExtra("width", 0), intent.getIntExtra("height", 0));
            return;
        }
        if (action.equals("mv_play_action")) {
            activity.playbackListener.onPlay();
            return;
        }
        if (action.equals("mv_pause_action")) {
            activity.playbackListener.onPause();
            return;
        }
        if (action.equals("mv_play_error_action")) {
            activity.playbackListener.onError(intent.getIntExtra("what", -1), intent.getIntExtra(
                    "extra", -1));
            return;
        }
        if (action.equals("mv_play_complete_action")) {
            activity.playbackListener.onCompletion();
            return;
        }
        if (action.equals("mv_video_size_change_action")) {
            activity.playbackListener.onSizeChanged(intent.getIntExtra("width", 0), intent.getIntExtra(
                    "height", 0));
            return;
        }
        if (action.equals("mv_pause_when_buffering")) {
            int bufferPercent = intent
                    .getIntExtra("bufferPercent", -1);
            // A missing extra reads as -1, so the callback runs only when a real percent of 0 or
            // more was sent.
            if (bufferPercent >= 0) {
                activity.playbackListener.onBufferingPause(bufferPercent);
            }
            return;
        }
        if (action.equals("mv_seek_complete_action")) {
            activity.playbackListener.onSeekComplete();
            return;
        }
        if (action.equals("com.zaltatro.android.action.change_2g_net")) {
            // Playback is paused first. show() is called only when the dialog is not already up,
            // so repeated network-change broadcasts do not stack a second show.
            ServiceUtil.pauseMv();

            if (!activity.networkChangeDialog.isShowing())
                activity.networkChangeDialog.show();

            return;
        }
        if (action.equals("mv_video_not support_action")) {
            // The video play type is set to 2 before the error handling. The branch then picks a
            // dialog: the install dialog when the MV backend is not the system one, and the
            // installed dialog when it is.
            AppStateSettings.getInstance().setVideoPlayType(2);
            activity.onPlayError();
            if (!ServiceUtil.isMvSystemBackend()) {
                activity.showPluginInstallDialog();
            } else {
                activity.showPluginInstalledDialog();
            }

            LogUtil.logDebug(activity.mediaType,
                    "VIDEO_NOT_SUPPORT_ACTION");
            return;
        } else if ("com.zaltatro.android.action_exit_mv_play".equals(action)) {
            activity.finish();
        } else if ("com.zaltatro.android.ACTION_360BD_DOWNLOAD_COMPLETED".equals(action)) {
            // A non-empty URL from this download-completed broadcast replaces mvHashKey, which
            // PlaybackSourceClickListener later opens. Null or empty URLs leave the previous
            // value.
            String apkUrl = intent.getStringExtra(Qihoo360Manager.apkUrlExtra);
            if (!TextUtils.isEmpty(apkUrl)) {
                activity.mvHashKey = apkUrl;
            }
        }
    }
}
