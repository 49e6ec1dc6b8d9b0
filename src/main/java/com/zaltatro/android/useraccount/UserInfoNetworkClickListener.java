/*
 * Retry button for the user info screen. In offline mode it shows the offline dialog; otherwise it
 * swaps the refresh bar (8, GONE) for the loading bar (0, VISIBLE) and posts a single 7 to
 * userInfoHandler to reload.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class UserInfoNetworkClickListener implements View.OnClickListener
{
    private final UserInfoFragment infoFragment;

    UserInfoNetworkClickListener(UserInfoFragment fragment)
    {
        infoFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (CommonUtils.isOfflineMode(infoFragment.getAppContext())) {
            CommonUtils.showOfflineModeDialog(infoFragment.getBaseActivity());
        } else {
            infoFragment.refreshBar.setVisibility(8);
            infoFragment.loadingBar.setVisibility(0);
            infoFragment.userInfoHandler.removeMessages(7);
            infoFragment.userInfoHandler.sendEmptyMessage(7);
        }
    }
}
