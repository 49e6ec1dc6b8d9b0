/*
 * Handles the get-code button. It checks offline mode, connectivity and the phone number, then
 * applies a daily limit kept in AppStateSettings as a window start time in seconds plus a request
 * count. After that it refreshes the fragment and starts its countdown. This listener sets the
 * count to 1 only when the window resets; otherwise BindUiHandler raises it after the server
 * reports success.
 */
package com.zaltatro.android.useraccount;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.setting.operator.AppStateSettings;

class BindGetCodeClickListener implements View.OnClickListener
{
    private final UserBindFragment bindFragment;

    BindGetCodeClickListener(UserBindFragment fragment)
    {
        bindFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(bindFragment.getActivity());
            return;
        }
        if (!CommonUtils.isNetworkAvailable(bindFragment.getAppContext())) {
            bindFragment.showMessage("您的网络连接不了, 请重试");
            return;
        }
        // Both an empty and a malformed number stop here; the inner test only picks which message
        // to show.
        if (TextUtils.isEmpty(bindFragment.mainEdit.getText().toString())
                || !bindFragment.isValidPhone(bindFragment.mainEdit.getText().toString())) {
            if (!TextUtils.isEmpty(bindFragment.mainEdit.getText().toString())) {
                bindFragment.showMessage("手机号不存在, 请输入正确手机号");
            } else {
                bindFragment.showMessage("请输入手机号, 再获取验证码");
            }
            return;
        }

        long verifiyDate = AppStateSettings.getInstance().getVerifiyDate();
        int verifiyCount = AppStateSettings.getInstance().getVerifiyCount();

        // At most 10 code requests per day
        if (verifiyCount >= 10)
        {
            // Example: the window started at 1000 s with count 10. At 50000 s the gap of 49000 is
            // under 86400 (one day), so the request is refused. At 90000 s the window restarts
            // with count 1.
            if ((System.currentTimeMillis() / 1000L - verifiyDate) < 86400L) {
                bindFragment.showMessage("获取验证码次数过多, 请明天再试");
                return;
            }
            AppStateSettings.getInstance().setVerifiyDate(System.currentTimeMillis() / 1000L);
            AppStateSettings.getInstance().setVerifiyCount(0);
            AppStateSettings.getInstance().addVerifiyCount(1);

            bindFragment.refreshContent();
            bindFragment.startCountdown();
            return;
        }

        // The first request of a window stamps the window's start time.
        if (verifiyCount == 0) {
            AppStateSettings.getInstance().setVerifiyDate(System.currentTimeMillis() / 1000L);
        }

        bindFragment.refreshContent();
        bindFragment.startCountdown();
    }
}
