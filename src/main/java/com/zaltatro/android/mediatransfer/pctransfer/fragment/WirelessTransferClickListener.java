/*
 * Records a wireless transfer click statistic on every click, then checks the network type. The QR
 * code capture fragment opens only when the type is exactly "wifi".
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SonglistStatEvent;
import com.zaltatro.tv.android.R;

class WirelessTransferClickListener implements View.OnClickListener {

    final PcSongTransferFragment fragment;

    WirelessTransferClickListener(PcSongTransferFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        BackgroundServiceManager.addStatistic(new SonglistStatEvent(fragment.getBaseActivity(),StatisticsEvent.CLICK_WIRELESS_TRANSFER));
        String netType = CommonUtils.getNetworkType(fragment.getAppContext());
        // Any other value, including null, shows the not-on-Wi-Fi message and stays on this
        // screen.
        if(!"wifi".equals(netType)){
            fragment.showMessageById(R.string.wireless_connect_not_wifi);
        }else{
            fragment.startFragment(QRCodeCaptureFragment.class, null);
        }

    }
}
