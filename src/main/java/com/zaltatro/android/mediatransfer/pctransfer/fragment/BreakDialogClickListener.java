package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

/**
 * The message is chosen by isTransferring() at click time and set before the dialog is shown.
 */
class BreakDialogClickListener implements View.OnClickListener {

    final TransferSongFragment fragment;

    BreakDialogClickListener(TransferSongFragment fragment) {
        this.fragment = fragment;
    }


        public void onClick(View view) {
            if(BackgroundServiceManager.isTransferring()){
                fragment.dialog.setMessage(R.string.pctransfersong_break_message);
            }else{
                fragment.dialog.setMessage(R.string.pctransfersong_wifi_break_message);
            }
            fragment.dialog.show();
        }
}
