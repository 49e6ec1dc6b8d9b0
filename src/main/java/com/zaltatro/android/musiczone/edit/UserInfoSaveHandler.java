/*
 * Sends edits from the main profile screen to the server on the looper it is given. Codes 0, 1 and
 * 2 put the value from msg.obj into a field map (the sex string, the province and city array, or
 * the open value) and call UserInfoModifier. On success sex and location are broadcast, and the
 * outcome goes to the fragment's uiHandler. Code 3 uploads the avatar and reports through
 * uiHandler message 2 or 3.
 */
package com.zaltatro.android.musiczone.edit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.protocol.AvatarUploader;
import com.zaltatro.android.musiczone.protocol.UserInfoModifier;
import com.zaltatro.tv.android.R;

import java.util.HashMap;

class UserInfoSaveHandler extends Handler {

    final UserInfoEditFragment fragment;

    public UserInfoSaveHandler(UserInfoEditFragment fragment, Looper Looper) {
        super(Looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            // The three cases fall through so that they share the map building and the server
            // call.
            case 1:
            case 2:
                //更新用户性别、所在地、空间访问权限
                UserInfoModifier modifier = new UserInfoModifier();
                HashMap<String, String> map = new HashMap<String, String>();
                if (msg.what == 0) {
                    map.put("sex", (String) msg.obj);
                    // actionName is set before the call, so the toast posted afterwards names this
                    // edit.
                    fragment.actionName = "修改性别";
                } else if (msg.what == 1) {
                    String[] city = (String[]) msg.obj;
                    map.put("province", city[0]);
                    map.put("city", city[1]);
                    fragment.actionName = "修改所在地";
                } else if (msg.what == 2) {
                    String value = (String) msg.obj;
                    map.put("open", value);
                    fragment.actionName = "修改用户空间访问权限";
                }
                if (modifier.modifyUserInfo(fragment.userInfo.getGender(), map)) {
                    if (msg.what == 0) {
                        String sex = (String) msg.obj;
                        Intent intent = new Intent("com.zaltatro.android.action.user_sex_update");
                        // The sex code is a string in the message but an int extra, so it must
                        // parse; for example, "1" becomes 1.
                        intent.putExtra("sexcode", Integer.parseInt(sex));
                        fragment.sendBroadcastIntent(intent);
                        fragment.uiHandler.removeMessages(0);
                        fragment.uiHandler.sendEmptyMessage(0);
                    } else if (msg.what == 1) {
                        String[] city = (String[]) msg.obj;
                        Intent locationIntent = new Intent("com.zaltatro.android.action.user_location_update");
                        locationIntent.putExtra("province", city[0]);
                        locationIntent.putExtra("city", city[1]);
                        fragment.sendBroadcastIntent(locationIntent);
                        fragment.uiHandler.removeMessages(0);
                        fragment.uiHandler.sendEmptyMessage(0);
                    } else if (msg.what == 2) {
                        fragment.uiHandler.removeMessages(5);
                        fragment.uiHandler.sendEmptyMessage(5);
                    }
                } else {
                    fragment.uiHandler.removeMessages(1);
                    fragment.uiHandler.sendEmptyMessage(1);
                }
                break;
            case 3:
                //上传头像到服务器
                AvatarUploader uploader = new AvatarUploader(fragment.getAppContext());
                // On success, message 2 refreshes the avatar and closes the progress dialog, and
                // the broadcast tells registered receivers as well.
                if (uploader.uploadAvatar()) {
                    //成功上传头像，更新用户头像
                    fragment.uiHandler.sendEmptyMessage(2);
                    Intent uploadIntent = new Intent(
                            "com.zaltatro.android.action.user_avatar_update");
                    fragment.sendBroadcastIntent(uploadIntent);
                } else {
                    //上传头像失败
                    fragment.uiHandler.sendEmptyMessage(3);
                    // Message 3 only closes the progress dialog, so the failure text is shown
                    // here.
                    fragment.showMessageById(R.string.upload_image_fail);
                }
                break;
        }

    }
}
