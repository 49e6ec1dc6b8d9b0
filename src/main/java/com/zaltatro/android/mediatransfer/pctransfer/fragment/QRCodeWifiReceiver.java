/*
 * Listens for the Wi-Fi connect result broadcasts for QR code pairing. Every action is logged. On
 * success or failure it records a statistic and posts message 1 or 2 to the fragment's handler.
 * Any other action only gets logged.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SonglistStatEvent;

class QRCodeWifiReceiver extends BroadcastReceiver {

    final QRCodeCaptureFragment fragment;

    QRCodeWifiReceiver(QRCodeCaptureFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.logDebug("QRCodeCaptureActivity", action);
        // Calling equalsIgnoreCase on the literal means a null action matches nothing instead of
        // throwing.
        if ("com.zaltatro.android.mediatransfer.wifi_connect_success".equalsIgnoreCase(action)) {
            BackgroundServiceManager.addStatistic(new SonglistStatEvent(fragment.getBaseActivity(),StatisticsEvent.CLICK_QRCODE_SUCCESS));
            // Codes 1 and 2 match the cases QRCodeCaptureHandler acts on.
            fragment.handler.sendEmptyMessage(1);
        } else if ("com.zaltatro.android.mediatransfer.wifi_connect_fail".equalsIgnoreCase(action)) {
            BackgroundServiceManager.addStatistic(new SonglistStatEvent(fragment.getBaseActivity(),StatisticsEvent.CLICK_QRCODE_FAIL));
            fragment.handler.sendEmptyMessage(2);
        }

    }
}
