/*
 * Starts login for the held activity with both flags false; VipMessageDialog sets it as the
 * negative listener at quality level 65530.
 */
package com.zaltatro.android.useraccount.vip;

import android.app.Activity;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class LoginRetryClickListener implements View.OnClickListener {

    private final Activity activity;

    LoginRetryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.startLogin(activity, false, false);
    }
};
