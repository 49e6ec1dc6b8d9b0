/*
 * Runs the blocking bind calls on the Looper it was given and reports back by posting result codes
 * to the fragment's countdownTimer handler. Code 2 sends an SMS code and answers with 5 plus a 3
 * tick. Code 5 binds the phone and answers 8 or 7. Code 6 binds the email and answers 10 or 9.
 * These reply codes are the ones BindUiHandler handles.
 */
package com.zaltatro.android.useraccount;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.info.model.ResultInfo;
import com.zaltatro.framework.info.model.StatusInfo;
import com.zaltatro.framework.user.BindPhoneProtocol;
import com.zaltatro.framework.user.EmailBinder;
import com.zaltatro.framework.user.SmsCodeSender;

class BindRequestHandler extends Handler
{
    private final UserBindFragment bindFragment;

    public BindRequestHandler(UserBindFragment fragment, Looper looper)
    {
        super(looper);
        bindFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2:
                ResultInfo result = new SmsCodeSender().sendSmsCode(bindFragment.mainEdit.getText()
                        .toString(), String.valueOf(2), String.valueOf(PlayerBridge.getListSize()));

                Message message = new Message();
                message.what = 5;
                message.obj = result;
                // Removing any queued message of the same code first leaves only this newest
                // result pending; every reply below follows the same pattern.
                bindFragment.countdownTimer.removeMessages(5);
                bindFragment.countdownTimer.sendMessage(message);

                // Starts the one-second countdown ticks as soon as the send returns, whatever its
                // result.
                bindFragment.countdownTimer.removeMessages(3);
                bindFragment.countdownTimer.sendEmptyMessageDelayed(3, 1000L);
                break;
            case 5:
                StatusInfo status = new BindPhoneProtocol().execute(bindFragment.uid,
                        bindFragment.mainEdit.getText().toString(), bindFragment.verifyCodeEdit.getText().toString());
                // A null status counts as failure and is still forwarded as the message object, so
                // the receiver must handle a null obj.
                if ((status == null) || (!status.getEnabled()))
                {
                    message = new Message();
                    message.what = 8;
                    message.obj = status;
                    bindFragment.countdownTimer.removeMessages(8);
                    bindFragment.countdownTimer.sendMessage(message);
                }
                else
                {
                    bindFragment.countdownTimer.removeMessages(7);
                    bindFragment.countdownTimer.sendEmptyMessage(7);
                }

                break;
            case 6:
                // Uses the nickName and emailAddress fields as they are when the message runs;
                // BindSubmitClickListener sets emailAddress before posting 6.
                status = new EmailBinder().bindEmail(bindFragment.uid, bindFragment.nickName, bindFragment.emailAddress);
                if ((status == null) || (!status.getEnabled()))
                {
                    message = new Message();
                    message.what = 10;
                    message.obj = status;
                    bindFragment.countdownTimer.removeMessages(10);
                    bindFragment.countdownTimer.sendMessage(message);
                }
                else
                {
                    bindFragment.countdownTimer.removeMessages(9);
                    bindFragment.countdownTimer.sendEmptyMessage(9);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
