/*
 * Receives profile edits and copies them into the info fragment's cached userInfo and header
 * views; signature, tags and location changes are ignored. Each update checks for null, so it
 * works before the profile has loaded.
 */
package com.zaltatro.android.useraccount;

import com.zaltatro.android.musiczone.edit.ProfileFieldListener;
import com.zaltatro.tv.android.R;

class UserInfoEditListener
        implements ProfileFieldListener {
    private final UserInfoFragment infoFragment;

    UserInfoEditListener(UserInfoFragment fragment) {
        infoFragment = fragment;
    }

    @Override
    public void updateNickname(String nickName) {
        if (infoFragment.userInfo != null) {
            // The nickname is stored through setCity, and VipClickListener reads that same getter
            // as extra_nick_name.
            infoFragment.userInfo.setCity(nickName);
        }
        if (infoFragment.nickNameText != null) {
            infoFragment.nickNameText.setText(nickName + "的空间");
        }
    }

    @Override
    public void updateSex(int sex) {
        if (infoFragment.userInfo != null) {
            infoFragment.userInfo.setLevel(sex);
        }
        if (infoFragment.sexIcon != null) {
            // 0 selects the female icon; any other value selects the male one.
            infoFragment.sexIcon.setBackgroundResource(sex == 0 ? R.drawable.user_sex_female : R.drawable.user_sex_male);
        }
    }

    @Override
    public void updateSignature(String signature) {
    }

    @Override
    public void updateTags(String tags) {
    }

    @Override
    public void updateLocation(String province, String city) {
    }

    @Override
    public void updateAvatar(String smallImage) {
        infoFragment.loadAvatar();
    }
}
