/*
 * Holds in-process state behind the BackProcessStub interface for one AppStartup, which creates it
 * and hands it out through getSettings(). Most members are setter and getter pairs or get,
 * increment and reset counters over private fields, and a pair is matched by the field it shares,
 * not by its name: setTitle, for instance, feeds getOwnerName. Some members delegate instead, to
 * NetworkStateManager, NetTestManager, PlaybackStatEvent, CommonUtils or StatUtils. The
 * new-download members edit the owner's pendingSongIds, and recordSetting and hasSong share the
 * static PlayerBridge.cacheForMainProcess map.
 */
package com.zaltatro.android.app.startup;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.NetworkStateManager;
import com.zaltatro.framework.download.netstatus.NetStatus;
import com.zaltatro.framework.nettest.NetTestManager;
import com.zaltatro.framework.service.BackProcessStub;
import com.zaltatro.framework.statistics.easytrace.StatUtils;
import com.zaltatro.framework.statistics.report.BaseStatReport;
import com.zaltatro.framework.statistics.report.PlaybackStatEvent;

public final class StatisticsConfig extends BackProcessStub {
		
		public StatisticsConfig(AppStartup controller) {
			owner = controller;
		}
		
		final AppStartup owner;

		@Override
		public void setChinaIpChecked(boolean value) {
			chinaIpChecked = value;
		}
		@Override
		public boolean isChinaIpChecked() {
			return chinaIpChecked;
		}
		private boolean chinaIpChecked;
		
		@Override
		public boolean isChinaIpFlag() {
			return chinaIpFlag;
		}
		@Override
		public void setChinaIpFlag(boolean value) {
			chinaIpFlag = value;
		}
		private boolean chinaIpFlag;

		@Override
		public boolean isConfigArrived() {
			return configArrived;
		}
		@Override
		public void setConfigArrived(boolean value) {
			configArrived = value;
		}
		
		private boolean configArrived;
		
		/**
		 * isReady() returns the flag written by setEqualizerEnabled(); false until then.
		 */
		@Override
		public boolean isReady() {
			return crashReportEnabled;
		}
		@Override
		public void setEqualizerEnabled(boolean value) {
			crashReportEnabled = value;
		}
		
		private boolean crashReportEnabled;
		
		/**
		 * isSeeking() reads what setShuffle() stores.
		 */
		@Override
		public boolean isSeeking() {
			return updateEnabled;
		}
		@Override
		public void setShuffle(boolean value) {
			updateEnabled = value;
		}
		
		private boolean updateEnabled;
		
		/**
		 * isCached() reads what setCacheEnabled() stores.
		 */
		@Override
		public boolean isCached() {
			return silentInstall;
		}
		@Override
		public void setCacheEnabled(boolean value) {
			silentInstall = value;
		}
		
		private boolean silentInstall;
		
		/**
		 * getBufferingState() returns the setPlayModeValue() argument, 0 until set.
		 */
		@Override
		public int getBufferingState() {
			return networkType;
		}
		@Override
		public void setPlayModeValue(int value) {
			networkType = value;
		}
		
		private int networkType;
		
		/**
		 * isPrepared() reads setNotificationEnabled(), which AppStartup.applyPreferences() sets to
		 * false at startup.
		 */
		@Override
		public boolean isPrepared() {
			return loggedIn;
		}
		@Override
		public void setNotificationEnabled(boolean value) {
			loggedIn = value;
		}
		
		private boolean loggedIn;
		/**
		 * Declared here but used only by setPaused() and isEqualizerOn() at the end of the class.
		 */
		private boolean pushEnabled = false;

		/**
		 * getAudioFormat() returns the setRepeatMode() argument.
		 */
		@Override
		public int getAudioFormat() {
			return retryCount;
		}
		@Override
		public void setRepeatMode(int value) {
			retryCount = value;
		}
		
		private int retryCount;
		
