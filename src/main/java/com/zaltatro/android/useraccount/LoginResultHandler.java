/*
 * Does the slow account work of a login on a looper supplied by the caller, then hands the outcome
 * to the fragment's UI handler. Message 5 finishes a third-party login. It queries the account
 * and, when the query status is 0, gathers profile data per login type and binds the account. It
 * then stores the user locally and in the player, may upload the third-party avatar and signature,
 * records statistics and posts message 6. Message 1 passes a LoginUserInfo to song-info handling.
 * Failures set the fragment's error text and post message 4.
 */
package com.zaltatro.android.useraccount;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.LoginUserInfo;
import com.zaltatro.android.common.entity.SongDetailInfo;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.musiczone.protocol.AvatarUploader;
import com.zaltatro.android.musiczone.protocol.UserInfoModifier;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.PathConstants;
import com.zaltatro.framework.user.ThirdPartyLoginSender;
import com.zaltatro.framework.user.UserInfo;
import com.zaltatro.framework.user.UserPrivateInfoFetcher;
import com.zaltatro.framework.user.UserQueryProtocol;
import com.zaltatro.framework.user.WeiboUser;
import com.zaltatro.framework.user.WeiboUserFetcher;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.easytrace.model.CodeValue;
import com.zaltatro.framework.statistics.report.LoginStatEvent;

import java.util.HashMap;

public class LoginResultHandler extends Handler {

    final CloudLoginFragment fragment;

