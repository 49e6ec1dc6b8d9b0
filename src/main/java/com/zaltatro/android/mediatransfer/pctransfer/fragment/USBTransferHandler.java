/*
 * Runs on the looper of the thread that created it and steers the USB transfer screen. Case 2
 * records a statistic before it opens the song transfer screen. Case 3 shows the failure text and
 * reveals the layout that offers the wireless option.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SonglistStatEvent;
import com.zaltatro.tv.android.R;

/**
 * 1 updates the transfer notification, 2 means USB connected, 3 means USB failed, and 4 polls startUsbTransfer.
 */
class USBTransferHandler extends Handler {

    final USBTransferFragment fragment;

    USBTransferHandler(USBTransferFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be an Integer; it is unboxed directly.
                int index = (Integer) (msg.obj);
                // The second argument marks completion: 100 or more gives true, and 99 gives
                // false.
                BackgroundServiceManager.updateTransferNotification(index, index >= 100);
                break;

            case 2:
                BackgroundServiceManager.addStatistic(new SonglistStatEvent(fragment.getBaseActivity(),StatisticsEvent.CLICK_USB_CONNECT_SUCCESS));
                fragment.startFragment(TransferSongFragment.class, null);
                break;
            case 3:
                fragment.statusText.setText(R.string.usb_connet_fail_text);
                // Reveals the layout that offers the wireless fallback after USB fails.
                fragment.tryWirelessLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Reposts itself every 200 ms until startUsbTransfer() returns true. Nothing else stops the
                // polling.
                if (!BackgroundServiceManager.startUsbTransfer()) {
                    fragment.handler.sendEmptyMessageDelayed(4, 200L);
                }
                break;
            default:
                break;
        }
    }
}
