/*
 * Serves PlaybackServiceStub calls by forwarding them to one KugouPlaybackService, so clients can
 * drive its queue, playback, MV player, lyrics, scanner and channel parts. Most methods pass
 * straight through to a service method. Some call static helpers on KugouPlaybackService that take
 * the service as their first argument. Others reach service fields such as mediaPlayer,
 * lyricAvatarManager, songScanner and channelSongAdder, or singletons such as MediaScanner,
 * LyricManager and PlayerBridge. A few read or write service fields directly, and getPlayMode
 * turns the PlayMode enum into an int code.
 */
package com.zaltatro.framework.service;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.SpecialFileInfo;
import com.zaltatro.android.mv.MVPlaybackActivity;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.player.PlayMode;
import com.zaltatro.framework.scan.AudioInfo;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.service.entity.PlayErrorInfo;

class PlaybackServiceImpl extends PlaybackServiceStub {
	/**
	 * Every method goes through this field. It is set once in the constructor.
	 */
	final KugouPlaybackService service;

	PlaybackServiceImpl(KugouPlaybackService service) {
		this.service = service;
	}

	/**
	 * Arguments are not checked here: a null array or an out-of-range position reaches the service
	 * unchanged.
	 */
	@Override
	public void openQueue(KGSong[] infos, int position, boolean forceShuffle) {
		service.openQueue(infos, position, forceShuffle);
	}

	@Override
	public void setQueuePosition(int index) {
		service.setQueuePosition(index);
	}

	@Override
	public int getQueuePosition() {
		return service.getQueuePosition();
	}

	@Override
	public void playAt(int index, boolean needResetPlay) {
		service.playAt(index, needResetPlay);
	}

	@Override
	public boolean isPlaybackActive() {
		return service.isPlaybackActive();
	}

	@Override
	public void stopPlayback() {
		// Stopping goes through the static helper and always passes false as its flag.
		KugouPlaybackService.stopPlayback(service, false);
	}

	@Override
	public void pause() {
		service.pause();
	}

	@Override
	public void play() {
		service.play();
	}

	@Override
	public void playFromBeginning() {
		service.playFromBeginning();
	}

	@Override
	public void playNext() {
		// The service is always called with true, so callers over this interface cannot choose the
		// other value.
		service.playNext(true);
	}

	@Override
	public void notifyQueueChanged() {
		service.notifyQueueChanged();
	}

	@Override
	public String getCurrentTrack() {
		return service.getCurrentTrack();
	}

	@Override
	public String getCurrentAlbum() {
		return service.getCurrentAlbum();
	}

	@Override
	public long getCurrentPlaylistId() {
		return service.getCurrentPlaylistId();
	}

	@Override
	public String getCurrentArtist() {
		return service.getCurrentArtist();
	}

	@Override
	public long getCurrentSongRank() {
		return service.getCurrentSongRank();
	}
	
	@Override
	public void enqueue(KGSong[] infos, boolean needResetPlay) {
		service.enqueue(infos, needResetPlay);
	}

	@Override
	public KGSong[] getQueueSongs() {
		return service.getQueueSongs();
	}

	/**
	 * There is no bounds check on startPos or len at this level; the service decides what happens
	 * when they exceed the queue.
	 */
	@Override
	public KGSong[] getSongsRange(int startPos, int len) {
		return service.getSongsRange(startPos, len);
	}

	@Override
	public int getQueueSize() {
		return service.getQueueSize();
	}

	@Override
	public void moveQueueItem(int index1, int index2) {
		service.moveQueueItem(index1, index2);
	}

	@Override
	public String getCurrentPath() {
		return service.getCurrentPath();
	}

	@Override
	public long getCurrentSongId() {
		return service.getCurrentSongId();
	}

	@Override
	public long getPosition() {
		return service.getPosition();
	}

	@Override
	public long getDuration() {
		return service.getDuration();
	}

	@Override
	public boolean seekTo(int position) {
		return service.seekTo(position);
	}

	@Override
	public int removeRange(int start, int end) {
		return service.removeRange(start, end);
	}

	@Override
	public void clearQueue(boolean notify) {
		service.clearQueue(notify);
	}

	@Override
	public int removeSongById(long id, long rank) {
		// Both the id and the rank are passed, so the service receives the rank along with the id.
		return service.removeSongById(id, rank);
	}

	@Override
	public int getErrorCount() {
		return service.getErrorCount();
	}

	@Override
	public String getCurrentSongSource() {
		return service.getCurrentSongSource();
	}

