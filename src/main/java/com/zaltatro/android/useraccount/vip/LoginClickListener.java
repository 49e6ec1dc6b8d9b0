/*
 * Click handler that starts login for the held activity with both flags false; VipMessageDialog
 * attaches it as the login button.
 */
package com.zaltatro.android.useraccount.vip;

import android.app.Activity;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class LoginClickListener implements View.OnClickListener {

    private final Activity activity;

    LoginClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.startLogin(activity, false, false);
    }
};
