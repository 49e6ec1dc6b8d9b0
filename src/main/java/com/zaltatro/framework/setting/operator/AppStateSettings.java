/*
 * Wraps one named key-value store, "setting", with typed getters and setters for application
 * state: play and search counters, login flags, install dates, sort orders, process ids, report
 * flags and UI hints. Most accessors pass a fixed key and a default to the BaseSettings get and
 * put methods, so a getter returns its default until the matching setter has run. One lazily built
 * instance is shared by all callers. A few methods combine calls: the counters grow only while the
 * deep-active report flag is unset, the love playlist version is keyed per account, and the
 * new-song list is packed into one comma-joined string and parsed back.
 */
package com.zaltatro.framework.setting.operator;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.BundleParams;
import com.zaltatro.framework.common.utils.PathConstants;

/**
 * Each getter names its key and default inline; the two exit flags are the only accessors guarded
 * by their own lock objects.
 */
public class AppStateSettings extends BaseSettings {
  /**
   * Created on the first getInstance call and kept for the life of the process; the private
   * constructor makes this the only instance.
   */
  private static AppStateSettings instance;

  private AppStateSettings(Context paramContext, String paramString)
  {
    super(paramContext, paramString);
  }

  /**
   * Synchronized so that two threads calling first at the same time cannot each build an instance;
   * the store is opened with the application context, not a caller's context.
   */
  public static synchronized AppStateSettings getInstance()
  {
    if (instance == null)
      instance = new AppStateSettings(KugouApplication.getAppContext(), "setting");
    return instance;
  }


  public long getCurrentPlayList()
  {
    return getLong("current_play_list", 0L);
  }

  public boolean setCurrentPlayList(long paramLong)
  {
    return putLong("current_play_list", paramLong);
  }

  public int getDownloadNum()
  {
    return getInt("download_num", 0);
  }

  public int getVerifiyCount()
  {
    return getInt("verifiyCount", 0);
  }
  public boolean addVerifiyCount(int paramInt)
  {
    // Reads the stored count, adds the delta and writes the sum back, e.g. stored 2 and paramInt 3
    // stores 5; a negative paramInt lowers it, and a missing key counts as 0.
    return setVerifiyCount(getVerifiyCount() + paramInt);
  }

  public boolean setVerifiyCount(int paramInt)
  {
    return putInt("verifiyCount", paramInt);
  }

  public int getPlayNum()
  {
    return getInt("play_num", 0);
  }

  public boolean setPlayNum(int paramInt)
  {
    return putInt("play_num", paramInt);
  }

  public void incrementPlayNum()
  {
    // Once the deep-active report flag is true the play counter is frozen, e.g. play_num 3 becomes
    // 4 while the flag is false and stays 3 after it is set.
    if (isSendDeepActiveRecord())
      return;
    setPlayNum(1 + getPlayNum());
  }

  public int getSearchNum()
  {
    return getInt("search_num", 0);
  }

  public boolean setSearchNum(int paramInt)
  {
    return putInt("search_num", paramInt);
  }

  public void incrementSearchNum()
  {
    // Same gate as incrementPlayNum: search_num stops growing once isSendDeepActiveRecord returns
    // true.
    if (isSendDeepActiveRecord())
      return;
    setSearchNum(1 + getSearchNum());
  }

  public int getUserId()
  {
    return getInt("userid", 0);
  }

  public String getLoveUsername()
  {
    return getString2("loveusername", "");
  }

  public String getLoveLoginNickName()
  {
    return getString2("love_login_nick_name", "");
  }

  public String getLoveSign()
  {
    return getString2("lovesign", "");
  }

  public boolean isLoveVip()
  {
    return getBoolean("loveisvip", false);
  }

  public String getLocalVipType()
  {
    // Returns the string "0", not an empty string, when no VIP type is stored.
    return getString2("localviptype", "0");
  }

  public boolean isLoveAutoLogin()
  {
    return getBoolean("isLoveAutoLogin", false);
  }

  public boolean setLoveAutoLogin(boolean paramBoolean)
  {
    return putBoolean("isLoveAutoLogin", paramBoolean);
  }

  public boolean isLoveRememberPwd()
  {
    return getBoolean("isLoveRememberPwd", false);
  }

  public boolean setLoveRememberPwd(boolean paramBoolean)
  {
    return putBoolean("isLoveRememberPwd", paramBoolean);
  }

  public String getLovePassword()
  {
    return getString2("lovepassword", "");
  }