	@Override
	public String getCurrentMime() {
		return service.getCurrentMime();
	}

	@Override
	public String getCurrentTitle() {
		return service.getCurrentTitle();
	}

	@Override
	public int getPlayState() {
		return service.getPlayState();
	}

	@Override
	public void startBuffering() {
		service.startBuffering();
	}

	@Override
	public boolean isNetPlaying() {
		return service.isNetPlaying();
	}

	@Override
	public long getDownloadedSize() {
		return service.getDownloadedSize();
	}

	@Override
	public long getTotalSize() {
		// The total size is read from getFileLength, while setTotalSize below writes through a
		// separate service method.
		return service.getFileLength();
	}

	@Override
	public boolean isNetBuffering() {
		return service.isNetBuffering();
	}

	@Override
	public String getCurrentHash() {
		return service.getCurrentHash();
	}

	@Override
	public void setPlayMode(int mode) {
		service.setPlayMode(mode);
	}

	@Override
	public int getMusicType() {
		return service.getMusicType();
	}

	@Override
	public void setMusicType(int value) {
		service.setMusicType(value);
	}

	@Override
	public boolean isFavorite() {
		return service.isFavorite();
	}

	@Override
	public boolean hasSongInfo() {
		return service.hasSongInfo();
	}

	@Override
	public void setTotalSize(int size) {
		service.setTotalSize(size);
	}

	@Override
	public void setDownloadedSize(int size) {
		service.setDownloadedSize(size);
	}

	@Override
	public void setStopAfterCurrent(boolean stop) {
		KugouPlaybackService.setStopAfterCurrent(service, stop);
	}

	@Override
	public String getCurrentHashValue() {
		return service.getCurrentHashValue();
	}

	@Override
	public int getPlaylistId() {
		return service.getPlaylistId();
	}

	@Override
	public void saveBassBoost(int value) {
		KugouPlaybackService.saveBassBoost(service, value);
	}

	@Override
	public boolean cacheNextSong() {
		return service.cacheNextSong();
	}

	@Override
	public void setQueue(KGSong[] infos, boolean forceShuffle) {
		// setQueue and addSongs use static helpers, whereas enqueue above calls an instance method
		// directly.
		KugouPlaybackService.setQueue(service, infos, forceShuffle);
	}

	@Override
	public void addSongs(KGSong[] infos, boolean needResetPlay) {
		KugouPlaybackService.addSongs(service, infos, needResetPlay);
	}

	@Override
	public int getRetryMode() {
		return service.getRetryMode();
	}

	@Override
	public void setEqPreset(int index) {
		KugouPlaybackService.setEqPreset(service, index);
	}

	@Override
	public boolean playFile(String path) {
		return KugouPlaybackService.playFile(service, path);
	}

	@Override
	public KGSong[] getRecentSongs() {
		return service.getRecentSongs();
	}
	
	@Override
	public AudioInfo getAudioInfo(String path) {
		return service.getAudioInfo(path);
	}

	@Override
	public void setEqualizerBands(int[] bands) {
		service.setEqualizerBands(bands);
	}

	@Override
	public void reset() {
	}

	@Override
	public String getCurrentExtName() {
		return service.getCurrentExtName();
	}

	@Override
	public boolean isCurrentStreamable() {
		return service.isCurrentStreamable();
	}

	@Override
	public boolean isRadioMusicType() {
		return service.isRadioMusicType();
	}

	@Override
	public boolean isCurrentDownloaded() {
		return service.isCurrentDownloaded();
	}

	@Override
	public boolean isAbnormalStopped() {
		return service.isAbnormalStopped();
	}

	@Override
	public void setQueueSongName(long id, String displayName) {
		service.setQueueSongName(id, displayName);
	}

	@Override
	public void reportPlayError(PlayErrorInfo info) {
		// Errors reported by clients are routed to the service's static showPlayError helper.
		KugouPlaybackService.showPlayError(service, info);
	}

	@Override
	public void resetAndPlay() {
		service.resetAndPlay();
	}

	@Override
	public boolean isPlayerReady() {
		return service.isPlayerReady();
	}

	@Override
	public int removeSongsById(long[] ids) {
		// The id and hash removal variants both use static helpers and return the int those
		// helpers produce.
		return KugouPlaybackService.removeById(service, ids);
	}

	@Override
	public int removeSongsByHash(String[] hashs) {
		return KugouPlaybackService.removeByHash(service, hashs);
	}

	@Override
	public void setCurrentTrackName(String title) {
		service.setCurrentTrackName(title);
	}

