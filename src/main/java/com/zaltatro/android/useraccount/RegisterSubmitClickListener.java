package com.zaltatro.android.useraccount;

import android.os.Message;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;

class RegisterSubmitClickListener implements View.OnClickListener {

    final CloudRegisterFragment fragment;

    RegisterSubmitClickListener(CloudRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.validateUsername(fragment.accountEdit.getText().toString().trim(), fragment.accountEdit)) {
            if (!PlayerBridge.canPlayNext()) {
                CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
            } else if (!CommonUtils.isNetworkAvailable(fragment.getApplicationContext())) {
                fragment.showToast((CharSequence) "请先连接网络");
            } else {
                fragment.showProgress();
                fragment.startCountdown();
                fragment.registerHandler.removeMessages(13);
                Message msg = new Message();
                msg.what = 13;
                msg.obj = fragment.accountEdit.getText().toString().trim();
                fragment.registerHandler.sendMessage(msg);
            }
        }
    }
}
