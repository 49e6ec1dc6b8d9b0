/*
 * Implements MvPlayerCallback for MVPlaybackActivity, which PlaybackBroadcastReceiver reaches
 * through activity.playbackListener. Each callback sets activity.playState and updates the
 * activity's loading, controller and download views. It also queues work on
 * activity.controlHandler by message number: 6 for a posted seek, 10 one second after prepare, and
 * 14 to move on in quick play. The seek and start decisions read the player state through
 * ServiceUtil.
 */
package com.zaltatro.android.mv;

import android.os.Build;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * Playback callbacks. Each sets activity.playState: 1 complete, 2 prepared, 3 after onPlay, 4
 * after onPause, 5 buffering, 6 error.
 */
class PlaybackEventListener implements MvPlayerCallback {

    final MVPlaybackActivity activity;

    PlaybackEventListener(MVPlaybackActivity activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onPrepared(int width, int height) {
        activity.playState = 2;
        activity.hideLoading();
        // A zero width or height means no video size is known yet. Then the only work is a pending
        // start and a pending seek, and the surface size is left alone.
        if ((width == 0) || (height == 0)) {
            if ((ServiceUtil.isMvStartPending()) && (!activity.isInBackground)) {
                ServiceUtil.startMv();
            }

            // A nonzero saved seek position is applied once the player is prepared.
            if (ServiceUtil.getMvSeekPosition() != 0) {
                int seekPosition = ServiceUtil.getMvSeekPosition();
                // this ROM build needs the call posted through the handler
                if ("MIUI.2.4.13".equals(Build.DISPLAY)) {
                    Message msg = Message.obtain();
                    msg.what = 6;
                    msg.arg1 = seekPosition;
                    // On this build the seek goes through message 6, with the position in arg1,
                    // instead of calling ServiceUtil.seekMv directly.
                    activity.controlHandler.sendMessage(msg);
                } else {
                    ServiceUtil.seekMv(seekPosition);
                }
            }

        } else {

            // Matches the surface buffer to the reported video size before playback starts.
            activity.videoView.getHolder().setFixedSize(width, height);
            if ((ServiceUtil.isMvStartPending()) && (!activity.isInBackground)) {
                ServiceUtil.startMv();
                activity.updateDownloadState();
                activity.showController();
            } else if ((!ServiceUtil.isMvPlaying()) && ((ServiceUtil.getMvSeekPosition() != 0) || (ServiceUtil.getMvPosition() > 0))) {
                activity.showControllerWithTimeout(0);
            }

            if (ServiceUtil.getMvSeekPosition() != 0) {
                int seekPosition = ServiceUtil.getMvSeekPosition();
                if ("MIUI.2.4.13".equals(Build.DISPLAY)) {
                    Message msg = Message.obtain();
                    msg.what = 6;
                    msg.arg1 = seekPosition;
                    activity.controlHandler.sendMessage(msg);
                } else {
                    ServiceUtil.seekMv(seekPosition);
                }
            }
        }
        activity.reportPlayEnd();
        // Any queued message 10 is removed first, so each prepare leaves exactly one message 10
        // due 1000 ms later.
        activity.controlHandler.removeMessages(10);
        activity.controlHandler.sendEmptyMessageDelayed(10, 1000L);
    }

    @Override
    public void onCompletion() {
        activity.playState = 1;

        activity.hideController();

        // Quick play moves on through message 14 after 800 ms, but only when the list is non-null
        // and non-empty. Otherwise the end view is shown.
        if (activity.isQuickPlay && (activity.quickPlayList != null && activity.quickPlayList.size() > 0)) {
            activity.controlHandler.removeMessages(14);
            activity.controlHandler.sendEmptyMessageDelayed(14, 800L);
        } else {
            activity.showPlayEnd();
        }
        activity.reportPlayStart();
        activity.reportPlayStat(-1);
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public boolean onError(int what, int extra) {
        activity.playState = 6;
        LogUtil.logDebug(activity.mediaType, "Error: " + what + "," + extra);
        activity.onPlayError();
        return true;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        LogUtil.logDebug(activity.mediaType, "onVideoSizeChanged: " + width + "," + height);
        // The new size is stored even when it is zero. setFixedSize runs only when both stored
        // dimensions are nonzero.
        activity.videoView.setVideoWidth(width);
        activity.videoView.setVideoHeight(height);
        if (activity.videoView.getVideoWidth() == 0 || activity.videoView.getVideoHeight() == 0) {
            return;
        }
        activity.videoView.getHolder().setFixedSize(activity.videoView.getVideoWidth(), activity.videoView
                .getVideoHeight());
    }

    @Override
    public void onPlay() {
        // playState is set to 3 only at the end of this method, so this check still sees state 2
        // from onPrepared. The download figures are therefore taken only on the first play after
        // prepare while isFirstResume holds.
        if ((activity.playState == 2) && (activity.isFirstResume)) {
            long[] downloadSize = BackgroundServiceManager.getMvDownloadProgress(activity.currentMv.getExtra(),activity.currentMv.getMvHash());

            if (downloadSize != null) {
                // downloadSize[1] is stored as totalBytes, and downloadedBytes gets the time
                // elapsed since playStartTime. Nothing is stored when the service returns null.
                activity.totalBytes = downloadSize[1] - 0L;
                activity.downloadedBytes = System.currentTimeMillis() - activity.playStartTime;
            }
        }

        activity.showVideoView();
        activity.onDownloadFinishedView();

        activity.updatePlayButton();

        activity.playState = 3;
    }

    @Override
    public void onPause() {
        activity.playState = 4;
        activity.onDownloadFinishedView();
        activity.updatePlayButton();
    }

    @Override
    public void onBufferingPause(int bufferPercent) {
        activity.playState = 5;
        activity.showLoading();
        activity.bufferProgress = 0;
        activity.updateLoadingPercent(activity.bufferProgress);
        // A percent of 0 only shows loading. Any other value also runs the network check.
        if (bufferPercent != 0) {
            activity.onPlayNetworkCheck();
        }
    }

    @Override
    public void onSeekComplete() {
        activity.onDownloadFinishedView();
    }
}