  public boolean hasLovePassword()
  {
    // Deletes the lovepassword entry and returns the result of remove; afterwards getLovePassword
    // yields the empty default.
    return remove("lovepassword");
  }

  public long getActiveDate()
  {
    return getLong("activeDate", 0L);
  }

  public boolean setActiveDate(long paramLong)
  {
    return putLong("activeDate", paramLong);
  }

  public int getAppState()
  {
    return getInt("app_state", 0);
  }

  public boolean setAppState(int paramInt)
  {
    return putInt("app_state", paramInt);
  }

  public boolean setAppBackgroundState(int paramInt)
  {
    return putInt("app_background_state", paramInt);
  }

  public int getAppBackgroundState()
  {
    return getInt("app_background_state", 0);
  }

  public String getAppUseDate()
  {
    return getString2("app_use_date", "");
  }

  public boolean buildKey(String paramString)
  {
    // Writes the app_use_date value that getAppUseDate reads back.
    return putString("app_use_date", paramString);
  }

  public long getCoverNewInstallDate()
  {
    return getLong("coverNewInstallDate", 0L);
  }

  public boolean setCoverNewInstallDate(long paramLong)
  {
    return putLong("coverNewInstallDate", paramLong);
  }

  public long getCoverInstallDateTemp()
  {
    return getLong("coverInstallDateTemp", 0L);
  }

  public boolean setCoverInstallDateTemp(long paramLong)
  {
    return putLong("coverInstallDateTemp", paramLong);
  }

  public int getCurrentBrightness()
  {
    // Returns -1 when no brightness has been stored.
    return getInt("current_brightness", -1);
  }

  public boolean setCurrentBrightness(int paramInt)
  {
    return putInt("current_brightness", paramInt);
  }

  public long getDialogUpdatePopDate()
  {
    return getLong("dialog_update_pop_date", 0L);
  }

  public boolean setDialogUpdatePopDate(long paramLong)
  {
    return putLong("dialog_update_pop_date", paramLong);
  }

  /**
   * Zero-length array used only as a monitor, so reads and writes of the exit-app key are
   * serialized with each other and independently of the back-process key.
   */
  private byte[] exitAppLock = new byte[0];
  public boolean isExitAppKey()
  {
    synchronized(exitAppLock){
    	return getBoolean("is_exit_app_key", false);
    }
  }
  public boolean setExitAppKey(boolean paramBoolean)
  {
	  synchronized (exitAppLock){
		  return putBoolean("is_exit_app_key", paramBoolean);
	  }
  }

  /**
   * Separate monitor for the back-process key, so its reads and writes never wait on exitAppLock.
   */
  private byte[] exitBackProcessLock = new byte[0];
  public boolean isExitBackProcessKey()
  {
    synchronized(exitBackProcessLock){
    	return getBoolean("is_exit_back_process_key", false);
    }
  }
  public boolean setExitBackProcessKey(boolean paramBoolean)
  {
	  synchronized(exitBackProcessLock){
		  return putBoolean("is_exit_back_process_key", paramBoolean);
	  }
  }

  public boolean isFilterTime()
  {
    // Reports true until false has been stored.
    return getBoolean("filter_time", true);
  }

  public boolean setFilterTime(boolean paramBoolean)
  {
    return putBoolean("filter_time", paramBoolean);
  }

  public int getInstallType()
  {
    return getInt("installType", 0);
  }

  public boolean setInstallType(int paramInt)
  {
    return putInt("installType", paramInt);
  }

  public String getInstallUuid()
  {
    return getString2("install_uuid", "");
  }

  public boolean setInstallUuid(String paramString)
  {
    return putString("install_uuid", paramString);
  }

  public boolean setLocalSearchMode(int paramInt)
  {
    return putInt("local_search_mode", paramInt);
  }

  public long getNewInstallDate()
  {
    return getLong("newInstallDate", 0L);
  }

  public boolean setNewInstallDate(long paramLong)
  {
    return putLong("newInstallDate", paramLong);
  }

  public int getAppPlayLyricType()
  {
    // Returns 2 when no lyric type is stored.
    return getInt("app_play_lyric_type", 2);
  }

  public boolean setAppPlayLyricType(int paramInt)
  {
    return putInt("app_play_lyric_type", paramInt);
  }

  public int getVersionCode()
  {
    // Returns -1 until a version code has been stored.
    return getInt("version_code", -1);
  }

  public boolean setVersionCode(int paramInt)
  {
    return putInt("version_code", paramInt);
  }