		/**
		 * getDisplayName() returns the setPlaylistName() argument.
		 */
		@Override
		public String getDisplayName() {
			return deviceKey;
		}
		@Override
		public void setPlaylistName(String value) {
			deviceKey = value;
		}
		
		private String deviceKey;
		
		/**
		 * getTempPath() returns the setArtist() argument.
		 */
		@Override
		public String getTempPath() {
			return imei;
		}
		@Override
		public void setArtist(String value) {
			imei = value;
		}
		
		private String imei;
		
		@Override
		public String getNickname() {
			return nickname;
		}
		/**
		 * applyPreferences() stores a formatted percentage here; getNickname() returns it.
		 */
		@Override
		public void setNickname(String value) {
			nickname = value;
		}
		
		private String nickname;
		
		@Override
		public String getAvatarUrl() {
			return avatarUrl;
		}
		@Override
		public void setAvatarUrl(String value) {
			// applyPreferences() writes a percentage here; getAvatarUrl() reads it back.
			avatarUrl = value;
		}
		
		private String avatarUrl;
		
		/**
		 * isExpired() reads what setFavorite() stores.
		 */
		@Override
		public boolean isExpired() {
			return shortcutCreated;
		}
		@Override
		public void setFavorite(boolean value) {
			shortcutCreated = value;
		}
		
		private boolean shortcutCreated;
		
		/**
		 * getOwnerName() returns the setTitle() value, a formatted percentage once
		 * applyPreferences() has run.
		 */
		@Override
		public String getOwnerName() {
			return userAgent;
		}
		@Override
		public void setTitle(String value) {
			userAgent = value;
		}
		
		private String userAgent;
		
		/**
		 * getSignature() returns the setQuality() value.
		 */
		@Override
		public String getSignature() {
			return osVersion;
		}
		@Override
		public void setQuality(String value) {
			osVersion = value;
		}
		
		private String osVersion;
		
		/**
		 * getMime() returns what setFilePath() stored; setMime() writes a different field, read by
		 * getSourceName().
		 */
		@Override
		public String getMime() {
			return deviceModel;
		}
		@Override
		public void setFilePath(String value) {
			deviceModel = value;
		}
		
		private String deviceModel;
		
		/**
		 * getBackupUrl() returns the setCoverUrl() value; setBackupUrl() instead feeds getHash().
		 */
		@Override
		public String getBackupUrl() {
			return brand;
		}
		@Override
		public void setCoverUrl(String value) {
			brand = value;
		}
		
		private String brand;
		
		/**
		 * getReferer() returns the setSourceNameValue() value; setReferer() instead feeds
		 * getFilePath().
		 */
		@Override
		public String getReferer() {
			return resolution;
		}
		@Override
		public void setSourceNameValue(String value) {
			resolution = value;
		}
		
		private String resolution;
		
		@Override
		public int getPreviousVersionCode() {
			return previousVersionCode;
		}
		@Override
		public void setPreviousVersionCode(int value) {
			// On upgrade this receives the previous version code, which getPreviousVersionCode()
			// returns.
			previousVersionCode = value;
		}
		
		private int previousVersionCode;
		
		@Override
		public boolean isFirstRunAfterUpgrade() {
			return firstRunAfterUpgrade;
		}
		@Override
		public void setFirstRunAfterUpgrade(boolean value) {
			// Set to true only on upgrade; read through isFirstRunAfterUpgrade().
			firstRunAfterUpgrade = value;
		}
		
		private boolean firstRunAfterUpgrade;
		
		/**
		 * Computed on every call from NetworkStateManager.isInactive(); no field stands behind it.
		 */
		@Override
		public boolean isNetworkAllowed() {
			return NetworkStateManager.getInstance().isInactive();
		}
		/**
		 * Stores nothing here and passes the value straight to the static
		 * PlaybackStatEvent.setEnabled().
		 */
		@Override
		public void setVisible(boolean value) {
			PlaybackStatEvent.setEnabled(value);
		}

