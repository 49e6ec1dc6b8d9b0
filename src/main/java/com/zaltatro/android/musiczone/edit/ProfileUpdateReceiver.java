/*
 * Turns the six profile-update broadcast actions into calls on the manager's ProfileFieldListener,
 * taking each value from the intent extras.
 */
package com.zaltatro.android.musiczone.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.common.utils.PathConstants;

class ProfileUpdateReceiver extends BroadcastReceiver {

    final ProfileUpdateReceiverManager manager;

    ProfileUpdateReceiver(ProfileUpdateReceiverManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.action.user_nickname_update".equals(action)) {
            // getStringExtra returns null when the extra is absent, and that null is passed on.
            String nickname = intent.getStringExtra("nickname");
            manager.listener.updateNickname(nickname);
        } else if ("com.zaltatro.android.action.user_avatar_update".equals(action)) {
            // The avatar broadcast carries no extra; the listener always gets the fixed
            // PathConstants.USER_IMAGE_PATH.
            String imagePath = PathConstants.USER_IMAGE_PATH;
            manager.listener.updateAvatar(imagePath);
        } else if ("com.zaltatro.android.action.user_sex_update".equals(action)) {
            // A missing sexcode extra reads as 0.
            int sexcode = intent.getIntExtra("sexcode", 0);
            manager.listener.updateSex(sexcode);
        } else if ("com.zaltatro.android.action.user_signature_update".equals(action)) {
            String signature = intent.getStringExtra("signature");
            manager.listener.updateSignature(signature);
        } else if ("com.zaltatro.android.action.user_tags_update".equals(action)) {
            String tags = intent.getStringExtra("tags");
            manager.listener.updateTags(tags);
        } else if ("com.zaltatro.android.action.user_location_update".equals(action)) {
            String province = intent.getStringExtra("province");
            String city = intent.getStringExtra("city");
            manager.listener.updateLocation(province, city);
        }
    }


}
