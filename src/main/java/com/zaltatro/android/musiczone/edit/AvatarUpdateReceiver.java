/*
 * Broadcast receiver that makes the owning edit fragment reload its avatar when the user-image
 * update action arrives.
 */
package com.zaltatro.android.musiczone.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//更新用户头像的广播监听
class AvatarUpdateReceiver extends BroadcastReceiver {


    final UserInfoEditFragment fragment;

    AvatarUpdateReceiver(UserInfoEditFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing from the constant side keeps a null action from throwing; any other action is
        // ignored.
        if ("com.zaltatro.android.update_user_image_action".equals(action)) {
            fragment.refreshAvatar();
        }
    }
}
