/*
 * Click listener that starts the login flow from the fragment's base activity, passing false for
 * both of startLogin's flags.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class ShowAlertClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    ShowAlertClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.startLogin(this.settingFragment.getBaseActivity(), false, false);
    }

}
