/*
 * Data listener for sending progress. Every event first sends message 0 to deviceSelector, and
 * then the task state sets the fragment's cancelled flag. State 3 also counts one more sent file
 * on the UI thread and records a statistic; state 2 sets the flag, while states 3 and 4 clear it.
 * SenderExitClick reads the flag to decide whether to confirm before leaving.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.report.TransferReport;
import com.zaltatro.framework.wifi.hotspot.DataListener;
import com.zaltatro.framework.wifi.ap.TransferProgress;

class SenderTransferListener implements DataListener {
    final WifiTransferSenderFragment fragment;

    SenderTransferListener(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetworkFound(TransferProgress task) {
        fragment.deviceSelector.sendEmptyMessage(0);

        if (task.getState() == 3) {
            fragment.activity.runOnUiThread(new SenderCountRunnable(this));
            fragment.cancelled = false;
            // 发送歌曲统计信息
            BackgroundServiceManager.addStatistic(new TransferReport(
                    fragment.activity, 2, 1));
        } else if (task.getState() == 2) {
            fragment.cancelled = true;
        } else if (task.getState() == 4) {
            fragment.cancelled = false;
        }

    }
}
