/*
 * Applies profile broadcasts to UserInfoEditFragment; each method updates the cached userInfo when
 * it is present, then the matching view.
 */
package com.zaltatro.android.musiczone.edit;

import com.zaltatro.android.musiczone.utils.ConstellationUtils;

class UserInfoFieldListener implements ProfileFieldListener {

    final UserInfoEditFragment fragment;

    UserInfoFieldListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateNickname(String nickname) {
        if (fragment.userInfo != null)
            fragment.userInfo.setCity(nickname);

        fragment.nicknameView.setText(nickname);

        fragment.getTitleDelegate().setTitle(nickname + "的信息");
    }

    /**
     * Avatar broadcasts change nothing here; the fragment reloads its avatar through
     * AvatarUpdateReceiver and UserInfoEditHandler.
     */
    @Override
    public void updateAvatar(String imagePath) {
    }

    @Override
    public void updateSex(int sex) {

        if (fragment.userInfo != null)
            fragment.userInfo.setLevel(sex);
        // Code 0 shows the female label and any other code the male label.
        String sexTxt = "女";
        if (sex == 0) {
            sexTxt = "女";
        } else {
            sexTxt = "男";
        }
        fragment.sexView.setText(sexTxt);
    }

    @Override
    public void updateSignature(String signature) {
        if (fragment.userInfo != null)
            fragment.userInfo.setDescription(signature);
        fragment.setSignatureView(signature);
    }

    @Override
    public void updateTags(String tags) {
        if (fragment.userInfo != null)
            fragment.userInfo.setRemark(tags);
        // The tags string is split into the fragment's tag list before the tag view is rebuilt
        // from it.
        fragment.tags = ConstellationUtils.splitTags(tags);

        fragment.refreshTagsView();

    }

    @Override
    public void updateLocation(String province, String city) {
        if (fragment.userInfo != null) {
            fragment.userInfo.setHobby(city);
            fragment.userInfo.setCompany(province);
        }
        //更新所在地页面的数据
        fragment.locationView.setText(city);
    }
}
