/*
 * When message 7 arrives, fetches the user's private info on the Looper it was given and hides the
 * loading view. It then posts either 5 with the result or 6 to the fragment's refreshHandler;
 * UserInfoUiHandler handles both codes.
 */
package com.zaltatro.android.useraccount;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.user.UserPrivateInfoFetcher;

class UserInfoLoadHandler extends Handler
{
    private final UserInfoFragment infoFragment;

    public UserInfoLoadHandler(UserInfoFragment fragment, Looper looper)
    {
        super(looper);
        infoFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 7:
                UserPrivateInfoFetcher fetcher = new UserPrivateInfoFetcher();
                infoFragment.userInfo = fetcher.fetchUserPrivateInfo(String.valueOf(PlayerBridge.getListSize()));
                infoFragment.hideLoadingView();
                // A null result, or one that is not enabled, counts as failure, and only a valid
                // result is also published to PlayerBridge. userInfo keeps a failed result either
                // way, so VipClickListener's check still refuses it.
                if ((infoFragment.userInfo != null) && (infoFragment.userInfo.isEnabled()))
                {
                    PlayerBridge.setUserInfo(infoFragment.userInfo);
                    Message message = new Message();
                    message.what = 5;
                    message.obj = infoFragment.userInfo;
                    infoFragment.refreshHandler.sendMessage(message);
                }
                else
                {
                    infoFragment.refreshHandler.sendEmptyMessage(6);
                }
                break;
        }
    }
}
