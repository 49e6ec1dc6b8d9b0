/*
 * Submits a registration account after local validation of the trimmed account text. Here network
 * permission is checked before connectivity, the reverse of the login listeners. On success it
 * shows progress, starts the countdown and posts message 13 with the trimmed account to the work
 * handler. Any earlier pending 13 is dropped first, so only the latest submit is processed.
 */
package com.zaltatro.android.useraccount;

import android.os.Message;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;

class RegisterSubmitClickListener implements View.OnClickListener {

    final CloudRegisterActivity fragment;

    RegisterSubmitClickListener(CloudRegisterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.validateUsername(fragment.accountEdit.getText().toString().trim(), fragment.accountEdit)) {
            if (!PlayerBridge.isNetworkAllowed()) {
                CommonUtils.showOfflineModeDialog(fragment.getActivity());
            } else if (!CommonUtils.isNetworkAvailable(fragment.getApplicationContext())) {
                fragment.showToastText("请先连接网络");
            } else {
                fragment.showProgress();
                fragment.startCountdown();
                fragment.workHandler.removeMessages(13);
                Message msg = new Message();
                msg.what = 13;
                msg.obj = fragment.accountEdit.getText().toString().trim();
                fragment.workHandler.sendMessage(msg);
            }
        }
    }
}
