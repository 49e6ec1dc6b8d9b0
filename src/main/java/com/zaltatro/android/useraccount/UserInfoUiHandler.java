/*
 * Switches the user info screen between its states. Code 6 hides the content and the loading bar
 * and shows the refresh bar for a retry. Code 5 shows the content, stores the
 * UserPrivateInfoResultInfo carried in obj and renders it.
 */
package com.zaltatro.android.useraccount;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;

class UserInfoUiHandler extends Handler
{
    private final UserInfoFragment infoFragment;

    UserInfoUiHandler(UserInfoFragment fragment)
    {
        infoFragment = fragment;
    }

    @Override
    public void handleMessage(android.os.Message msg)
    {
        switch (msg.what)
        {
            case 6:
                infoFragment.scrollView.setVisibility(8);
                infoFragment.loadingBar.setVisibility(8);
                infoFragment.refreshBar.setVisibility(0);
                break;
            case 5:
                infoFragment.scrollView.setVisibility(0);
                infoFragment.loadingBar.setVisibility(8);
                infoFragment.refreshBar.setVisibility(8);
                // The cast requires message 5 to carry that type, which is what
                // UserInfoLoadHandler sends.
                infoFragment.userInfo = ((UserPrivateInfoResultInfo) msg.obj);
                infoFragment.showUserInfo(infoFragment.userInfo);
                break;
        }
    }
}
