/*
 * Wraps one AlarmPlaybackService and passes each call straight to it; only getPlayMode adds logic,
 * turning the service's PlayMode into an int. Among the renamed calls, playSongs replaces the
 * queue, next skips forward, playPosition plays an index and enqueueSongs appends songs.
 * setRepeatMode and applyRepeatMode reach the same service method, and the two clearPlaylist
 * overloads reach the two clearQueue overloads.
 */
package com.zaltatro.framework.service;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.player.PlayMode;

/**
 * Forwards remote calls to AlarmPlaybackService. Most methods delegate one to one, but several
 * target methods with different names.
 */
class AlarmServiceBinder extends AlarmPlaybackStub {
	
	/**
	 * Set once in the constructor. The binder keeps no other state, so all playback state lives in
	 * the service.
	 */
	final AlarmPlaybackService owner;
	
	AlarmServiceBinder(AlarmPlaybackService ob) {
		
		this.owner = ob;
	}
	
	@Override
	public void playSongs(KGSong[] songs, int position) {

		owner.replaceQueue(songs, position);
	}

	@Override
	public boolean isPlaying() {

		return owner.isPlaying();
	}

	@Override
	public void pause() {

		owner.pause();
	}

	@Override
	public void play() {

		owner.play();
	}

	@Override
	public void next() {

		// skip(true) is also the call AlarmBackgroundHandler makes for repeat mode 1.
		owner.skip(true);
	}

	@Override
	public void previous() {

		// AlarmBackgroundHandler makes the same call when it skips a song that failed after
		// previous() had set repeatMode to 3.
		owner.previous();
	}

	@Override
	public long getPosition() {

		return owner.getPosition();
	}

	@Override
	public long getCurrentSongId() {

		return owner.getCurrentSongId();
	}

	@Override
	public boolean seekTo(int position) {

		return owner.seekTo(position);
	}

	@Override
	public String getSongName() {

		// getSongName returns the display name, while getTrackName returns the title; these are
		// separate service values.
		return owner.getCurrentDisplayName();
	}

	@Override
	public String getTrackName() {

		return owner.getCurrentTitle();
	}

	@Override
	public String getArtistName() {

		return owner.getCurrentArtist();
	}

	@Override
	public int getPlaylistSize() {

		return owner.getQueueSize();
	}

	@Override
	public void setRepeatMode(int mode) {

		owner.setRepeatMode(mode);
	}

	@Override
	public void clearPlaylist(boolean broadcast) {

		owner.clearQueue(broadcast);
	}

	@Override
	public KGSong[] getPlaylist() {

		return owner.getQueueSongs();
	}

	@Override
	public int getCurrentIndex() {

		return owner.getQueueIndex();
	}

	@Override
	public KGSong[] getSongs(int offset, int length) {

		// offset and length go to the service unchecked, so handling out-of-range values is up to
		// the service.
		return owner.getSongs(offset, length);
	}

	@Override
	public void playPosition(int position, boolean flag) {

		owner.playAt(position, flag);
	}

	@Override
	public long getDuration() {

		return owner.getDuration();
	}

	@Override
	public void applyRepeatMode(int mode) {

		// Same effect as setRepeatMode; the two remote names share one service method.
		owner.setRepeatMode(mode);

	}

	@Override
	public int getSessionLevel() {

		return owner.getSessionLevel();
	}

	@Override
	public void setPlayMode(int mode) {

		owner.setPlayMode(mode);
	}

	@Override
	public void setSessionLevel(int level) {

		owner.setSessionLevel(level);

	}

	@Override
	public boolean isPlayerReady() {

		return owner.isPlayerReady();
	}

	@Override
	public int getPlayMode() {

		// Mapping: REPEAT_ALL to 1, SEQUENCE to 0, RANDOM to 3 and REPEAT_SINGLE to 2. Any other
		// mode, including null, returns the default of 1.
		int repeatMode = 1;
		// The result is compared by identity against each constant, and the enum itself is never
		// returned to the caller.
		PlayMode mode = owner.getPlayMode();
		if (mode == PlayMode.REPEAT_ALL) {
			repeatMode = 1;
		} else if (mode == PlayMode.SEQUENCE) {
			repeatMode = 0;
		} else if (mode == PlayMode.RANDOM) {
			repeatMode = 3;
		} else if (mode == PlayMode.REPEAT_SINGLE) {
			repeatMode = 2;
		}
		return repeatMode;
	}

	@Override
	public void setPan(int pan) {

		owner.setPan(pan);
	}

	@Override
	public void setAuxLevel(int level) {

		owner.setAuxLevel(level);
	}

	@Override
	public void setAuxMode(int soundEffect) {

		owner.setAuxMode(soundEffect);
	}

	@Override
	public boolean isNetPlay() {

		return owner.isNetPlay();
	}

	@Override
	public void enqueueSongs(KGSong[] songs, boolean playAll) {

		owner.appendSongs(songs, playAll);
	}

	@Override
	public void clearPlaylist() {

		// Calls the service's no-argument clearQueue, not clearQueue with a broadcast flag.
		owner.clearQueue();
	}
}
