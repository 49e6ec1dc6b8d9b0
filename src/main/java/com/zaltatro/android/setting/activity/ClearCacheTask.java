/*
 * Runnable that clears the default and radio cache directories and the MV cache, passing 0 to each
 * cleaner, then posts code 1 to the fragment's handler.
 */
package com.zaltatro.android.setting.activity;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.utils.CacheCleaner;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

/**
 * 清除缓存的任务
 *
 */
class ClearCacheTask implements Runnable {
    final SettingFragment settingFragment;

    ClearCacheTask(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void run() {
        AbsBaseActivity activity = settingFragment.getBaseActivity();
        CacheCleaner.trimFiles(activity, DirectoryPaths.DEFAULT_CACHE_DIR, 0);
        CacheCleaner.trimFiles(activity, DirectoryPaths.RADIO_CACHE_DIR, 0);
        BackgroundServiceManager.cleanMvCache(0L);
        // The message goes out only after all three clean calls have returned, and it is posted
        // from whichever thread runs this task.
        settingFragment.handler.sendEmptyMessage(1);
    }

}