	@Override
	public void saveAndSetSequence() {
		service.saveAndSetSequence();
	}

	@Override
	public void resetIdleTimer() {
		// The idle timer helper is always called with true from this path.
		KugouPlaybackService.resetIdleTimer(service, true);
	}

	@Override
	public void clearQueueAndStop() {
		service.clearQueueAndStop();
	}

	@Override
	public void restoreQueue() {
		service.restoreQueue();
	}

	@Override
	public void scheduleProgressUpdate() {
		service.scheduleProgressUpdate();
	}

	@Override
	public long getDurationOrEstimate() {
		return service.getDurationOrEstimate();
	}

	@Override
	public void stopAndClearQueue(boolean notify) {
		KugouPlaybackService.stopAndClearQueue(service, notify);
	}

	@Override
	public String getCurrentAlbumName() {
		return service.getCurrentAlbumName();
	}

	@Override
	public boolean playMv(MV mv) {
		// The MV is opened through openMv, and its boolean result is passed back to the caller.
		return service.openMv(mv);
	}

	@Override
	public void closeMv() {
		service.closeMv();
	}

	@Override
	public void resetMediaPlayer() {
		// Several MV calls bypass the service and go straight to mediaPlayer, while seekMv,
		// getMvPosition and pauseMv go through service methods.
		service.mediaPlayer.reset();
	}

	@Override
	public void startMv() {
		service.mediaPlayer.startMv();
	}

	@Override
	public void seekMv(int position) {
		service.seekMv(position);
	}

	@Override
	public int getMvDuration() {
		return service.mediaPlayer.getMvDuration();
	}

	@Override
	public int getMvPosition() {
		return service.getMvPosition();
	}

	@Override
	public boolean isMvPrepared() {
		return service.mediaPlayer.isMvPrepared();
	}

	@Override
	public int getMvBufferPercent() {
		return service.mediaPlayer.getMvBufferPercent();
	}

	@Override
	public boolean isMvPlaying() {
		return service.mediaPlayer.isMvPlaying();
	}

	@Override
	public boolean isMvStartPending() {
		return service.mediaPlayer.isMvStartPending();
	}

	@Override
	public int getMvSeekPosition() {
		return service.mediaPlayer.getMvSeekPosition();
	}

	@Override
	public void pauseMv() {
		service.pauseMv();
	}
	
	@Override
	public void setMvSurface() {
		// The surface holder is read from MVPlaybackActivity's static field at call time. If the
		// activity has not stored one yet, whatever value the field holds is passed on.
		service.mediaPlayer.setDisplay(MVPlaybackActivity.currentSurfaceHolder);		
	}

	@Override
	public boolean isMvSystemBackend() {
		return service.mediaPlayer.isMvSystemBackend();		
	}

	@Override
	public void clearMediaSurface() {
	}

	@Override
	public boolean isBuffering() {
		// The buffering state is read from a service field, not from a method such as
		// isNetBuffering.
		return service.isBuffering;
	}

	@Override
	public long getDecodePosition() {
		return service.getDecodePosition();
	}

	@Override
	public long getFileSizePerSecond() {
		return service.getFileSizePerSecond();
	}

	@Override
	public boolean isMvMode() {
		// setMvMode below writes this same field.
		return service.isMvMode;
	}

	@Override
	public KGSong findSongByPath(String path) {
		return service.findSongByPath(path);
	}

	@Override
	public void setHasMp3Played(boolean played) {
		// These setters assign service fields directly and trigger nothing else here.
		service.hasMp3Played = played;
	}

	@Override
	public void setMvMode(boolean value) {
		service.isMvMode = value;
	}

	@Override
	public void setAutoPlayOnRestore(boolean value) {
		service.autoPlayOnRestore = value;
	}

	@Override
	public boolean isRepeatSingle() {
		// This test uses the music-type scale, where 1 means true. It is not the scale from
		// getPlayMode, where single repeat is 2, so the two values are not interchangeable.
		return service.getMusicType() == 1;
	}

	@Override
	public String getLyricPath() {
		// The lyric path reported to clients is the lyric key held by lyricAvatarManager.
		return service.lyricAvatarManager.getLyricKey();
	}

	@Override
	public boolean isLyricChanging() {
		return service.lyricAvatarManager.getLyricChanging();
	}

	@Override
	public String getAlbumArtPath() {
		return service.lyricAvatarManager.getAlbumArtPath();
	}

