/*
 * Runs a login against the user service and applies the outcome across the app. login stores the
 * credentials on this instance, where LoginProtocol reads them. It tries the CDN URL with retries
 * and falls back once to the plain URL on any exception, then branches on the parsed status.
 * Success builds a SongDetailInfo, saves and applies it, notifies the listener and files
 * statistics. A refusal or an unusable reply notifies the listener and files failure statistics
 * instead.
 */
package com.zaltatro.framework.user;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.entity.SongDetailInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.info.model.SongDetails;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.easytrace.model.CodeValue;
import com.zaltatro.framework.statistics.report.LoginStatEvent;
import com.zaltatro.framework.statistics.tasks.UserLoginExTask;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

/**
 * 
 *操作用户登陆信息
 * 
 */
public class UserLoginManager {

    private final String protocolName = "UserLogin";
    /**
     * LoginProtocol reads these four fields while building the body, so they must be set before
     * the request is executed.
     */
    boolean useUid;
    String account;
    String uid;
    String password;
    private LoginListener listener = null;

    public void login(boolean useUid, String account, String uid, String password, Context context) {
        this.useUid = useUid;
        this.account = account;
        this.uid = uid;
        this.password = password;
        LoginProtocol protocol = new LoginProtocol(this);
        ResponseListener callback = new LoginResponse(this);
        LoginResult result = new LoginResult(this);
        
        // Offline mode is set from useUid before any network call, whatever the outcome.
        PlayerBridge.setOfflineMode(useUid);

        // If the primary attempt fails, in execute or in parsing, control falls to one backup
        // attempt without retries. If that also throws, the result stays empty and the error
        // branch below runs.
        try {
            protocol.setUsePrimary(true);
            KugouHttpClient httpClient = KugouHttpClient.create();
            httpClient.setRetryOnFailure(true);
            httpClient.execute(protocol, callback);
            callback.handleResult(result);
        } catch (Exception e) {
            try {
                protocol.setUsePrimary(false);
                KugouHttpClient httpClient = KugouHttpClient.create();
                httpClient.execute(protocol, callback);
                callback.handleResult(result);
            } catch (Exception e1) {
            	
            }
        }

        // There are three outcomes. Status "1" is success, any other status is a refusal, and a
        // missing SongDetails or status is an error.
        final SongDetails songDetails = result.getResult();
        if (songDetails!=null && songDetails.getThumbnail()!=null) {
            if (songDetails.getThumbnail().equals("1")) {//success
                SongDetailInfo info = new SongDetailInfo();
                // The uid text must parse as a decimal int. It is kept as the sort order and later
                // handed to UserLoginExTask.
                info.setSortOrder(Integer.parseInt(songDetails.getSource()));
                // The account passed to login, not the username in the reply, is stored here.
                info.setArtist(account);
                info.setSubtitle(songDetails.getTitle());
                info.setSelected(songDetails.isVisible());
                info.setCoverUrl(songDetails.getContent());//头像Url
                
                String nickname = songDetails.getUrl();
                info.setTitle(nickname);
                info.setGenre(songDetails.getDuration());
                info.setLanguage(songDetails.getQuality());
                info.setRegion(songDetails.getRank());
                info.setFormat(songDetails.getExtra());
                info.setBitrate(songDetails.getNote());

                // The user info is applied to the player, the cloud song list is reset, the info
                // is saved and lyrics are enabled, all before the listener is told.
                PlayerBridge.applyUserInfo(info);
                CloudSongListSync.resetOnUserChange(KugouApplication.getAppContext());
                CommonUtils.saveUserInfo(context, info);
                PlayerBridge.setShowLyric(true);
                
                LogUtil.logError("test","ProcessUtil.isCover(context)=="+CommonUtils.isAppForeground(context));
                // The love playlist version is reset to 0 only after an upgrade, and a stored
                // previous code of 0 counts as none. Previous 0, or previous equal to current,
                // leaves it alone. Previous 100 with current 120 resets it.
                if (PlayerBridge.getPreviousVersionCode()!=CommonUtils.getVersionCode(context) && PlayerBridge.getPreviousVersionCode()!=0) {
                	  AppStateSettings.getInstance().setLovePlaylistVer(0);//默认版本号为0;
				}
              
                if (listener != null) {
                    listener.onLoginSuccess(info);
                }

                // Auto login and remember-password are turned on after the listener returns, on
                // every successful login.
                AppStateSettings.getInstance().setLoveAutoLogin(true);
                AppStateSettings.getInstance().setLoveRememberPwd(true);
                // 上传统计信息
                StatisticsHelper.start(new UserLoginExTask(context, info.getSortOrder()));

                PlayRecordInfo prInfo = new PlayRecordInfo();
                prInfo.setMode(0);
                prInfo.setResult(1);
                prInfo.setType(15);
                StatisticsHelper.start(new StatisticsUploadTask(context, prInfo));

                // 统计登录引擎
                CodeValue value = new CodeValue();
                // Statistics type 4 is used for an account of exactly 11 characters that starts
                // with a digit, such as "12345678901". Anything else gets 3, such as "alice", and
                // so does an empty or null account. The same test repeats in the other two
                // branches.
                if (!TextUtils.isEmpty(account) && Character.isDigit(account.charAt(0)) && account.length() == 11)
                {
                    value.setType(4);
                }
                else
                {
                    value.setType(3);
                }
                BackgroundServiceManager.addStatistic(new LoginStatEvent(context, value));
            } else {//登陆失败
                PlayerBridge.setShowLyric(false);
                if (listener != null) {
                    listener.onLoginFailed(songDetails.getAuthor());
                }

                // 统计登录引擎
                CodeValue value = new CodeValue();
                // The server's errorcode is attached to the login statistic before the early
                // return below, so it is recorded for every refusal.
                String errCode = songDetails.getAlbum();
                if (!TextUtils.isEmpty(account) && Character.isDigit(account.charAt(0)) && account.length() == 11)
                {
                    value.setType(4);
                }
                else
                {
                    value.setType(3);
                }
                value.setText(errCode);
                BackgroundServiceManager.addStatistic(new LoginStatEvent(context, value));

                // For these six codes the failure upload below is skipped. Every other code,
                // including a missing one, still files it.
                if ("107".equals(errCode) || "103".equals(errCode) || "104".equals(errCode) || "105".equals(errCode)
                        || "106".equals(errCode) || "108".equals(errCode))
                    return;
                PlayRecordInfo prInfo = new PlayRecordInfo();
                prInfo.setMode(0);
                prInfo.setResult(0);
                prInfo.setType(15);
                StatisticsHelper.start(new StatisticsUploadTask(context, prInfo));
            }

        }else {

            // Reached when no reply was parsed or the reply lacked status. The listener gets
            // onLoginError, a failure record is uploaded and lyrics are turned off.
            if (listener != null) {
                listener.onLoginError();
            }

            PlayRecordInfo prInfo = new PlayRecordInfo();
            prInfo.setMode(0);
            prInfo.setResult(0);
            prInfo.setType(15);
            StatisticsHelper.start(new StatisticsUploadTask(context, prInfo));

            PlayerBridge.setShowLyric(false);

            CodeValue value = new CodeValue();
            if (!TextUtils.isEmpty(account) && Character.isDigit(account.charAt(0)) && account.length() == 11)
            {
                value.setType(4);
            }
            else
            {
                value.setType(3);
            }
            // Here the statistic carries code 0 instead of a server error text.
            value.setCode(0);
            BackgroundServiceManager.addStatistic(new LoginStatEvent(context, value));
        }
    }

    /**
     * The listener is read only inside login, so it must be set before login is called to receive
     * that call's outcome.
     */
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

}