		/**
		 * The same refresh that start2() performs during startup.
		 */
		@Override
		public void refreshNetworkState() {
			NetworkStateManager.getInstance().refresh();
		}

		@Override
		public int getBackProcessPid() {
			return backProcessPid;
		}
		@Override
		public void setBackProcessPid(int value) {
			backProcessPid = value;
		}
		
		private int backProcessPid;

		/**
		 * Fetched from StatUtils on every call, using the application context rather than the
		 * owner's.
		 */
		@Override
		public String getStatSessionId() {
			return StatUtils.getOrCreateId(KugouApplication.getAppContext());
		}
		/**
		 * The counter is the static BaseStatReport.counter, shared beyond this instance;
		 * advanceStatReportCounter() adds one to it.
		 */
		@Override
		public int getStatReportCounter() {
			return BaseStatReport.counter;
		}
		@Override
		public void advanceStatReportCounter() {
			BaseStatReport.counter++;
		}
		
		/**
		 * The counters below follow one pattern: an add method increments, a reset method sets 0,
		 * the getter reads. Example: two addDailyEventCount() calls give 2, and
		 * resetDailyEventCount() brings it back to 0.
		 */
		@Override
		public int getDailyEventCount() {
			return dailyEventCount;
		}
		@Override
		public void addDailyEventCount() {
			dailyEventCount++;
		}
		@Override
		public void resetDailyEventCount() {
			dailyEventCount = 0;
		}
		
		private int dailyEventCount;
		
		/**
		 * getCurrentIndex() reads a counter that pausePlayback() increments and resumePlayback()
		 * resets.
		 */
		@Override
		public int getCurrentIndex() {
			return sessionEventCount;
		}
		@Override
		public void pausePlayback() {
			sessionEventCount++;
		}
		@Override
		public void resumePlayback() {
			sessionEventCount = 0;
		}
		
		private int sessionEventCount;
		
		@Override
		public int getPageViewCount() {
			return pageViewCount;
		}
		@Override
		public void addPageViewCount() {
			pageViewCount++;
		}
		@Override
		public void resetPageViewCount() {
			pageViewCount = 0;
		}
		
		private int pageViewCount;
		
		/**
		 * getVolume() reads a counter that clearPlaylist() increments and saveState() resets.
		 */
		@Override
		public int getVolume() {
			return errorCount;
		}
		@Override
		public void clearPlaylist() {
			errorCount++;
		}
		@Override
		public void saveState() {
			errorCount = 0;
		}
		
		private int errorCount;
		
		/**
		 * getQueueSize() reads a counter that releaseAudio() increments and showNotification()
		 * resets.
		 */
		@Override
		public int getQueueSize() {
			return clickCount;
		}
		@Override
		public void showNotification() {
			clickCount = 0;
		}
		@Override
		public void releaseAudio() {
			clickCount++;
		}
		
		private int clickCount;
		
		@Override
		public int getExposureCount() {
			return exposureCount;
		}
		@Override
		public void addExposure() {
			exposureCount++;
		}
		@Override
		public void resetExposureCount() {
			exposureCount = 0;
		}
		
		private int exposureCount;
		
		@Override
		public int getCompletedPlayCount() {
			return playCount;
		}
		@Override
		public void addCompletedPlayCount() {
			playCount++;
		}
		@Override
		public void resetCompletedPlayCount() {
			playCount = 0;
		}
		
		private int playCount;
		
		/**
		 * getAudioSessionId() reads the counter driven by addDownloadCount() and
		 * resetDownloadCount().
		 */
		@Override
		public int getAudioSessionId() {
			return downloadCount;
		}
		@Override
		public void addDownloadCount() {
			downloadCount++;
		}
		@Override
		public void resetDownloadCount() {
			downloadCount = 0;
		}
		
		private int downloadCount;
		