	@Override
	public long getSavedLyricOffset() {
		// The saved offset has its own getter, separate from getLyricOffset, and saveLyricOffset
		// is the call that stores it.
		return service.lyricAvatarManager.getSavedLyricOffset();
	}

	@Override
	public void setLyricChanging(boolean value) {
		service.lyricAvatarManager.setLyricChanging(value);
	}

	@Override
	public void setLyricLoaded(boolean loaded) {
		service.lyricAvatarManager.setLyricLoaded(loaded);
	}

	@Override
	public String getFullScreenArtPath() {
		return service.lyricAvatarManager.getFullScreenArtPath();
	}

	@Override
	public void saveLyricOffset() {
		service.lyricAvatarManager.saveLyricOffset();
	}

	@Override
	public void addLyricOffset(long offset) {
		// addLyricOffset shifts the offset by the given amount through addOffset, while
		// setLyricOffset replaces it through setOffset.
		service.lyricAvatarManager.addOffset(offset);
	}

	@Override
	public void setMiniLyricShown(boolean shown) {
		service.lyricAvatarManager.setMiniLyricShown(shown);
	}

	@Override
	public void syncLyricPosition() {
		service.lyricAvatarManager.syncLyricPosition();
	}

	@Override
	public void stopLyricUpdates() {
		// Stopping cancels the pending update, and startLyricUpdates posts a new one, so the two
		// calls are the on and off pair for updates.
		service.lyricAvatarManager.cancelPendingUpdate();
	}

	@Override
	public void startLyricUpdates() {
		service.lyricAvatarManager.postAvatarUpdate();
	}

	@Override
	public boolean isMiniLyricShown() {
		return service.lyricAvatarManager.getMiniLyricShown();
	}

	@Override
	public void setLyricOffset(long offset) {
		service.lyricAvatarManager.setOffset(offset);
	}

	@Override
	public long getLyricOffset() {
		return service.lyricAvatarManager.getOffset();
	}

	@Override
	public void setListener(PlaybackRemote rb) {
		// The listener is not given to the service; it is stored in PlayerBridge as its secondary
		// service.
		PlayerBridge.setSecondaryService(rb);
	}

	@Override
	public MusicPlaybackService getStatisticsConfig() {
		// The statistics config field is returned as is, typed as MusicPlaybackService.
		return service.statisticsConfig;
	}

	@Override
	public void pauseLyricViews() {
		// Pausing lyric views goes to the LyricManager singleton rather than to anything on the
		// service.
		LyricManager.getInstance().pauseViews();
	}

	@Override
	public void setBassBoost(int value) {
		service.setBassBoost(value);
	}

	@Override
	public int getPlayMode() {
		PlayMode mode = service.getPlayModeEnum();
		// 1 is the default, so REPEAT_ALL and any mode not listed, including null, both give 1.
		// SEQUENCE maps to 0, REPEAT_SINGLE to 2 and RANDOM to 3.
		int value = 1;
		if (mode == PlayMode.REPEAT_ALL) {
			value = 1;
		} else if (mode == PlayMode.SEQUENCE) {
			value = 0;
		} else if (mode == PlayMode.RANDOM) {
			value = 3;
		} else if (mode == PlayMode.REPEAT_SINGLE) {
			value = 2;
		}

		return value;
	}

	@Override
	public void setSurroundSound(int mode) {
		service.setSurroundSound(mode);
	}

	@Override
	public void setBalance(int balance) {
		service.setBalance(balance);
	}

	@Override
	public void broadcastAction(String action) {
		KugouPlaybackService.broadcastAction(service, action);
	}

	@Override
	public String getCurrentAudioPath() {
		return service.getCurrentAudioPath();
	}

	@Override
	public int getCurrentQuality() {
		return service.getCurrentQuality();
	}

	@Override
	public String getCurrentSource() {
		return service.getCurrentSource();
	}

	@Override
	public KGSong getCurrentSong() {
		// The current song is taken from the service's playQueue, not from a getter on the
		// service.
		return service.playQueue.getCurrentSong();
	}

	@Override
	public void releaseScanner() {
		service.songScanner.releaseScanner();
	}

	@Override
	public int scanFileIfNeeded(String path, boolean isSkipShort, boolean needFile) {
		// Scanning calls go to songScanner unchanged, including the isSkipShort and needFile
		// flags.
		return service.songScanner.scanFileIfNeeded(path, isSkipShort, needFile);
	}

