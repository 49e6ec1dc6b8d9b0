/*
 * Handles the clear-cache button: it refreshes the settings content, calls the fragment's
 * access$2200, then shows a zero cache size in the clear-cache preference.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

import com.zaltatro.framework.common.utils.StringUtil;

/**
 * 清除缓存按钮的click listener
 *
 */
class ClearCacheClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    ClearCacheClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {

        settingFragment.refreshContent();
        SettingFragment.access$2200(settingFragment);
        // The shown size is reset here directly rather than measured again; notifyChanged
        // afterwards makes the preference redraw with the new summary.
        settingFragment.cacheSize = 0;

        settingFragment.clearCachePref.setSubSummary("当前缓存"
                + StringUtil.formatSizeMb(settingFragment.cacheSize));
        settingFragment.clearCachePref.notifyChanged();
    }

}
