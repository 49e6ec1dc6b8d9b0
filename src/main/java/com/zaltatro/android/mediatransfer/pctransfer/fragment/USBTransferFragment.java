/*
 * USB transfer page. It shows a status text and a try-wireless area, wires the close and
 * try-wireless buttons, and registers a USBStateReceiver for battery and USB-open broadcasts. Each
 * onResume asks BackgroundServiceManager to start the USB transfer and leaves the follow-up to
 * USBTransferHandler through a delayed message. onDestroyView marks the page as not alive and
 * unregisters the receiver before calling super.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

public class USBTransferFragment extends DelegateFragment {

    /**
     * Package-private, like tryWirelessLayout and wirelessRequested, so that same-package classes
     * can reach it.
     */
    TextView statusText;
    private BroadcastReceiver receiver = null;
    View tryWirelessLayout;

    private boolean alive = true;
    boolean wirelessRequested = false;
    private boolean hasWirelessPrompt = false;
    Handler handler = new USBTransferHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.usb_transfer_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView title = (TextView) findView(R.id.common_title_text);
        title.setText(R.string.usb_transfer_activity_title);
        View closeBtn = findView(R.id.common_title_colse_button);
        closeBtn.setOnClickListener(new USBBackListener(this));
        findView(R.id.try_wireless_btn).setOnClickListener(new USBToQRCodeListener(this));

        statusText = (TextView) findView(R.id.usb_transfer_status_text);
        tryWirelessLayout = findView(R.id.try_wireless_layout);

        IntentFilter filter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the latest battery
        // intent right after it registers.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("com.zaltatro.android.mediatransfer.pctransfer_usb_open");

        // Built here rather than at field initialization, so it exists only once onActivityCreated
        // has run; onDestroyView unregisters it.
        receiver = new USBStateReceiver(this);
        registerReceiverWithFilter(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume: if the background service does not answer startUsbTransfer, message 4
        // is posted after 200 ms.
        if (!BackgroundServiceManager.startUsbTransfer()) {
            handler.sendEmptyMessageDelayed(4, 200);
        }
    }

    @Override
    public void onDestroyView() {
        alive = false;
        unregisterReceiverSafely(receiver);
        super.onDestroyView();
    }

    @Override
    public boolean canSwitchPage() {
        return false;
    }
}
