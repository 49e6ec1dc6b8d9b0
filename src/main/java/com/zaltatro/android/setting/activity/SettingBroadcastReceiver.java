/*
 * Keeps SettingFragment in step with app-wide broadcasts: a new download folder is saved and
 * shown, the desktop lyric switch mirrors the stored setting, and a skin change or app exit
 * refreshes the preferences.
 */
package com.zaltatro.android.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.framework.setting.operator.AppSettings;

class SettingBroadcastReceiver extends BroadcastReceiver {
    final SettingFragment settingFragment;

    SettingBroadcastReceiver(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.setting_downloaded_changed".endsWith(action)) {
            String path = intent.getStringExtra("downloaded_folder");
            // A null or empty folder extra is ignored, so neither the stored setting nor the
            // summary changes.
            if (!TextUtils.isEmpty(path)) {
                AppSettings.getInstance().setDownloadedFolder(path);
                settingFragment.downloadedFolderPref.setSummary(path);
            }
        }
        else if ("com.zaltatro.android.music.minilyricchanged".equals(action)) {
            // The checkbox is set from AppSettings rather than from the intent, so it matches the
            // stored value.
            if (AppSettings.getInstance().isDesktopLyric()) {
                settingFragment.desktopLyricPref.setChecked(true);
            }
            else {
                settingFragment.desktopLyricPref.setChecked(false);
            }
        }
        else if ("com.zaltatro.android.skin_changed".equals(action)) {
            settingFragment.refreshPreferences();
        }
        else if ("com.zaltatro.android.app_exit".equals(action)) {
            settingFragment.refreshPreferences();
        }

    }
}
