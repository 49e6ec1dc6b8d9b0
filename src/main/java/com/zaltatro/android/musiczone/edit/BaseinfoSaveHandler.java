/*
 * Performs the nickname or signature save on the looper it is given. Message 1 builds a one-entry
 * field map from the fragment's text box and sends it through UserInfoModifier. On success it
 * broadcasts the new value so receivers such as ProfileUpdateReceiver can update their views. The
 * result goes to the fragment's resultHandler as 0 for success or 1 for failure.
 */
package com.zaltatro.android.musiczone.edit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.protocol.UserInfoModifier;

import java.util.HashMap;

public class BaseinfoSaveHandler extends Handler {

    final UserInfoBaseinfoEditFragment fragment;

    public BaseinfoSaveHandler(UserInfoBaseinfoEditFragment fragment, Looper Looper) {
        super(Looper);
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                //更新用户昵称或签名
                UserInfoModifier modifier  = new UserInfoModifier();
                HashMap<String, String> map = new HashMap<String, String>();
                // editType 0 sends the nickname and 1 sends the signature; any other type leaves
                // the map empty, and it is still passed to modifyUserInfo.
                if (fragment.editType == 0) {
                    map.put("nickname", fragment.nicknameEdit.getText().toString());
                } else if (fragment.editType == 1) {
                    map.put("signature", fragment.signatureEdit.getText().toString());
                }
                if (modifier.modifyUserInfo(fragment.userId, map)) {
                    // The text is read again after the server call, so the broadcast carries
                    // whatever the box holds at that moment.
                    if (fragment.editType == 0) {
                        String nickname = fragment.nicknameEdit.getText().toString();
                        Intent intent = new Intent("com.zaltatro.android.action.user_nickname_update");
                        intent.putExtra("nickname", nickname);
                        fragment.sendBroadcastIntent(intent);
                    } else if (fragment.editType == 1) {
                        String signature = fragment.signatureEdit.getText().toString();
                        Intent intent = new Intent("com.zaltatro.android.action.user_signature_update");
                        intent.putExtra("signature", signature);
                        fragment.sendBroadcastIntent(intent);
                    }
                    // A queued result of the same kind is cleared first, so only the latest
                    // outcome is shown.
                    fragment.resultHandler.removeMessages(0);
                    fragment.resultHandler.sendEmptyMessage(0);
                }
                else {
                    fragment.resultHandler.removeMessages(1);
                    fragment.resultHandler.sendEmptyMessage(1);
                }
                break;
        }
    }
}
