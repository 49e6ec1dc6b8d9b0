/*
 * Shows the nickname change result, first dismissing any progress dialog. On 2 it copies the edit
 * text into nickName, which becomes the baseline for later submits and for the confirm broadcast,
 * and shows dialog 2. On 3 it shows dialog 3.
 */
package com.zaltatro.android.useraccount;

import android.os.Handler;
import android.os.Message;

class NickNameUiHandler extends Handler
{
    private final UserModifyNickNameActivity nickNameActivity;

    NickNameUiHandler(UserModifyNickNameActivity activity)
    {
        nickNameActivity = activity;
    }

    public void handleMessage(Message msg)
    {
        if (nickNameActivity.progressDialog != null) {
            nickNameActivity.progressDialog.dismiss();
        }

        switch (msg.what)
        {
            case 2:
                nickNameActivity.nickName = nickNameActivity.nickNameEdit.getText().toString();
                nickNameActivity.showResultDialog(2);
                break;
            case 3:
                nickNameActivity.showResultDialog(3);
                break;
        }
    }
}