		@Override
		public int getSearchCount() {
			return searchCount;
		}
		@Override
		public void addSearchCount() {
			searchCount++;
		}
		@Override
		public void resetSearchCount() {
			searchCount = 0;
		}
		
		private int searchCount;
		
		/**
		 * getStreamType() reads a counter that updateWidget() increments and requestFocus()
		 * resets.
		 */
		@Override
		public int getStreamType() {
			return shareCount;
		}
		@Override
		public void updateWidget() {
			shareCount++;
		}
		@Override
		public void requestFocus() {
			shareCount = 0;
		}
		
		private int shareCount;
		
		/**
		 * Both audio members pass the application context to CommonUtils rather than the owner's
		 * context.
		 */
		@Override
		public void abandonFocus() {
			Context context = KugouApplication.getAppContext();
			CommonUtils.abandonFocus(context);
		}
		@Override
		public boolean isMuted() {
			return CommonUtils.isMuted(KugouApplication.getAppContext());
		}
		
		private boolean appInBackground;
		
		@Override
		public void setAppInBackground(boolean value) {
			appInBackground = value;
		}
		@Override
		public boolean isAppInBackground() {
			return appInBackground;
		}
		
		/**
		 * The only public field here, yet still written by setHash() and read back by
		 * getCurrentTitle().
		 */
		public String accountId;
		private String firmware;
		private String buildId;
		private String carrier;
		private String country;
		private String networkOperator;
		private String cpuAbi;
		private String playlistName;
		private String artist;
		private String album;
		private String sessionToken;
		
		/**
		 * The setters pair with the getters after them by field: setHash with getCurrentTitle,
		 * setAlbumId with getCurrentArtist, setSongId with getCurrentAlbum, setPlaylistToken with
		 * getCoverUrl, setOwner with getLyricsPath, setReferer with getFilePath, setSignature with
		 * getQuality, setMime with getSourceName, setBackupUrl with getHash, setStatus with
		 * getAlbumId and setErrorMessage with getSongId.
		 */
		@Override
		public void setHash(String value) {
			accountId = value;
		}
		@Override
		public void setAlbumId(String value) {
			firmware = value;
		}
		@Override
		public void setSongId(String value) {
			buildId = value;
		}
		@Override
		public void setPlaylistToken(String value) {
			carrier = value;
		}
		@Override
		public void setOwner(String value) {
			country = value;
		}
		@Override
		public void setReferer(String value) {
			networkOperator = value;
		}
		@Override
		public void setSignature(String value) {
			cpuAbi = value;
		}
		@Override
		public void setMime(String value) {
			playlistName = value;
		}
		@Override
		public void setBackupUrl(String value) {
			artist = value;
		}
		@Override
		public void setStatus(String value) {
			album = value;
		}
		@Override
		public void setErrorMessage(String value) {
			sessionToken = value;
		}
		
		@Override
		public String getCurrentTitle() {
			return accountId;
		}
		@Override
		public String getCurrentArtist() {
			return firmware;
		}
		@Override
		public String getCurrentAlbum() {
			return buildId;
		}
		@Override
		public String getCoverUrl() {
			return carrier;
		}
		@Override
		public String getLyricsPath() {
			return country;
		}
		@Override
		public String getFilePath() {
			return networkOperator;
		}
		@Override
		public String getQuality() {
			return cpuAbi;
		}
		@Override
		public String getSourceName() {
			return playlistName;
		}
		@Override
		public String getHash() {
			return artist;
		}
		@Override
		public String getAlbumId() {
			return album;
		}
		@Override
		public String getSongId() {
			return sessionToken;
		}
		