  public String getServerNewInstallDate()
  {
    return getString2("serverNewInstallDate", "");
  }

  public boolean setServerNewInstallDate(String paramString)
  {
    return putString("serverNewInstallDate", paramString);
  }

  public int getAppShowingWhichView()
  {
    return getInt("app_showing_which_view", 0);
  }

  public boolean setAppShowingWhichView(int paramInt)
  {
    return putInt("app_showing_which_view", paramInt);
  }

  public boolean setArtistSortType(int paramInt)
  {
    return putInt("artist_sort_type_key", paramInt);
  }

  public int getArtistSortType()
  {
    // All four sort-type getters default to 1; each uses its own key, so setting one leaves the
    // others unchanged.
    return getInt("artist_sort_type_key", 1);
  }

  public boolean setFileformatSortType(int paramInt)
  {
    return putInt("fileformat_sort_type_key", paramInt);
  }

  public int getFileformatSortType()
  {
    return getInt("fileformat_sort_type_key", 1);
  }

  public boolean setFolderSortType(int paramInt)
  {
    return putInt("folder_sort_type_key", paramInt);
  }

  public int getFolderSortType()
  {
    return getInt("folder_sort_type_key", 1);
  }

  public boolean setLocalAudioSortType(int paramInt)
  {
    return putInt("local_audio_sort_type_key", paramInt);
  }

  public int getLocalAudioSortType()
  {
    return getInt("local_audio_sort_type_key", 1);
  }

  // The key is prefixed with the current account so each account keeps its own version
  public boolean setLovePlaylistVer(int paramInt)
  {
    return putInt(PlayerBridge.getAccount() + "loveplaylistver", paramInt);
  }

  public int getLovePlaylistVer()
  {
   // Reads the key for the account current at call time, so after an account switch this returns 0
   // until setLovePlaylistVer runs for the new account.
   return getInt(PlayerBridge.getAccount() + "loveplaylistver", 0);
  }

  public boolean setVideoPlayType(int paramInt)
  {
    return putInt("video_play_type", paramInt);
  }

  public int getVideoPlayType()
  {
   return getInt("video_play_type", 0);
  }

  public boolean setLocalNetPlaylistMerger(boolean paramBoolean)
  {
    return putBoolean("local_net_playlist_merger", paramBoolean);
  }

  public boolean isLocalNetPlaylistMerger()
  {
    return getBoolean("local_net_playlist_merger", false);
  }

  public boolean setCloudlistLoginTips(boolean paramBoolean)
  {
    return putBoolean("cloudlist.is.login.tips", paramBoolean);
  }

  public boolean isCloudlistLoginTips()
  {
    // Reports true until false has been stored.
    return getBoolean("cloudlist.is.login.tips", true);
  }

  public boolean isSend30DaysAliveRecord()
  {
    return getBoolean("isSend30DaysAliveRecord", false);
  }

  public boolean setSend30DaysAliveRecord(boolean paramBoolean)
  {
    return putBoolean("isSend30DaysAliveRecord", paramBoolean);
  }

  public boolean isSend7DaysAliveRecord()
  {
    return getBoolean("isSend7DaysAliveRecord", false);
  }

  public boolean setSend7DaysAliveRecord(boolean paramBoolean)
  {
    return putBoolean("isSend7DaysAliveRecord", paramBoolean);
  }

  public boolean isSend90DaysAliveRecord()
  {
    return getBoolean("isSend90DaysAliveRecord", false);
  }

  public boolean setSend90DaysAliveRecord(boolean paramBoolean)
  {
    return putBoolean("isSend90DaysAliveRecord", paramBoolean);
  }

  public boolean isSendActiveRecord()
  {
    return getBoolean("isSendActiveRecord", false);
  }

  public boolean setSendActiveRecord(boolean paramBoolean)
  {
    return putBoolean("isSendActiveRecord", paramBoolean);
  }

  public boolean isSendDeepActiveRecord()
  {
    // Besides reporting the flag, this gates incrementPlayNum and incrementSearchNum.
    return getBoolean("isSendDeepActiveRecord", false);
  }

  public boolean setSendDeepActiveRecord(boolean paramBoolean)
  {
    return putBoolean("isSendDeepActiveRecord", paramBoolean);
  }
  public boolean setSendLifeCycleActiveRecord(boolean paramBoolean)
  {
    return putBoolean("isSendLifeCycleActiveRecord", paramBoolean);
  }

