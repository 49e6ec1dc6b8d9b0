/*
 * Handles the per-song send button. It shows the disconnected message when autoConnect is off or
 * the client is IDLE. Otherwise it reads the Command that SenderSongAdapter put in the button's
 * tag and may send it.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zaltatro.framework.wifi.hotspot.ApState;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.framework.wifi.ap.Command;

class SenderItemClick implements OnClickListener {
    final WifiTransferSenderFragment fragment;

    SenderItemClick(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (!fragment.autoConnect) {
            fragment.showMessage("对方已断开连接");
            return;
        }

        if (v instanceof Button) {
            Command cmd = (Command) ((Button) v).getTag();
            if (fragment.transferManager.getState() != ApState.IDLE) {
                // The packet goes out only when addDevice returns false and checkAvailable accepts
                // the song name. In that case the list is redrawn to show the new task.
                if (!((HotspotBase) fragment.transferManager).addDevice(cmd)) {
                    if (fragment.checkAvailable(cmd.getName())) {
                        fragment.transferManager.sendPacket(cmd);
                        fragment.fileSender.notifyDataSetChanged();
                    }
                }
            } else {
                fragment.showMessage("对方已断开连接");
            }
        }

    }

}
