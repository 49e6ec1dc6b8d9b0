/*
 * Submit button for the bind screen. After the offline and connectivity checks it posts 5 (phone
 * bind) or 6 (email bind) to the fragment's bindHandler, choosing by bindMode.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;

class BindSubmitClickListener implements View.OnClickListener
{
    private final UserBindFragment bindFragment;

    BindSubmitClickListener(UserBindFragment fragment)
    {
        bindFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        bindFragment.hideLoadingView();

        if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(bindFragment.getActivity());
            return;
        }
        if (!CommonUtils.isNetworkAvailable(bindFragment.getAppContext())) {
            bindFragment.showMessage("您的网络连接不了, 请重试");
            return;
        }
        if ("option_bind_phone".equals(bindFragment.bindMode))
        {
            // If the input row is hidden (visibility other than 0, VISIBLE), the bind is posted
            // without checking fields. Otherwise the phone and the verify code must both pass
            // their checks, or nothing is posted.
            if ((bindFragment.inputView.getVisibility() != 0)
                || ((bindFragment.checkPhone(bindFragment.mainEdit.getText().toString(), bindFragment.mainEdit))
                    && (bindFragment.checkVerifyCode(bindFragment.verifyCodeEdit.getText().toString(), bindFragment.verifyCodeEdit))))
            {
                bindFragment.refreshContent();
                bindFragment.bindHandler.removeMessages(5);
                bindFragment.bindHandler.sendEmptyMessage(5);
            }
        }
        else
        {
            if (bindFragment.inputView.getVisibility() == 0)
            {
                // emailAddress is stored before validation, so it holds the typed text even when
                // the check fails and the method returns.
                bindFragment.emailAddress = bindFragment.mainEdit.getText().toString();
                if (!bindFragment.checkEmail(bindFragment.mainEdit.getText().toString(), bindFragment.mainEdit)) {
                    return;
                }
            }

            bindFragment.refreshContent();
            bindFragment.bindHandler.removeMessages(6);
            bindFragment.bindHandler.sendEmptyMessage(6);
        }
    }
}
