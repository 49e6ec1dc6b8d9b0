/*
 * Exit-button handler for the sender screen. When the fragment's cancelled flag is set, which
 * SenderTransferListener does for a task in state 2, it asks for confirmation through a
 * TransferExitDialog. Otherwise it releases all hotspots and opens WifiTransferMainFragment at
 * once, without finishing the fragment.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.android.mediatransfer.aptransfer.ui.TransferExitDialog;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;

class SenderExitClick implements OnClickListener {
    final WifiTransferSenderFragment fragment;

    SenderExitClick(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.cancelled) {
            TransferExitDialog dialog = new TransferExitDialog(
                    fragment.activity, new SenderExitDialogCallback(this));
            dialog.setTitleText("退出");
            dialog.setBodyText("当前正在传送歌曲，您确定要退出传歌？");
            dialog.show();
        } else {
            HotspotManager.releaseAll();
            Intent intent = new Intent(fragment.activityContext,
                    WifiTransferMainFragment.class);
            fragment.startActivity(intent);
        }
    }

}