	/**
	 * The scanner is given the application context, not the service itself, as its Context.
	 * flushPendingSongs and flushRestoredSongs do the same.
	 */
	@Override
	public long insertLocalSong(String path, boolean isSkipShort) {
		return service.songScanner.insertSongRecord(service.getApplicationContext(), path, isSkipShort);
	}

	@Override
	public int flushPendingSongs() {
		return service.songScanner.flushPendingValues(service.getApplicationContext());
	}

	@Override
	public long scanAndSave(String path, boolean isSkipShort, String sourceTag, String category, int sourceId) {
		return service.songScanner.scanAndSave(path, isSkipShort, sourceTag, category, sourceId);
	}

	@Override
	public void scanMediaFile(String path) {
		service.songScanner.startScan(path);
	}

	@Override
	public void importPcScanList() {
		service.songScanner.importPcScanList();
	}

	@Override
	public void queueRestoredSong(long id, String name, String path) {
		// Entries recorded here go to songScanner.addDeletedId. flushRestoredSongs later calls the
		// matching flushDeletedIds.
		service.songScanner.addDeletedId(id, name, path);
	}

	@Override
	public int scanFileDirect(String path) {
		return service.songScanner.scanFileDirect(path);
	}

	/**
	 * Scan state and special files come from the MediaScanner singleton, not from
	 * service.songScanner.
	 */
	@Override
	public boolean isScanning() {
		return MediaScanner.getInstance(service.getApplicationContext()).isRunning();
	}

	@Override
	public int flushRestoredSongs() {
		return service.songScanner.flushDeletedIds(service.getApplicationContext());
	}

	@Override
	public void shutdownService() {
		service.shutdownService();
	}

	@Override
	public SpecialFileInfo[] getSpecialFiles() {
		return MediaScanner.getInstance(service.getApplicationContext()).getSpecialFiles();
	}

	@Override
	public void clearSpecialFiles() {
		MediaScanner.getInstance(service.getApplicationContext()).clearSpecialFiles();
	}

	@Override
	public void setChannel(Channel channel) {
		// The channel and its ready flag are kept by channelSongAdder. Both setChannelReady and
		// resetChannelTimer write that flag.
		service.channelSongAdder.setChannel(channel);
	}

	@Override
	public boolean isChannelReady() {
		return service.channelSongAdder.isReady();
	}

	@Override
	public void setChannelReady(boolean ready) {
		service.channelSongAdder.setReady(ready);
	}

	@Override
	public void resetChannelTimer() {
		// Removing any pending message 10 before posting makes repeated calls collapse into one
		// delivery. For example, calls at 0 ms and 200 ms produce a single message at 500 ms.
		service.backgroundHandler.removeMessages(10);
		service.backgroundHandler.sendEmptyMessageDelayed(10, 300);
		// The channel song adder's ready flag is cleared at once, before the delayed message runs.
		service.channelSongAdder.setReady(false);
	}

	@Override
	public Channel getCurrentChannel() {
		return service.channelSongAdder.getChannel();
	}

	@Override
	public void registerShakeDetector() {
		// Registering and unregistering are separate calls on the same shakeDetector, and nothing
		// at this level tracks which state it is in.
		service.shakeDetector.register();
	}

	@Override
	public void unregisterShakeDetector() {
		service.shakeDetector.unregister();
	}

	@Override
	public void rememberPositionAndStop() {
		service.rememberPositionAndStop();
	}

	@Override
	public void reloadQueue() {
		// reloadQueue maps to the service's reloadQueueAndSeek, not to restoreQueue.
		service.reloadQueueAndSeek();
	}

	@Override
	public boolean isNetPreparing() {
		return service.isNetPreparing();
	}

	@Override
	public boolean isNetBufferedNotPrepared() {
		return service.isNetBufferedNotPrepared();
	}

	@Override
	public void markPrepared() {
		service.markPrepared();
	}

	@Override
	public void cancelNotification() {
		// The notification is cancelled through the service's notificationHelper.
		service.notificationHelper.cancelNotification();
	}

	@Override
	public void enterLoadingRadio() {
		// Entering and exiting the loading-radio state are separate service calls, and
		// isLoadingRadio reads the result.
		service.enterLoadingRadio();
		
	}

	@Override
	public void exitLoadingRadio() {
		service.exitLoadingRadio();		
	}

	@Override
	public boolean isLoadingRadio() {
		return service.isLoadingRadio();
	}

	@Override
	public boolean selectMvBackend() {
		// The MV backend choice is made by mediaPlayer, and its boolean result is returned
		// unchanged.
		return service.mediaPlayer.selectMvBackend();
	}
}
