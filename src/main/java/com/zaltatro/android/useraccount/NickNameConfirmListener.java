/*
 * Confirms the nickname dialog by broadcasting the nickname-changed action with the activity's
 * nickName field as extra_nick_name, then closes the screen. The field holds the new name only
 * after NickNameUiHandler has handled a success.
 */
package com.zaltatro.android.useraccount;

import android.content.DialogInterface;
import android.content.Intent;

class NickNameConfirmListener
        implements DialogInterface.OnClickListener {
    private final UserModifyNickNameActivity nickNameActivity;

    NickNameConfirmListener(UserModifyNickNameActivity activity) {
        nickNameActivity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("com.zaltatro.android.action.nieck_name_changed");
        intent.putExtra("extra_nick_name", nickNameActivity.nickName);
        nickNameActivity.sendBroadcastIntent(intent);

        nickNameActivity.finishFragment();
    }
}
