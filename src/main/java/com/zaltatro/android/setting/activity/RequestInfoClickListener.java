/*
 * Click listener that only posts message code 4 to the fragment's messageHandler7; the handler
 * behind that field does the actual work.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

class RequestInfoClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    RequestInfoClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        settingFragment.messageHandler7.sendEmptyMessage(4);
    }

}
