/*
 * Submit button for the nickname screen. It checks offline mode, connectivity and the nickname
 * rules, then queues the change only when the text differs from the stored nickName.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;

class NickNameSubmitListener
        implements View.OnClickListener {
    private final UserModifyNickNameActivity nickNameActivity;

    NickNameSubmitListener(UserModifyNickNameActivity activity) {
        nickNameActivity = activity;
    }

    public void onClick(View view) {
        nickNameActivity.hideLoadingView();

        if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(nickNameActivity.getActivity());
            return;
        }

        if (!CommonUtils.isNetworkAvailable(nickNameActivity.getAppContext())) {
            nickNameActivity.showMessage("您的网络连接不了, 请重试");
            return;
        }

        if (!nickNameActivity.validateNickName(nickNameActivity.nickNameEdit.getText().toString(), nickNameActivity.nickNameEdit)) {
            return;
        }

        // The comparison is exact and case-sensitive; an unchanged name only shows a message and
        // sends nothing.
        if (!nickNameActivity.nickNameEdit.getText().toString().equals(nickNameActivity.nickName)) {
            nickNameActivity.showWaitingDialog();

            nickNameActivity.modifyTask.removeMessages(1);
            // The request runs 500 ms later on modifyTask. Removing a pending 1 first means rapid
            // taps within that delay send only one request.
            nickNameActivity.modifyTask.sendEmptyMessageDelayed(1, 500L);
        } else {
            nickNameActivity.showMessage("您提交的昵称和之前的一样, 无需修改~");
        }
    }
}
