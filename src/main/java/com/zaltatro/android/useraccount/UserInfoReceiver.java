/*
 * Broadcast receiver for the user info fragment. An image update reloads the avatar. A refresh
 * request, the action BindUiHandler broadcasts after a successful bind, posts 7 to userInfoHandler
 * so the profile is fetched again, dropping any 7 already queued.
 */
package com.zaltatro.android.useraccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserInfoReceiver extends BroadcastReceiver
{
    private final UserInfoFragment infoFragment;

    UserInfoReceiver(UserInfoFragment fragment)
    {
        infoFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String intent_key = intent.getAction();
        if ("com.zaltatro.android.update_user_image_action".equals(intent_key))
        {
            infoFragment.loadAvatar();
        }
        else if ("com.zaltatro.android.action.refresh_request".equals(intent_key))
        {
            infoFragment.userInfoHandler.removeMessages(7);
            infoFragment.userInfoHandler.sendEmptyMessage(7);
        }
    }
}
