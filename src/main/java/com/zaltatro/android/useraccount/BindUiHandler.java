/*
 * Applies bind results on the handler's own thread and first dismisses any progress dialog for
 * every message. Code 5 shows the SMS send outcome. Codes 7 and 9 switch the views to the bound
 * state and broadcast a refresh request. Codes 8 and 10 show the failure message, and 3 drives the
 * get-code button countdown. It reads and writes fragment fields directly, including
 * countdownSeconds and phoneNumber.
 */
package com.zaltatro.android.useraccount;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.info.model.ResultInfo;
import com.zaltatro.framework.info.model.StatusInfo;
import com.zaltatro.framework.setting.operator.AppStateSettings;

class BindUiHandler extends Handler
{
    private final UserBindFragment bindFragment;

    BindUiHandler(UserBindFragment fragment)
    {
        bindFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // This also runs for countdown ticks, so a tick closes any open progress dialog too.
        if (bindFragment.progressDialog != null) {
            bindFragment.progressDialog.dismiss();
        }

        switch (msg.what)
        {
            case 5:
                bindFragment.clearContent();
                ResultInfo sendResult = (ResultInfo) msg.obj;
                // Code 1 means sent, and on the normal path only this branch raises the daily
                // counter in AppStateSettings. Code 0 with a non-empty name shows that name as the
                // message. A null result, any other code, or 0 with an empty name shows result
                // dialog 3.
                if ((sendResult != null) && (sendResult.getCode() == 1))
                {
                    AppStateSettings.getInstance().addVerifiyCount(1);
                    bindFragment.showResultDialog(2);
                }
                else if ((sendResult == null) || (sendResult.getCode() != 0)) {
                    bindFragment.showResultDialog(3);
                }
                else {
                    if (!TextUtils.isEmpty(sendResult.getName()))
                    {
                        bindFragment.showMessage(sendResult.getName());
                        break;
                    }
                    bindFragment.showResultDialog(3);
                }

                break;
            case 7:
                bindFragment.clearContent();
                bindFragment.showResultDialog(4);
                bindFragment.phoneNumber = bindFragment.mainEdit.getText().toString();
                // 8 is View.GONE and 0 is View.VISIBLE, so the edit row and the modify and submit
                // buttons are hidden and the stored number is shown read-only.
                bindFragment.inputView.setVisibility(8);
                bindFragment.displayView.setVisibility(0);
                bindFragment.displayText.setText(bindFragment.phoneNumber);
                bindFragment.textTipRight.setVisibility(0);
                bindFragment.phoneEditLayout.setVisibility(8);
                bindFragment.modifyButton.setVisibility(8);
                bindFragment.submitButton.setVisibility(8);
                bindFragment.sendBroadcastIntent(new Intent("com.zaltatro.android.action.refresh_request"));
                break;
            case 9:
                bindFragment.clearContent();
                bindFragment.showResultDialog(6);
                bindFragment.modifyButton.setVisibility(0);
                bindFragment.submitButton.setVisibility(8);
                bindFragment.sendBroadcastIntent(new Intent("com.zaltatro.android.action.refresh_request"));
                break;
            case 8:
                StatusInfo status1 = (StatusInfo) msg.obj;
                bindFragment.clearContent();
                // A non-null status carries the server's message; a null one falls back to dialog
                // 5.
                if (status1 != null)
                {
                    bindFragment.showMessage(status1.getMessage());
                    break;
                }
                bindFragment.showResultDialog(5);
                break;
            case 10:
                StatusInfo status2 = (StatusInfo) msg.obj;
                bindFragment.clearContent();
                if (status2 != null)
                {
                    bindFragment.showMessage(status2.getMessage());
                    break;
                }
                bindFragment.showResultDialog(7);
                break;
            case 3:
                // Example: starting from 180, the button reads 180, 179, … 1, 0 in one-second
                // steps. At 0 the count resets to 180 and the normal label replaces the text at
                // once, so the wait lasts about 180 seconds.
                bindFragment.getCodeButton.setText(new StringBuilder(String.valueOf(bindFragment.countdownSeconds)).append("秒后\n重新获取")
                        .toString());
                if (bindFragment.countdownSeconds > 0)
                {
                    bindFragment.countdownSeconds -= 1;
                    bindFragment.countdownTimer.removeMessages(3);
                    bindFragment.countdownTimer.sendEmptyMessageDelayed(3, 1000L);
                }
                else
                {
                    // Resetting to 180 here prepares the next countdown; returning skips the base
                    // handler call.
                    bindFragment.countdownSeconds = 180;
                    bindFragment.getCodeButton.setEnabled(true);
                    bindFragment.getCodeButton.setBackgroundDrawable(SkinUtils.getDarkLayerDrawable(bindFragment.getBaseActivity()));
                    bindFragment.getCodeButton.setText("获取验证码");
                    return;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
