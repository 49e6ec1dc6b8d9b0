/*
 * Static bridge that forwards reads and writes to two playback handles: a primary
 * MusicPlaybackService and a secondary PlaybackRemote, installed through setPlaybackService and
 * setSecondaryService. Most getters ask the primary first. They fall back to the secondary, then
 * to a fixed default or a DeviceCodes value, when the primary is unset, throws, or gives an empty
 * answer. Setters write to one or both handles. Every call into a handle sits in a try block, so
 * failures are swallowed and callers get a default. The class also holds process-wide flags, two
 * string caches and a one-time random draw that decides which statistics kinds this process sends.
 */
package com.zaltatro.android.app.startup;

import com.zaltatro.android.app.config.ServerConfig;

import com.zaltatro.framework.setting.operator.PlaySettings;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.MultiProcessApplication;
import com.zaltatro.android.common.entity.SongDetailInfo;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.download.netstatus.NetStatus;
import com.zaltatro.framework.info.model.DeviceCodes;
import com.zaltatro.framework.user.DeviceInfoSyncResult;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.nettest.NetTestManager;
import com.zaltatro.framework.service.MusicPlaybackService;
import com.zaltatro.framework.service.PlaybackRemote;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerBridge {
    /**
     * Primary handle, consulted first by most getters. Most methods skip it while it is null. The
     * new-download methods near the end call it without a check and rely on the catch block to
     * supply their default.
     */
    private static MusicPlaybackService playbackService;
    /**
     * Secondary handle. Getters use it as a fallback and setters as a second write target. The
     * three lyric methods talk only to this handle.
     */
    private static PlaybackRemote secondaryService;
    /**
     * Cleared whenever either handle is installed; otherwise only setSuspended changes it.
     */
    private static boolean suspended = false;
    private static boolean initialized;
    /**
     * Raw maps read by getCachedValue: the main process reads this one, a support process reads
     * cacheForSubProcess. Values are cast to String on read, so anything else stored here fails at
     * that cast.
     */
    public static ConcurrentHashMap cacheForMainProcess = new ConcurrentHashMap();
    public static ConcurrentHashMap cacheForSubProcess = new ConcurrentHashMap();

    /**
     * Installing a handle, even null, also clears the suspended flag. A null primary makes every
     * primary-only method return its default.
     */
    public static void setPlaybackService(MusicPlaybackService service) {
        PlayerBridge.playbackService = service;
        PlayerBridge.setSuspended(false);
    }

    public static void setSecondaryService(PlaybackRemote service) {
        PlayerBridge.secondaryService = service;
        PlayerBridge.setSuspended(false);
    }

    /**
     * Talks to the secondary only; with no secondary this is a no-op, and an exception is dropped
     * without telling the caller.
     */
    public static void releaseLyric() {
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.releaseLyric();
            }
            catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Same pattern as releaseLyric: secondary only, with errors dropped.
     */
    public static void setLyric(LyricData lyricData) {
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setLyricData(lyricData);
            }
            catch (Exception e) {
                return;
            }
        }
    }

    public static void updateLyricTime(long msec) {
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.updateLyricTime(msec);
            }
            catch (Exception e) {
                return;
            }
        }
    }

    /**
     * True when the primary's getAudioFormat is positive, otherwise when the secondary's
     * getPlayState is positive. For example, primary 0 and secondary 2 gives true, and primary 0
     * with no secondary gives false. An exception from either call gives false.
     */
    public static boolean hasPlaylist() {
        boolean res1 = false;
        boolean res2 = false;
        try {
            if (PlayerBridge.playbackService != null && PlayerBridge.playbackService.getAudioFormat() > 0) {
                res1 = true;
            }
            // The secondary is queried only when the primary answered false and a secondary
            // exists; a true primary result returns at once.
            if (res1 || PlayerBridge.secondaryService == null) return res1;
            if (PlayerBridge.secondaryService.getPlayState() > 0) {
                res2 = true;
            }
            return res2;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Writes 0, null or false into the same setters that applyUserInfo fills, on each handle. Each
     * handle has a single try, so if one setter throws, the rest of that handle's setters are
     * skipped, but the other handle is still reset.
     */
    public static void resetState() {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setRepeatMode(0);
                PlayerBridge.playbackService.setArtist(null);
                PlayerBridge.playbackService.setNickname(null);
                PlayerBridge.playbackService.setAvatarUrl(null);
                PlayerBridge.playbackService.setFavorite(false);
                PlayerBridge.playbackService.setNotificationEnabled(false);
                PlayerBridge.playbackService.setTitle(null);
                PlayerBridge.playbackService.setQuality(null);
                PlayerBridge.playbackService.setFilePath(null);
                PlayerBridge.playbackService.setCoverUrl(null);
                PlayerBridge.playbackService.setSourceNameValue(null);
                PlayerBridge.playbackService.setDownloadEnabled(false);
                PlayerBridge.playbackService.setPlaylistName(null);
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setPlayMode(0);
                PlayerBridge.secondaryService.setSongPath(null);
                PlayerBridge.secondaryService.setNickname(null);
                PlayerBridge.secondaryService.setAvatarUrl(null);
                PlayerBridge.secondaryService.setHash(null);
                PlayerBridge.secondaryService.setFileName(null);
                PlayerBridge.secondaryService.setCoverUrl(null);
                PlayerBridge.secondaryService.setLyricFile(null);
                PlayerBridge.secondaryService.setSongId(null);
                PlayerBridge.secondaryService.setShuffleEnabled(false);
                PlayerBridge.secondaryService.setPath(null);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Ignores a null or disabled info. Otherwise it copies eleven values into a fresh
     * SongDetailInfo and hands it to applyUserInfo, so saving and pushing to the handles happen
     * there.
     */
    public static void setUserInfo(UserPrivateInfoResultInfo info) {
        if (info == null || !info.isEnabled()) return;
        SongDetailInfo songInfo = new SongDetailInfo();
        songInfo.setSortOrder(Integer.valueOf(info.getGender()));
        songInfo.setArtist(info.getBirthday());
        songInfo.setTitle(info.getCity());
        songInfo.setCoverUrl(info.getProvince());
        songInfo.setGenre(info.getQq());
        songInfo.setLanguage(info.getEmail());
        songInfo.setRegion(info.getWebsite());
        songInfo.setFormat(info.getWechat());
        songInfo.setBitrate(info.getHomepage());
        songInfo.setSourceTag(info.getDescription());
        // Selected is true only when getWeibo is exactly "1"; null or any other string gives
        // false.
        songInfo.setSelected("1".equals(info.getWeibo()));
        PlayerBridge.applyUserInfo(songInfo);
    }

    /**
     * The info is saved through CommonUtils before any handle is checked, so it is stored even
     * when neither handle is bound. A null info does nothing.
     */
    public static void applyUserInfo(SongDetailInfo songInfo) {
        if (songInfo == null) return;
        CommonUtils.saveUserInfo(KugouApplication.getAppContext(), songInfo);
        if (PlayerBridge.playbackService != null) {
            try {
                // The primary block reads the same eleven SongDetailInfo getters that setUserInfo
                // fills, except that the download flag is forced rather than read.
                int repeatMode = songInfo.getSortOrder();
                PlayerBridge.playbackService.setRepeatMode(repeatMode);
                String artist = songInfo.getArtist();
                String album = songInfo.getTitle();
                String lyricsPath = songInfo.getCoverUrl();
                boolean favorite = songInfo.isSelected();
                PlayerBridge.playbackService.setArtist(artist);
                PlayerBridge.playbackService.setNickname(album);
                PlayerBridge.playbackService.setAvatarUrl(lyricsPath);
                PlayerBridge.playbackService.setFavorite(favorite);
                PlayerBridge.playbackService.setTitle(songInfo.getGenre());
                PlayerBridge.playbackService.setQuality(songInfo.getLanguage());
                PlayerBridge.playbackService.setFilePath(songInfo.getRegion());
                PlayerBridge.playbackService.setCoverUrl(songInfo.getFormat());
                PlayerBridge.playbackService.setSourceNameValue(songInfo.getBitrate());
                // Forced to false here and in resetState; applyConfig sets the same flag to true.
                PlayerBridge.playbackService.setDownloadEnabled(false);
                PlayerBridge.playbackService.setPlaylistName(songInfo.getSourceTag());
            }
            catch (Exception e) {
                ;
            }
        }
        // Same SongDetailInfo getters as the primary block but different secondary setters.
        // resetState and syncUserInfo rely on this pairing, so change all three together.
        if (PlayerBridge.secondaryService != null) {
            try {
                int playMode = songInfo.getSortOrder();
                PlayerBridge.secondaryService.setPlayMode(playMode);
                String songPath = songInfo.getArtist();
                String albumName = songInfo.getTitle();
                String artistName = songInfo.getCoverUrl();
                PlayerBridge.secondaryService.setSongPath(songPath);
                PlayerBridge.secondaryService.setNickname(albumName);
                PlayerBridge.secondaryService.setAvatarUrl(artistName);
                PlayerBridge.secondaryService.setHash(songInfo.getGenre());
                PlayerBridge.secondaryService.setFileName(songInfo.getLanguage());
                PlayerBridge.secondaryService.setCoverUrl(songInfo.getRegion());
                PlayerBridge.secondaryService.setLyricFile(songInfo.getFormat());
                PlayerBridge.secondaryService.setSongId(songInfo.getBitrate());
                // Forced to false like the primary's download flag; applyConfig sets it to true.
                PlayerBridge.secondaryService.setShuffleEnabled(false);
                PlayerBridge.secondaryService.setPath(songInfo.getSourceTag());
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Needs both primary flags true. A missing or failing primary gives false, and the secondary
     * is never consulted.
     */
    public static boolean isLoggedIn() {
        boolean res1 = false;
        boolean res2 = false;
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.isExpired();
                res2 = PlayerBridge.playbackService.isPrepared();
                if (res1 && res2) {
                    return true;
                }

                return false;
            }
            catch (Exception e) {
                ;
            }
        }

        return false;
    }

    /**
     * The primary's answer wins even when it is false. The secondary is asked only when the
     * primary is unset or threw, and false is returned if neither answers.
     */
    public static boolean isVip() {
        Boolean res1 = null;
        if (res1 == null && PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.isEqualizerOn();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.isSeekable();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 != null) return res1;
        res1 = false;
        return res1;
    }

    /**
     * Each handle has its own try, so a failure on the primary still lets the flag reach the
     * secondary.
     */
    public static void setOfflineMode(boolean offline) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setPaused(offline);
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setPaused(offline);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Takes the primary's value unless it is 0, then the secondary's. For example, primary 3 gives
     * 3 without calling the secondary; primary 0 and secondary 5 gives 5; primary 0 and no
     * secondary gives 0.
     */
    public static int getListSize() {
        int res1 = 0;
        int res2 = 0;
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getAudioFormat();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == 0 && PlayerBridge.secondaryService != null) {
            try {
                res2 = PlayerBridge.secondaryService.getPlayState();
            }
            catch (Exception e) {
                ;
            }
        }
        // When the primary returned non-zero, res2 is still 0 and the primary's value is returned;
        // a negative primary value also counts as non-zero.
        return (res2 != 0) ? res2 : res1;
    }

    /**
     * The primary's value is used unless it is null or "". Then a non-empty secondary value
     * replaces it. For example, primary null and secondary "a" gives "a", and primary null and
     * secondary null gives "".
     */
    public static String getAvatarUrl() {
        String res1 = "";
        String res2 = "";
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getAvatarUrl();
            }
            catch (Exception e) {
                ;
            }
        }
        if (TextUtils.isEmpty(res1) && PlayerBridge.secondaryService != null) {
            try {
                res2 = PlayerBridge.secondaryService.getAvatarUrl();
            }
            catch (Exception e) {
                ;
            }
        }
        // A non-empty secondary result wins; otherwise the primary's value, possibly null, is kept
        // until the null check below.
        res1 = TextUtils.isEmpty(res2) ? res1 : res2;
        if (res1 == null) {
            res1 = "";
        }
        return res1;
    }

    /**
     * Falls back to the secondary only when the primary result is empty. Unlike getAvatarUrl, there
     * is no null normalization, so a null from the secondary is returned as is.
     */
    public static String getNickname() {
        // With neither handle bound, the initial "" is what the caller gets.
        String res1 = "";
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getNickname();
            }
            catch (Exception e) {
                ;
            }
        }
        if (TextUtils.isEmpty(res1) && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getNickname();
            }
            catch (Exception e) {
                ;
            }
        }
        return res1;
    }

    /**
     * Asks the primary only; false when it is unset or throws.
     */
    public static boolean isFirstRunAfterUpgrade() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.isFirstRunAfterUpgrade();
            }
            catch (Exception e) {
                ;
            }
        }

        return false;
    }

    /**
     * True when PlaybackManager.loaded is set or the primary reports true through
     * isFirstRunAfterUpgrade.
     */
    public static boolean isFirstStart() {
        // Building this log message calls isFirstRunAfterUpgrade, so the primary may be queried twice per
        // call. The second query is skipped when loaded is already true.
        LogUtil.logInfo("555", new StringBuilder("isFirstStart :").append(PlaybackManager.loaded).append(" / ").append(PlayerBridge.isFirstRunAfterUpgrade()).toString());
        boolean res1 = PlaybackManager.loaded || PlayerBridge.isFirstRunAfterUpgrade();
        return res1;
    }

    /**
     * Falls back to PlaySettings' getPlayMode both when there is no primary and when the primary
     * call throws.
     */
    public static int getPreviousVersionCode() {
        int res1;
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getPreviousVersionCode();
            }
            catch (Exception e) {
                return PlaySettings.getInstance().getPlayMode();
            }
        } else {
            res1 = PlaySettings.getInstance().getPlayMode();
        }
        return res1;
    }

    /**
     * Same fallback rules as getAvatarUrl: a non-empty secondary result wins, and null becomes "".
     */
    public static String getAccount() {
        // Reads the primary's getTempPath and, as fallback, the secondary's getArtistName.
        String res1 = "";
        String res2 = "";
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getTempPath();
            }
            catch (Exception e) {
                ;
            }
        }
        if (TextUtils.isEmpty(res1) && PlayerBridge.secondaryService != null) {
            try {
                res2 = PlayerBridge.secondaryService.getArtistName();
            }
            catch (Exception e) {
                ;
            }
        }
        res1 = TextUtils.isEmpty(res2) ? res1 : res2;
        if (res1 == null) res1 = "";
        return res1;
    }

    /**
     * Writes only to the primary's setNotificationEnabled, the same flag resetState clears to
     * false.
     */
    public static void setShowLyric(boolean show) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setNotificationEnabled(show);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Writes only the primary. If this sets an empty value, getAvatarUrl then falls through to the
     * secondary's stored value.
     */
    public static void setAvatarUrl(String avatarUrl) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setAvatarUrl(avatarUrl);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Reads the flag that setConfigArrived writes on the primary; false without a primary or on
     * failure.
     */
    public static boolean isConfigArrived() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.isConfigArrived();
            }
            catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Returns the primary's isNetworkAvailable; false when the primary is unset or throws.
     */
    public static boolean isReady() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.isNetworkAvailable();
            }
            catch (Exception e) {
                ;
            }
        }

        return false;
    }

    /**
     * This getter and isChinaIpFlag read the primary's flags written by setChinaIpChecked and
     * setChinaIpFlag. Both return false without a primary.
     */
    public static boolean isChinaIpChecked() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.isChinaIpChecked();
            }
            catch (Exception e) {
                ;
            }
        }

        return false;
    }

    public static boolean isChinaIpFlag() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.isChinaIpFlag();
            }
            catch (Exception e) {
                ;
            }
        }

        return false;
    }

    public static void setAppInBackground(boolean inBackground) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setAppInBackground(inBackground);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Unlike the other boolean getters here, the default is true: a missing primary or a failing
     * call allows network use, and the failure's stack trace is printed.
     */
    public static boolean isNetworkAllowed() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.isNetworkAllowed();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static void refreshNetworkState() {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.refreshNetworkState();
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Returns the primary's isReady; false when it is unset or throws.
     */
    public static boolean isDownloaded() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.isReady();
            }
            catch (Exception e) {
                ;
            }
        }

        return false;
    }

    /**
     * Returns the primary's isVip; false when it is unset or throws.
     */
    public static boolean isLocal() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.isVip();
            }
            catch (Exception e) {
                ;
            }
        }

        return false;
    }

    /**
     * Returns -1 when there is no primary or the call fails, a value no real process id takes.
     */
    public static int getBackProcessPid() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.getBackProcessPid();
            }
            catch (Exception e) {
                ;
            }
        }

        return -1;
    }

    /**
     * Returns "" when the primary is unavailable, never null from the fallback path.
     */
    public static String getStatSessionId() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.getStatSessionId();
            }
            catch (Exception e) {
                ;
            }
        }

        return "";
    }

    /**
     * Reads the counter that advanceStatReportCounter moves on the primary; 0 when unavailable.
     */
    public static int getStatReportCounter() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.getStatReportCounter();
            }
            catch (Exception e) {
                ;
            }
        }

        return 0;
    }

    public static void advanceStatReportCounter() {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.advanceStatReportCounter();
            }
            catch (Exception e) {
                ;
            }
        }
    }

    public static void setChinaIpFlag(boolean chinaIpFlag) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setChinaIpFlag(chinaIpFlag);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    public static void setChinaIpChecked(boolean checked) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setChinaIpChecked(checked);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Reads the primary's count, which resetCompletedPlayCount clears; 0 when unavailable.
     */
    public static int getCompletedPlayCount() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.getCompletedPlayCount();
            }
            catch (Exception e) {
                ;
            }
        }

        return 0;
    }

    /**
     * Resets the count read by getExposureCount; a no-op without a primary.
     */
    public static void resetExposureCount() {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.resetExposureCount();
            }
            catch (Exception e) {
                ;
            }
        }
    }

    public static int getExposureCount() {
        if (PlayerBridge.playbackService != null) {
            try {
                return PlayerBridge.playbackService.getExposureCount();
            }
            catch (Exception e) {
                ;
            }
        }

        return 0;
    }

    /**
     * Forwards to the primary only; a no-op without one.
     */
    public static void addSearchCount() {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.addSearchCount();
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Forwards to the primary only; a no-op without one.
     */
    public static void setCacheEnabled(boolean enabled) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setCacheEnabled(enabled);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * One drawn result per statistics kind, indexed by the kind number passed to
     * isStatisticsPicked.
     */
    private static final boolean[] statisticsPicked = new boolean[4];
    /**
     * Set after the first draw so the four results stay fixed for the rest of the process.
     */
    private static boolean statisticsPickDone;

    /**
     * Whether this client sends a sampled kind of statistics (0 play, 1 buffer, 2 library,
     * 3 the rest): each kind is drawn once per process with the server config's percentage.
     */
    private static synchronized boolean isStatisticsPicked(int kind) {
        // Server config percentages are read only on the first call. A later config change does
        // not alter this process's results, and synchronized keeps two threads from drawing at
        // once.
        if (!statisticsPickDone) {
            ServerConfig config = ServerConfig.getInstance();
            statisticsPicked[0] = CommonUtils.pickByPercent(config.getPlayStatisPickPercent());
            statisticsPicked[1] = CommonUtils.pickByPercent(config.getCacheStatisPickPercent());
            statisticsPicked[2] = CommonUtils.pickByPercent(config.getBehaviorStatisPercent());
            statisticsPicked[3] = CommonUtils.pickByPercent(config.getStatisPickPercent());
            statisticsPickDone = true;
        }
        // A kind outside 0 to 3 throws ArrayIndexOutOfBoundsException; the four public wrappers
        // pass only 0 to 3.
        return statisticsPicked[kind];
    }

    public static boolean isPlayStatisticsEnabled() {
        return isStatisticsPicked(0);
    }

    public static boolean isBufferStatisticsEnabled() {
        return isStatisticsPicked(1);
    }

    public static boolean isLibraryStatisticsEnabled() {
        return isStatisticsPicked(2);
    }

    public static boolean isInSample() {
        return isStatisticsPicked(3);
    }

    /**
     * Writes the flag that isConfigArrived reads back from the primary.
     */
    public static void setConfigArrived(boolean arrived) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setConfigArrived(arrived);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Pushes only the first five values that applyUserInfo writes and does not save through
     * CommonUtils. A null songInfo throws inside each try, so nothing is written and no error
     * reaches the caller.
     */
    public static void syncUserInfo(SongDetailInfo songInfo) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setRepeatMode(songInfo.getSortOrder());
                PlayerBridge.playbackService.setNickname(songInfo.getTitle());
                PlayerBridge.playbackService.setArtist(songInfo.getArtist());
                PlayerBridge.playbackService.setAvatarUrl(songInfo.getCoverUrl());
                PlayerBridge.playbackService.setFavorite(songInfo.isSelected());
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setPlayMode(songInfo.getSortOrder());
                PlayerBridge.secondaryService.setNickname(songInfo.getTitle());
                PlayerBridge.secondaryService.setSongPath(songInfo.getArtist());
                PlayerBridge.secondaryService.setAvatarUrl(songInfo.getCoverUrl());
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * This counter method and the two after it print the stack trace on failure instead of
     * silently dropping it.
     */
    public static void addDailyEventCount() {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.addDailyEventCount();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addPageViewCount() {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.addPageViewCount();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void resetCompletedPlayCount() {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.resetCompletedPlayCount();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards only when NetTestManager.recordFailure returns true for this url and status.
     * Without a primary, recordFailure is not called at all.
     */
    public static void reportNetStatus(String url, NetStatus netStatus, boolean isDownload) {
        if(playbackService != null) {
            try {
                if(NetTestManager.recordFailure(url, netStatus, isDownload)){
                    // The status crosses as its enum ordinal, so reordering NetStatus constants
                    // changes the number the primary receives.
                    playbackService.reportNetStatus(url, netStatus.ordinal(), isDownload);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the flag to the primary's setEqualizerEnabled only; the secondary is not touched.
     */
    public static void setMute(boolean mute) {
        if(playbackService != null) {
            try {
                playbackService.setEqualizerEnabled(mute);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A plain static flag; setPlaybackService and setSecondaryService also clear it.
     */
    public static void setSuspended(boolean suspended) {
        PlayerBridge.suspended = suspended;
    }

    public static boolean isSuspended() {
        return PlayerBridge.suspended;
    }

    /**
     * A plain static flag that nothing in this class sets; it starts false.
     */
    public static void setInitialized(boolean initialized) {
        PlayerBridge.initialized = initialized;
    }

    public static boolean isInitialized() {
        return PlayerBridge.initialized;
    }

    /**
     * Reads the primary's getOwnerName, falling back to the secondary's getFileName when that is
     * null or empty. For example, "5" with a non-empty list gives 5, an empty string gives 0, and
     * "abc" fails to parse and gives 66530.
     */
    public static int getQualityLevel() {
        int res1 = 66530;
        String res2 = null;
        if (PlayerBridge.playbackService != null) {
            try {
                res2 = PlayerBridge.playbackService.getOwnerName();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res2 == null || "".equals(res2)) && PlayerBridge.secondaryService != null) {
            try {
                res2 = PlayerBridge.secondaryService.getFileName();
            }
            catch (Exception e) {
                ;
            }
        }
        try {
            // With an empty list a fixed code is reported instead of the stored one
            if (PlayerBridge.getListSize() == 0) res2 = "65530";
            // Null or "" is parsed as "0"; any NumberFormatException lands in the catch and yields
            // 66530.
            res1 = Integer.parseInt((res2 != null && !"".equals(res2)) ? res2 : "0");
        }
        catch (Exception e) {
            res1 = 66530;
        }
        return res1;
    }

    /**
     * Saving while listening (the AUTO_DOWNLOAD_SONG setting) is open to signed-in VIP users above
     * levels 3 and 4: not signed in (65530), a plain user (0), levels 3 and 4 and an unreadable
     * level (66530) may not.
     */
    public static boolean canAutoDownloadSong() {
        int level = getQualityLevelStrict();
        return level > 0 && level != 3 && level != 4 && level < 65530;
    }

    /**
     * Same lookup as getQualityLevel, but it also forces the list-empty code when isAutoPlay is
     * false. For example, stored "6" with a non-empty list and autoplay off gives 65530.
     */
    public static int getQualityLevelStrict() {
        int res1 = 66530;
        String res2 = null;
        if (PlayerBridge.playbackService != null) {
            try {
                res2 = PlayerBridge.playbackService.getOwnerName();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res2 == null || "".equals(res2)) && PlayerBridge.secondaryService != null) {
            try {
                res2 = PlayerBridge.secondaryService.getFileName();
            }
            catch (Exception e) {
                ;
            }
        }
        try {
            // Either condition replaces the stored code with "65530"; isAutoPlay is evaluated only
            // when the list is non-empty.
            if (PlayerBridge.getListSize() == 0 || !PlayerBridge.isAutoPlay()) res2 = "65530";
            res1 = Integer.parseInt((res2 != null && !"".equals(res2)) ? res2 : "0");
        }
        catch (Exception e) {
            res1 = 66530;
        }
        return res1;
    }

    /**
     * Takes the primary's getMime or, when that is empty, the secondary's getLyricFile. It parses
     * the text as "yyyy-MM-dd HH:mm:ss" in the zone TimeZone resolves for "CST" and returns epoch
     * milliseconds as a string.
     */
    public static String getStartTime() {
        String res1 = "0";
        try {
            if (PlayerBridge.playbackService != null) res1 = PlayerBridge.playbackService.getMime();
            if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
                res1 = PlayerBridge.secondaryService.getLyricFile();
            }
            // An empty result becomes "0", which the date parse rejects, so the catch returns "0".
            if (res1 == null || "".equals(res1)) res1 = "0";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("CST"));
            Date date = format.parse(res1);
            res1 = String.valueOf(date.getTime());
        }
        catch (Exception e) {
            // Returns whatever res1 held when the failure occurred. An unparsable stored string
            // comes back unchanged, and if the secondary call threw, its null or "" is returned as
            // is.
            return res1;
        }

        return res1;
    }

    /**
     * Same conversion as getStartTime, reading the primary's getBackupUrl and the secondary's
     * getSongId, with the same raw-string return on failure.
     */
    public static String getEndTime() {
        String res1 = "0";
        try {
            if (PlayerBridge.playbackService != null) res1 = PlayerBridge.playbackService.getBackupUrl();
            if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
                res1 = PlayerBridge.secondaryService.getSongId();
            }
            if (res1 == null || "".equals(res1)) res1 = "0";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("CST"));
            Date date = format.parse(res1);
            res1 = String.valueOf(date.getTime());
        }
        catch (Exception e) {
            return res1;
        }

        return res1;
    }

    /**
     * Unlike getStartTime and getEndTime, the stored string is returned without date conversion;
     * "0" when both handles give nothing.
     */
    public static String getCreateTime() {
        String res1 = null;
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getReferer();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getQuality();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null || "".equals(res1)) res1 = "0";

        return res1;
    }

    /**
     * Copies eleven sync fields into each handle through different setter names per handle.
     * Several primary setters here are read back by same-named getters below, such as getMime in
     * getStartTime, getBackupUrl in getEndTime and getReferer in getCreateTime.
     */
    public static void applyConfig(DeviceInfoSyncResult syncResult) {
        if (syncResult == null) return;
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setHash(syncResult.productId);
                PlayerBridge.playbackService.setAlbumId(syncResult.productType);
                PlayerBridge.playbackService.setSongId(syncResult.quality);
                PlayerBridge.playbackService.setPlaylistToken(syncResult.firstFlag);
                PlayerBridge.playbackService.setOwner(syncResult.secondFlag);
                PlayerBridge.playbackService.setReferer(syncResult.thirdFlag);
                PlayerBridge.playbackService.setSignature(syncResult.userName);
                PlayerBridge.playbackService.setMime(syncResult.startTime);
                PlayerBridge.playbackService.setBackupUrl(syncResult.endTime);
                PlayerBridge.playbackService.setStatus(syncResult.fourthFlag);
                PlayerBridge.playbackService.setErrorMessage(syncResult.fifthFlag);
                // Forced true here, while applyUserInfo and resetState set the same flag false, so
                // the last of these calls decides its value.
                PlayerBridge.playbackService.setDownloadEnabled(true);
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setQuality(syncResult.productId);
                PlayerBridge.secondaryService.setBitrate(syncResult.productType);
                PlayerBridge.secondaryService.setFormat(syncResult.quality);
                PlayerBridge.secondaryService.setSource(syncResult.firstFlag);
                PlayerBridge.secondaryService.setUrl(syncResult.secondFlag);
                PlayerBridge.secondaryService.setExtra(syncResult.thirdFlag);
                PlayerBridge.secondaryService.setTitle(syncResult.userName);
                PlayerBridge.secondaryService.setSinger(syncResult.startTime);
                PlayerBridge.secondaryService.setGenre(syncResult.endTime);
                PlayerBridge.secondaryService.setTag(syncResult.fourthFlag);
                PlayerBridge.secondaryService.setNote(syncResult.fifthFlag);
                // Forced true, the opposite of the false written by applyUserInfo and resetState.
                PlayerBridge.secondaryService.setShuffleEnabled(true);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Starts from the DeviceCodes value. A successful primary call replaces it even with null or
     * "", which then triggers the secondary fallback. If the primary throws, the DeviceCodes value
     * is kept and the secondary is asked only when that value is empty.
     */
    public static String getMachineId() {
        String res1 = DeviceCodes.getSourceCode();
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getCurrentTitle();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getTitle();
            }
            catch (Exception e) {
                ;
            }
        }
        // Final fallback, so a null is returned only if DeviceCodes itself returns one.
        if (res1 == null || "".equals(res1)) res1 = DeviceCodes.getSourceCode();

        return res1;
    }

    /**
     * Same three-step lookup as getMachineId: primary getCurrentAlbum, secondary getExtra, then
     * DeviceCodes.
     */
    public static String getDeviceName() {
        String res1 = DeviceCodes.getQualityCode();
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getCurrentAlbum();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getExtra();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null || "".equals(res1)) res1 = DeviceCodes.getQualityCode();

        return res1;
    }

    /**
     * Same three-step lookup. The result is true only for the exact string "1", so "true" or " 1"
     * gives false.
     */
    public static boolean isAutoLogin() {
        String res1 = DeviceCodes.getModeCode();
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getFilePath();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getGenre();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null || "".equals(res1)) res1 = DeviceCodes.getModeCode();

        return res1.equals("1");
    }

    /**
     * Writes the same two setters that applyConfig fills from the sync result's userName, so
     * whichever call runs last decides the stored value.
     */
    public static void setAccount(String account) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setSignature(account);
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setTitle(account);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Same three-step lookup with primary getQuality, secondary getStatus and DeviceCodes'
     * getErrorCode.
     */
    public static String getGuid() {
        String res1 = DeviceCodes.getErrorCode();
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getQuality();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getStatus();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null || "".equals(res1)) res1 = DeviceCodes.getErrorCode();

        return res1;
    }

    /**
     * Same "1"-only rule as isAutoLogin, reading the primary's getHash, which applyConfig writes
     * from productId.
     */
    public static boolean isSyncEnabled() {
        String res1 = DeviceCodes.getStatusCode();
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getHash();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getSinger();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null || "".equals(res1)) res1 = DeviceCodes.getStatusCode();

        return res1.equals("1");
    }

    /**
     * Same "1"-only rule, reading the primary's getAlbumId, which applyConfig writes from
     * productType.
     */
    public static boolean isTrialMode() {
        String res1 = DeviceCodes.getRetryCode();
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getAlbumId();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getTag();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null || "".equals(res1)) res1 = DeviceCodes.getRetryCode();

        return res1.equals("1");
    }

    /**
     * Returns the primary's getSongId, which applyConfig writes from the sync quality field, then
     * the secondary's getNote, then DeviceCodes.
     */
    public static String getDownloadPath() {
        String res1 = DeviceCodes.getTimeoutSeconds();
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getSongId();
            }
            catch (Exception e) {
                ;
            }
        }
        if ((res1 == null || "".equals(res1)) && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getNote();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null || "".equals(res1)) res1 = DeviceCodes.getTimeoutSeconds();

        return res1;
    }

    /**
     * There is no null check; with no primary the resulting NullPointerException is caught and
     * false is returned. The secondary is never consulted for the new-download set.
     */
    public static boolean isNewDownload(long songId) {
        boolean result = false;
        try {
            result = PlayerBridge.playbackService.isNewDownload(songId);
            return result;
        }
        catch (Exception e) {
            return result;
        }
    }

    /**
     * Same unchecked call as isNewDownload; without a primary the add is silently dropped.
     */
    public static void addNewDownload(long songId) {
        try {
            PlayerBridge.playbackService.addNewDownload(songId);
        }
        catch (Exception e) {
            ;
        }
    }

    public static void removeNewDownload(long songId) {
        try {
            PlayerBridge.playbackService.removeNewDownload(songId);
        }
        catch (Exception e) {
            ;
        }
    }

    public static void clearNewDownloads() {
        try {
            PlayerBridge.playbackService.clearNewDownloads();
        }
        catch (Exception e) {
            ;
        }
    }

    /**
     * Returns 0 when the primary is unset or the call fails.
     */
    public static int getNewDownloadCount() {
        int result = 0;
        try {
            result = PlayerBridge.playbackService.getNewDownloadCount();
            return result;
        }
        catch (Exception e) {
            return result;
        }
    }

    /**
     * Acts as an OR: the secondary's isReady is asked whenever the primary gave false, was unset
     * or threw.
     */
    public static boolean isHighQuality() {
        boolean res1 = false;
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.isDownloaded();
            }
            catch (Exception e) {
                ;
            }
        }
        if (!res1 && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.isReady();
            }
            catch (Exception e) {
                ;
            }
        }
        return res1;
    }

    /**
     * The primary's answer wins even when false; the secondary's isOnline is used only when the
     * primary is unset or threw. getQualityLevelStrict depends on this result.
     */
    public static boolean isAutoPlay() {
        Boolean res1 = null;
        if (res1 == null && PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.isOffline();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.isOnline();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 != null) return res1;
        res1 = false;
        return res1;
    }

    /**
     * Writes the flag to the primary's setRetryEnabled and the secondary's setMuted, each in its
     * own try.
     */
    public static void setWifiOnly(boolean wifiOnly) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setRetryEnabled(wifiOnly);
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setMuted(wifiOnly);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Same primary-wins rule as isAutoPlay, using the primary's isSeeking and the secondary's
     * isBuffering.
     */
    public static boolean isHighQuality2() {
        Boolean res1 = null;
        if (res1 == null && PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.isSeeking();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.isBuffering();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 != null) return res1;
        res1 = false;
        return res1;
    }

    /**
     * Writes to the primary's setPrivate and the secondary's setRepeatEnabled independently.
     */
    public static void setAutoNext(boolean autoNext) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setPrivate(autoNext);
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setRepeatEnabled(autoNext);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Only null triggers the fallback here, so an empty string from the primary is returned
     * without asking the secondary; null at the end becomes "".
     */
    public static String getLastSong() {
        String res1 = null;
        if (PlayerBridge.playbackService != null) {
            try {
                res1 = PlayerBridge.playbackService.getPlaylistToken();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null && PlayerBridge.secondaryService != null) {
            try {
                res1 = PlayerBridge.secondaryService.getCurrentLyric();
            }
            catch (Exception e) {
                ;
            }
        }
        if (res1 == null) res1 = "";

        return res1;
    }

    /**
     * Writes to the primary's setUserName and the secondary's setStatus, each in its own try.
     */
    public static void setLastPlayed(String lastPlayed) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.setUserName(lastPlayed);
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setStatus(lastPlayed);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Returns "" only when this process is neither the main nor a support process. A missing key
     * returns null, and a null key makes ConcurrentHashMap.get throw.
     */
    public static String getCachedValue(String key) {
        String result = "";
        if (MultiProcessApplication.isMainProcess()) {
            result = (String) PlayerBridge.cacheForMainProcess.get(key);
        } else if (MultiProcessApplication.isSupportProcess()) {
            result = (String) PlayerBridge.cacheForSubProcess.get(key);
        }
        return result;
    }

    /**
     * Sent to both handles independently, so one failing does not stop the other from recording.
     */
    public static void recordSetting(String key, String value) {
        if (PlayerBridge.playbackService != null) {
            try {
                PlayerBridge.playbackService.recordSetting(key, value);
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.recordSetting(key, value);
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * When a secondary is bound its answer overwrites the primary's, even if the primary said
     * true. The primary's result survives only when there is no secondary or its call throws.
     */
    public static boolean isSettingEnabled(String key) {
        boolean result = false;
        if (PlayerBridge.playbackService != null) {
            try {
                result = PlayerBridge.playbackService.hasSong(key);
            }
            catch (Exception e) {
                ;
            }
        }
        if (PlayerBridge.secondaryService != null) {
            try {
                result = PlayerBridge.secondaryService.checkPath(key);
            }
            catch (Exception e) {
                ;
            }
        }
        return result;
    }

    /**
     * Goes to the secondary's setLyricPath only; a no-op without a secondary.
     */
    public static void setExtra(String key, String value) {
        if (PlayerBridge.secondaryService != null) {
            try {
                PlayerBridge.secondaryService.setLyricPath(key, value);
            }
            catch (Exception e) {
                ;
            }
        }
    }

}
