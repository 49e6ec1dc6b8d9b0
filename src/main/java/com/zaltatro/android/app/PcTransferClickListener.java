/*
 * Click handler for the PC transfer entry that first logs a CLICK_PC_TRANSFER statistic through
 * BackgroundServiceManager, then opens one of two transfer fragments depending on the current
 * transfer mode.
 */
package com.zaltatro.android.app;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.mediatransfer.pctransfer.fragment.PcSongTransferFragment;
import com.zaltatro.android.mediatransfer.pctransfer.fragment.TransferSongFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SonglistStatEvent;

class PcTransferClickListener implements android.view.View.OnClickListener {
    final ScanAndWifiFragment fragment;

    PcTransferClickListener(ScanAndWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BackgroundServiceManager.addStatistic(new SonglistStatEvent(fragment.getBaseActivity(),
                StatisticsEvent.CLICK_PC_TRANSFER));
        // A null or empty transfer mode opens PcSongTransferFragment. Any non-empty mode opens
        // TransferSongFragment instead.
        if (TextUtils.isEmpty(BackgroundServiceManager.getTransferMode())) {
            fragment.startFragment(PcSongTransferFragment.class, null);
        } else {
            fragment.startFragment(TransferSongFragment.class, null);
        }
    }
}
