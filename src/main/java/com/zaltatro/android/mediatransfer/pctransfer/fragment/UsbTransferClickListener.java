/*
 * Records a USB transfer click statistic, then opens the USB transfer fragment.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SonglistStatEvent;

class UsbTransferClickListener implements View.OnClickListener {


    final PcSongTransferFragment fragment;

    UsbTransferClickListener(PcSongTransferFragment fragment) {
        this.fragment = fragment;
    }

        public void onClick(View view) {
            // The statistic is recorded on every click, before navigation.
            BackgroundServiceManager.addStatistic(new SonglistStatEvent(fragment.getBaseActivity(),StatisticsEvent.CLICK_USB_TRANSFER));
            fragment.startFragment(USBTransferFragment.class, null);
        }
}
