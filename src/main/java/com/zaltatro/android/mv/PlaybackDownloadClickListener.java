/*
 * Handles the save and download buttons on the playback screen. It stops with a message when no SD
 * card is mounted or when activity.checkPlayBlocked() returns false. It then acts only when
 * isPlayError or isNetworkError is set; otherwise it posts a cannot-cache message. Under those
 * flags, the download button opens a confirmation dialog describing the MV, and the end view
 * either re-queues handler message 8 or starts the download.
 */
package com.zaltatro.android.mv;

import android.view.View;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.NumberUtil;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class PlaybackDownloadClickListener implements View.OnClickListener {

    final MVPlaybackActivity activity;

    PlaybackDownloadClickListener(MVPlaybackActivity activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isSdCardMounted()) {
            KugouApplication.postInfo(activity.getString(R.string.mv_save_no_sdcard));
            return;
        }
        if (!activity.checkPlayBlocked()) {
            KugouApplication.postInfo(activity.getString(R.string.mv_save_no_enough_storeage));
            return;
        }
        if (activity.isPlayError || activity.isNetworkError) {
            switch (v.getId()) {
                case R.id.btn_download_mv: {
                    ClickEvent.reportMvCacheClick(0, activity.getApplicationContext());
                    StringBuilder dialogInfo = new StringBuilder();
                    dialogInfo.append(activity.getResources().getString(R.string.mv_download_tips_message));
                    // A null file name shows as empty, and a missing total time view gives an
                    // empty duration. The size line formats activity.lastCheckTime as megabytes.
                    dialogInfo.append("\nMV名称: " + (activity.currentMv.getFileName() == null ? "" : activity.currentMv.getFileName()));
                    dialogInfo.append("\n文件大小: " + NumberUtil.formatSizeMB(activity.lastCheckTime));
                    dialogInfo.append("\n播放时长: " + (activity.totalTimeView == null ? "" : activity.totalTimeView.getText().toString()));
                    activity.downloadTipsDialog.setMessage(dialogInfo.toString());
                    activity.downloadTipsDialog.show();
                }
                break;
                case R.id.download_end_view: {
                    if (activity.isNetworkError) {
                        // Any queued message 8 is removed before a new one is queued for 500 ms
                        // later, so repeated taps collapse into one pending message.
                        activity.controlHandler.removeMessages(8);
                        activity.controlHandler.sendEmptyMessageDelayed(8, 500L);
                        ClickEvent.reportMvCacheClick(1, activity.getApplicationContext());
                    } else {
                        // The download starts only at a buffer percent of 100 or more. Below that,
                        // only a failure message is posted.
                        if (activity.getBufferPercent() >= 100) {
                            ClickEvent.reportMvCacheClick(1, activity.getApplicationContext());
                            // The end view is disabled and shown pressed before message 9 and
                            // startDownloading, so a second tap cannot start another download.
                            activity.downloadEndView.setEnabled(!true);
                            activity.downloadEndView.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_mv_end_download_pressed));
                            activity.controlHandler.removeMessages(9);
                            activity.controlHandler.sendEmptyMessage(9);
                            activity.startDownloading();
                        } else {
                            KugouApplication.postInfo(activity.getString(R.string.mv_download_fail));
                        }
                    }
                }
                break;
                default:
                    break;
            }
        } else
            KugouApplication.postInfo(("本 MV 暂时无法缓存"));
    }
}
