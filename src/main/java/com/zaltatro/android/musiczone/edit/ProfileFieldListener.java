/*
 * Callback set through which profile-change broadcasts reach a screen, with one method for each
 * editable field.
 */
package com.zaltatro.android.musiczone.edit;

//用户信息修改的广播监听
public interface ProfileFieldListener {

    public void updateNickname(String nickname);

    public void updateAvatar(String imagePath);

    public void updateSex(int sex);

    public void updateSignature(String signature);

    public void updateTags(String tags);

    public void updateLocation(String province, String city);
}
