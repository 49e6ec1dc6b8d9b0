/*
 * Applies a successful connection on the UI thread. It sets autoConnect, which the send handlers
 * check before sending, and stores the peer's reported size as availableSize. It then shows the
 * peer device in the endpoint label, restores the send-all button background and redraws the song
 * list.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.widget.TextView;

import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.tv.android.R;

class SenderConnectedRunnable implements Runnable {
    private final ArpEntry result;
    final SenderConnectListener parent;

    SenderConnectedRunnable(SenderConnectListener parent, ArpEntry result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.fragment.autoConnect = true;
        parent.fragment.availableSize = result.getSize();
        TextView endPointMessage = (TextView) parent.fragment
                .findViewById(R.id.endpoint_message);
        // wifi_transfer_send_head is a format string whose placeholder is filled with the device
        // taken from the ArpEntry.
        endPointMessage.setText(String.format(parent.fragment.activity
                .getString(R.string.wifi_transfer_send_head), result
                .getDevice()));
        parent.fragment.sendAllButton.setBackgroundDrawable(SkinUtils
                .getDarkLayerDrawable(parent.fragment.activity));
        parent.fragment.fileSender.notifyDataSetChanged();
    }

}
