/*
 * When message 1 arrives, performs the nickname change on the Looper it was given, sending the
 * text currently in the edit field. It posts 2 on success or 3 on failure to the activity's
 * uiHandler, which are the codes NickNameUiHandler handles.
 */
package com.zaltatro.android.useraccount;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.user.NickNameModifier;

class NickNameRequestHandler extends Handler
{
    private final UserModifyNickNameActivity nickNameActivity;

    public NickNameRequestHandler(UserModifyNickNameActivity activity, Looper looper)
    {
        super(looper);
        nickNameActivity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                boolean status = NickNameModifier.getInstance().modifyNickName(String.valueOf(PlayerBridge.getListSize()),
                        nickNameActivity.nickNameEdit.getText().toString());
                if (status)
                {
                    // Clearing pending messages of the same code first leaves only this result
                    // queued.
                    nickNameActivity.uiHandler.removeMessages(2);
                    nickNameActivity.uiHandler.sendEmptyMessage(2);
                }
                else
                {
                    nickNameActivity.uiHandler.removeMessages(3);
                    nickNameActivity.uiHandler.sendEmptyMessage(3);
                }
                break;
        }
    }
}
