/*
 * Exit-button handler for the receiver screen. While the fragment's connected flag is set, it asks
 * for confirmation through a TransferExitDialog, and that dialog's ReceiverExitDialogCallback does
 * the teardown. Otherwise it tears down at once: it releases all hotspots, starts
 * WifiTransferMainFragment as an activity and finishes the fragment.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.android.mediatransfer.aptransfer.ui.TransferExitDialog;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;

class ReceiverExitClick implements OnClickListener {
    final WifiTransferRecieverFragment fragment;

    ReceiverExitClick(WifiTransferRecieverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The connected flag is the only thing that decides between asking first and leaving
        // immediately.
        if (fragment.connected) {
            TransferExitDialog dialog = new TransferExitDialog(
                    fragment.activity, new ReceiverExitDialogCallback(this));
            dialog.setTitleText("退出");
            dialog.setBodyText("当前正在传送歌曲，您确定要退出传歌？");
            dialog.show();
        } else {
            HotspotManager.releaseAll();
            Intent intent = new Intent(fragment.activityContext,
                    WifiTransferMainFragment.class);
            fragment.startActivity(intent);
            fragment.finish();
        }
    }

}