		/**
		 * The action is used as an ordinal into NetStatus.values(): 0 picks the first declared
		 * constant, and any action at or beyond the constant count is dropped without a call. A
		 * negative action passes the check and makes the array lookup throw
		 * ArrayIndexOutOfBoundsException.
		 */
		@Override
		public void reportNetStatus(String host, int action, boolean enabled) {
			NetStatus[] values = NetStatus.values();
			if (action < values.length) {
				NetStatus output = values[action];
				NetTestManager.getInstance().onNetStatusChanged(host, output, enabled);
			}
		}
		/**
		 * Starts a net test with the given value; nothing is stored here.
		 */
		@Override
		public void setRetryEnabled(boolean value) {
			NetTestManager.getInstance().startTest(value);
		}
		
		/**
		 * The new-download members all act on owner.pendingSongIds, the list start2() loads and
		 * stop() persists, so changes made here are saved at shutdown.
		 */
		@Override
		public boolean hasNoNewDownloads() {
			return owner.pendingSongIds.size() <= 0;
		}
		/**
		 * Appends without checking, so the same id can be listed twice.
		 */
		@Override
		public void addNewDownload(long id) {
			owner.pendingSongIds.add(Long.valueOf(id));
		}
		@Override
		public void removeNewDownload(long id) {
			// Passing a Long selects List.remove(Object), removing the first equal id rather than
			// treating the value as an index.
			owner.pendingSongIds.remove(Long.valueOf(id));
		}
		@Override
		public void clearNewDownloads() {
			owner.pendingSongIds.clear();
		}
		@Override
		public boolean isNewDownload(long id) {
			// The long id is autoboxed to Long, so it compares equal to the stored entries.
			return owner.pendingSongIds.contains(id);
		}
		@Override
		public int getNewDownloadCount() {
			return owner.pendingSongIds.size();
		}
		
		/**
		 * setPrivate() writes it and isOffline() reads it; false by default.
		 */
		private boolean statsDisabled = false;
		
		@Override
		public void setPrivate(boolean value) {
			statsDisabled = value;
		}
		@Override
		public boolean isOffline() {
			return statsDisabled;
		}
		
		/**
		 * setCompleted() writes it and isVip() reads it.
		 */
		private boolean offlineModeEnabled = false;

		@Override
		public void setCompleted(boolean value) {
			offlineModeEnabled = value;
		}
		@Override
		public boolean isVip() {
			return offlineModeEnabled;
		}
		
		/**
		 * setDownloadEnabled() writes it and isDownloaded() reads it.
		 */
		private boolean firstRunDone = false;

		@Override
		public void setDownloadEnabled(boolean value) {
			firstRunDone = value;
		}
		@Override
		public boolean isDownloaded() {
			return firstRunDone;
		}
		
		/**
		 * Null until setUserName() stores a value for getPlaylistToken().
		 */
		private String lastSongHash = null;
		
		@Override
		public void setUserName(String value) {
			lastSongHash = value;
		}
		@Override
		public String getPlaylistToken() {
			return lastSongHash;
		}
		
		/**
		 * setAutoNext() writes it and isNetworkAvailable() reads it; false by default.
		 */
		private boolean debugMode = false;
		
		@Override
		public void setAutoNext(boolean value) {
			debugMode = value;
		}
		@Override
		public boolean isNetworkAvailable() {
			return debugMode;
		}
		
		/**
		 * Entries go into the static PlayerBridge.cacheForMainProcess map keyed by id; putting the
		 * same id again replaces its metadata.
		 */
		@Override
		public void recordSetting(String id, String metadata) {
			PlayerBridge.cacheForMainProcess.put(id, metadata);
		}

		/**
		 * Removes the entry while checking it, so each recordSetting() answers true at most once:
		 * recordSetting("a", "x") then hasSong("a") gives true, and a second hasSong("a") gives
		 * false.
		 */
		@Override
		public boolean hasSong(String id) {
			return PlayerBridge.cacheForMainProcess.remove(id) != null;
		}
		
		@Override
		public void setPaused(boolean value) {
			pushEnabled = value;
		}
		@Override
		public boolean isEqualizerOn() {
			return pushEnabled;
		}

}