    public LoginResultHandler(CloudLoginFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // The login type comes from the QQ (1) or Weibo (3) click listener, and the query
                // result's status picks the branch below.
                UserInfo t = (new UserQueryProtocol()).queryUserInfo(fragment.account, fragment.loginType);
                // Collects the statistics type and error code sent with the LoginStatEvent on both
                // the failure and success exits of this case.
                CodeValue value = new CodeValue();
                // Status 0 leads to binding the third-party account first. Status -1 is a failure.
                // Any other status skips binding and logs in with the queried user as is.
                if (t.status == 0) {
                    switch (fragment.loginType) {
                        case 1:
                            // For QQ only the login state is updated, so nickname, gender and
                            // avatar keep the fragment's current values when binding below.
                            fragment.updateLoginState();
                            value.setType(1);
                            break;
                        case 3:
                            // For Weibo, the access token and account fetch the user's profile,
                            // which fills the avatar, nickname, source tag and signature.
                            WeiboUser weibouser = (new WeiboUserFetcher()).fetchWeiboUser(fragment.accessToken, fragment.account);
                            fragment.avatarUrl = weibouser.avatarLarge;
                            fragment.nickName = weibouser.screenName;
                            fragment.sourceTag = weibouser.description;
                            // A null screen name falls back to the plain Weibo name.
                            if (fragment.nickName == null) {
                                fragment.nickName = weibouser.name;
                            }
                            // Gender "f" maps to 0; anything else, including null, maps to 1.
                            if ("f".equals(weibouser.gender)) {
                                fragment.gender = 0;
                            } else {
                                fragment.gender = 1;
                            }

                            // Marks the signature for the profile update below. That update only
                            // runs when the avatar upload flag is set.
                            fragment.hasSignature = true;
                            fragment.signature = weibouser.description;
                            value.setType(2);
                            break;
                    }
                    // Binding replaces t, so from here on the uid, nickname and username come from
                    // the bind response rather than the query.
                    t = (new ThirdPartyLoginSender()).bindThirdParty(fragment.account, fragment.nickName, String.valueOf(fragment.loginType), fragment.gender);
                    // Any bind status other than 1 is a failure. It sets the fixed server/network
                    // error text, posts message 4 so the UI shows it and hides progress, and
                    // records error code 15. The break then leaves the whole message without
                    // saving any user.
                    if (t.status != 1) {
                        fragment.errorMessage = " 服务器或网络器异常,请稍后重试!";
                        fragment.handler.sendEmptyMessage(4);
                        value.setCode(15);
                        BackgroundServiceManager.addStatistic(new LoginStatEvent(fragment.getBaseActivity(), value));
                        break;
                    }
                    // The bind response's icon is overwritten with the third-party avatar, and the
                    // flag asks for that avatar to be uploaded below.
                    t.icon = fragment.avatarUrl;
                    fragment.avatarUploadPending = true;
                } else if (t.status == -1) {
                    fragment.errorMessage = " 服务器或网络器异常,请稍后重试!";
                    fragment.handler.sendEmptyMessage(4);
                    value.setCode(15);
                    BackgroundServiceManager.addStatistic(new LoginStatEvent(fragment.getBaseActivity(), value));
                    break;
                }
                // Builds the stored login user from t, which is either the query result or the
                // bind result.
                LoginUserInfo userInfo = new LoginUserInfo();
                userInfo.setUserId(Integer.valueOf(t.uid).intValue());
                userInfo.setNickName(t.nickname);
                userInfo.setSignature(t.sign);
                userInfo.setUserName(t.username);
                userInfo.setIcon(t.icon);
                userInfo.setSourceTag(fragment.sourceTag);
                // Mirrors the user into a SongDetailInfo for the player. The sort order carries
                // the user id, the title the nickname, the artist the username and the cover URL
                // the icon.
                SongDetailInfo detail = new SongDetailInfo();
                detail.setSortOrder(userInfo.getUserId());
                detail.setTitle(t.nickname);
                detail.setArtist(t.username);
                detail.setCoverUrl(t.icon);
                PlayerBridge.syncUserInfo(detail);
                PlayerBridge.setShowLyric(true);
                CommonUtils.saveLoginUser(fragment.getAppContext(), userInfo);

                AppStateSettings.getInstance().setLoveAutoLogin(true);
                // The flag is set on the bind path, so avatar and signature updates follow a
                // successful bind. Their outcomes are only logged and never fail the login.
                if (fragment.avatarUploadPending) {
                    // The avatar is uploaded only if downloading it to the avatar upload path
                    // produced a bitmap.
                    if (CallbackImageLoader.downloadBitmap(fragment.avatarUrl, PathConstants.AVATAR_UPLOAD_PATH) != null) {
                        AvatarUploader avatarUploader = new AvatarUploader(fragment.getAppContext());
                        if (avatarUploader.uploadAvatar()) {
                            LogUtil.logDebug("上传第三方头像成功");
                        } else {
                            LogUtil.logDebug("上传第三方头像失败");
                        }
                    }
                    // The Weibo branch sets hasSignature. A non-empty signature is sent under the
                    // key "signature" for the user's uid.
                    if (fragment.hasSignature && !TextUtils.isEmpty(fragment.signature)) {
                        UserInfoModifier infoModifier = new UserInfoModifier();
                        HashMap<String, String> editedInfo = new HashMap<String, String>();
                        editedInfo.put("signature", fragment.signature);
                        infoModifier.modifyUserInfo(t.uid, editedInfo);
                    }
                }
                // Fetches private info using the player's list size as the argument; a null result
                // leaves the player's info unchanged.
                UserPrivateInfoResultInfo userPrivateInfo = new UserPrivateInfoFetcher().fetchUserPrivateInfo(String.valueOf(PlayerBridge.getListSize()));
                if (userPrivateInfo != null) {
                    PlayerBridge.setUserInfo(userPrivateInfo);
                }
                BackgroundServiceManager.addStatistic(new LoginStatEvent(fragment.getBaseActivity(), value));

                LogUtil.logInfo((new StringBuilder()).append("绑定过示例音乐帐号--直接登录成功保存相关信息").append(t.uid)
                        .toString());

                // Removing any pending message 6 before sending one keeps at most one success
                // message queued.
                fragment.handler.removeMessages(6);
                fragment.handler.sendEmptyMessage(6);
                // Remembers the third-party type of this login; the plain submit listener sets
                // this back to 0.
                AppStateSettings.getInstance().setUserThirdPlatform(fragment.loginType);
                break;

            case 1:
                // msg.obj must be a LoginUserInfo. Its username and login key go to the fragment's
                // song-info handling together with the fragment's context.
                LoginUserInfo info = (LoginUserInfo) msg.obj;
                CloudLoginFragment.handleSongInfo(fragment, info.getUserName(), info.getLoginKey(), fragment.context);
                break;

            default:
                break;
        }
    }

}