  public boolean isSendLifeCycleActiveRecord()
  {
    return getBoolean("isSendLifeCycleActiveRecord", false);
  }

  public boolean setSendLifeCycleNewInstallRecord(boolean paramBoolean)
  {
    return putBoolean("isSendLifeCycleNewInstallRecord", paramBoolean);
  }

  public boolean isSendLifeCycleNewInstallRecord()
  {
    return getBoolean("isSendLifeCycleNewInstallRecord", false);
  }

  public boolean isSendNewInstallRecord()
  {
    return getBoolean("isSendNewInstallRecord", false);
  }

  public boolean setSendNewInstallRecord(boolean paramBoolean)
  {
    return putBoolean("isSendNewInstallRecord", paramBoolean);
  }

  public boolean isShowGuide()
  {
    return getBoolean("is_show_guide", false);
  }

  public boolean setShowGuide(boolean paramBoolean)
  {
    return putBoolean("is_show_guide", paramBoolean);
  }
  public boolean setShowGuidePlay(boolean paramBoolean) {
    return putBoolean("is_show_guide_play", paramBoolean);
  }
  private boolean showGuidePlayLaterFlag;
  public boolean setShowGuidePlayLater(boolean paramBoolean) {
    // Keeps an in-memory copy of the value as well as storing it.
    showGuidePlayLaterFlag = paramBoolean;
    return putBoolean("is_show_guide_play_later", paramBoolean);
  }


  public String getUserImageUrl()
  {
    return getString2("user_image_url", "");
  }

  public boolean saveUserImageInfo(String paramString)
  {
    // Both entries go into one BundleParams and are written by a single putAll call, so the url
    // and the save path are stored together; the path is always the PathConstants.USER_IMAGE_PATH
    // constant, never a caller value.
    BundleParams localBundleParams = new BundleParams();
    localBundleParams.putString("user_image_url", paramString);
    localBundleParams.putString("user_image_save_path", PathConstants.USER_IMAGE_PATH);
    return putAll(localBundleParams);
  }

  public String getUserImageSavePath()
  {
    // Falls back to the same constant that saveUserImageInfo writes, so within this class the
    // result is that path whether or not an image was saved.
    return getString2("user_image_save_path", PathConstants.USER_IMAGE_PATH);
  }

  public boolean setVotedUserSurvey(int paramInt)
  {
    return putInt("is_voted_user_survey", paramInt);
  }

  public int getVotedUserSurvey()
  {
    return getInt("is_voted_user_survey", 0);
  }

  public int getKugouPidBackprocess()
  {
    // Both pid getters return -1 when no pid is stored.
    return getInt("kugou_pid_backprocess", -1);
  }

  public boolean setKugouPidBackprocess(int pPid)
  {
    return putInt("kugou_pid_backprocess", pPid);
  }

  public int getKugouPid()
  {
    return getInt("kugou_pid", -1);
  }

  public boolean setKugouPid(int pPid)
  {
    return putInt("kugou_pid", pPid);
  }

  public boolean setFilterPaths(String paramString) {
    return putString("filter_paths", paramString);
  }

  public String getFilterPaths() {
    return getString2("filter_paths", "");
  }

  public boolean isFirstStart(){
    // isFirstStart and isNewInstall both default to true, so a store holding neither key reports a
    // first start and a new install.
    return getBoolean("isFirstStart",true);
  }

  public boolean setFirstStart(boolean paramBoolean){
    return putBoolean("isFirstStart",paramBoolean);
  }

  public boolean isNewInstall(){
    return getBoolean("isNewInstall",true);
  }

  public boolean setNewInstall(boolean paramBoolean){
    return putBoolean("isNewInstall",paramBoolean);
  }

  public long getTodayUseDate(){
    return getLong("todayUseDate",0L);
  }

  public boolean setTodayUseDate(long paramLong){
    return putLong("todayUseDate",paramLong);
  }

  public long getVerifiyDate(){
    // When no date is stored the default is the current time in seconds, computed on each call,
    // e.g. 12345678 ms gives 12345; an unset value therefore moves forward on every read.
    return getLong("verifiyDate", System.currentTimeMillis() / 1000L);
  }

  public boolean setVerifiyDate(long paramLong){
    return putLong("verifiyDate",paramLong);
  }

  public boolean setAppLastLaunchTime(long paramlong){
    return putLong("app_last_launch_time",paramlong);
  }

  public long getAppLastLaunchTime(){
    return getLong("app_last_launch_time",0L);
  }


