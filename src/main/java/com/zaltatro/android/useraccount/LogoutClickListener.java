/*
 * Logs the user out unless a cloud song list sync is running. It clears the binding cache, local
 * user data, the saved image info and web cookies, and resets the third-party platform setting. It
 * then triggers a playlist sync, broadcasts user_logout, disables PlaybackManager and closes the
 * fragment.
 */
package com.zaltatro.android.useraccount;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.PathConstants;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

class LogoutClickListener implements View.OnClickListener
{
    private final UserInfoFragment infoFragment;

    LogoutClickListener(UserInfoFragment fragment)
    {
        infoFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Returns before anything is cleared, so nothing changes while the sync flag is set.
        if (CloudSongListSync.syncing) {
            infoFragment.showMessageById(R.string.cloud_music_updating);
            return;
        }

        infoFragment.clearBindingCache();
        // CookieSyncManager must be initialised before CookieManager is used on older Android
        // versions.
        CookieSyncManager.createInstance(infoFragment.getBaseActivity());
        FileUtils.deleteRecursive(PathConstants.USER_DATA_DIR);
        AppStateSettings.getInstance().saveUserImageInfo("");
        CookieManager.getInstance().removeAllCookie();

        AppStateSettings.getInstance().setUserThirdPlatform(0);
        PlaylistDao.performSync(true);
        infoFragment.sendBroadcastIntent(new Intent("com.zaltatro.android.user_logout"));
        PlaybackManager.enabled = false;

        infoFragment.finishFragment();
    }
}