  public boolean setLastMessagePushContentId(int paramlong){
    return putInt("last_message_push_content_id",paramlong);
  }

  public int getLastMessagePushContentId(){
    return getInt("last_message_push_content_id",0);
  }




  public boolean setPlayerRunning(boolean paramBoolean){
    return putBoolean("player_running",paramBoolean);
  }

  public boolean isPlayerRunning(){
    return getBoolean("player_running",false);
  }

  public boolean setAlarmRunning(boolean paramBoolean){
    return putBoolean("alarm_running",paramBoolean);
  }

  public boolean isAlarmRunning(){
    return getBoolean("alarm_running",false);
  }

  public void setUserThirdPlatform(int paramInt){
    // The result of putInt is discarded, so callers cannot tell whether the write succeeded.
    putInt("user_third_platform", paramInt);
  }

  public int getUserThirdPlatform(){
    return getInt("user_third_platform", 0);
  }

  // Stored as a comma-separated list of song ids
  public void saveNewAddKgSongs(long[] songs) {
    String result = "";
    // An empty array writes nothing, leaving any earlier list in place.
    if (songs.length > 0) {
      for (int i = 0; i < songs.length; i++) {
        result += (songs[i] + ",");
      }
      // Each id is followed by a comma and one more comma is appended, e.g. {5, 7} is stored as
      // "5,7,,".
      putString("new_add_kgsong", result + "," );
    }
  }

  public long[] getNewAddKgSongs(){
    long[] result = null;
    String retStr = getString2("new_add_kgsong", "");
    // A value that is empty or has no comma, such as the single space written by
    // clearNewAddKgSongs, makes the method return null rather than an empty array.
    if (retStr != null && !retStr.equals("") && retStr.contains(",")) {
      // String.split drops trailing empty strings, so "5,7,," splits into ["5", "7"].
      String[] temp = retStr.split(",");
      long[] temp2 = new long[temp.length];
      int num = 0;
      for (int i = 0; i < temp.length; i++) {
        if (temp[i] == "")
          continue;
        try {
          // Parse failures are printed and skipped; num counts only the successful parses.
          temp2[i] = Long.parseLong(temp[i]);
          num++;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Copies the first num entries into an array sized to that count; with "5,7,," this yields
      // {5, 7}.
      result = new long[num];
      for (int i = 0; i < num; i++) {
        result[i] = temp2[i];
      }
    }

    return result;
  }

  public void clearNewAddKgSongs(){
	  // Writes a single space, which getNewAddKgSongs treats as no list because it holds no comma.
	  putString("new_add_kgsong", " ");
  }

  public void setLbsSearchType(int type){
    putInt("lbs_search_typr", type);
  }

  public int getLbsSearchType(){
    // Returns 1 when no type is stored; the key string lbs_search_typr is shared with
    // setLbsSearchType, and any code reading this value must use it exactly.
    return getInt("lbs_search_typr", 1);
  }

  public void setLbsEnable(boolean enable){
    putBoolean("lbs_enable", enable);
  }

  public boolean isLbsEnable(){
    // Reports LBS enabled until false has been stored.
    return getBoolean("lbs_enable", true);
  }

  public void setLbsSexType(int type){
    putInt("lbs_sex_typr", type);
  }

  public int getLbsSexType(){
    return getInt("lbs_sex_typr", 0);
  }



  public void setPlayingBarBgClicked(boolean paramBoolean){
    putBoolean("is_playing_bar_bg_clicked", paramBoolean);
  }

  public boolean isPlayingBarBgClicked(){
    return getBoolean("is_playing_bar_bg_clicked", false);
  }

  public void setLyricToggleClicked(boolean paramBoolean){
    putBoolean("is_btn_lyric_toggle_clicked", paramBoolean);
  }

  public boolean isLyricToggleClicked(){
    return getBoolean("is_btn_lyric_toggle_clicked", false);
  }

  public void setFirstShowFullScreenLyric(boolean paramBoolean){
    putBoolean("is_first_show_full_screen_lyric", paramBoolean);
  }

  public boolean isFirstShowFullScreenLyric(){
    // Both full-screen getters default to true until false has been stored.
    return getBoolean("is_first_show_full_screen_lyric", true);
  }

  public void setShowFullScreenAvatar(boolean paramBoolean){
    putBoolean("show_full_screen_avatar", paramBoolean);
  }

  public boolean isShowFullScreenAvatar(){
    return getBoolean("show_full_screen_avatar", true);
  }




}
