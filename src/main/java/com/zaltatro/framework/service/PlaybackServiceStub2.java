package com.zaltatro.framework.service;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.player.PlayMode;

/**
 * Forwards remote calls to AlarmPlaybackService. Most methods delegate one to one, but several
 * target methods with different names.
 */
class PlaybackServiceStub2 extends AlarmPlaybackStub {
	
	final AlarmPlaybackService owner;
	
	PlaybackServiceStub2(AlarmPlaybackService ob) {
		
		this.owner = ob;
	}
	
	@Override
	public void enqueueSongs(KGSong[] songs, int position) {

		// enqueueSongs delegates to playSongs, while enqueueIds further down delegates to the
		// owner's enqueueSongs.
		owner.playSongs(songs, position);
	}

	@Override
	public boolean isPlaying() {

		return owner.isPlaying();
	}

	@Override
	public void pause() {

		owner.pausePlayback();
	}

	@Override
	public void stop() {

		owner.stopPlayback();
	}

	@Override
	public void next() {

		owner.playNextSong();
	}

	@Override
	public void previous() {

		// previous() calls finishTrack(true), the same call PlaybackHandler2 makes for repeat mode
		// 1.
		owner.finishTrack(true);
	}

	@Override
	public long getPosition() {

		return owner.getPlaybackPosition();
	}

	@Override
	public long getDuration() {

		return owner.getPlaybackDuration();
	}

	@Override
	public boolean hasSongAt(int position) {

		return owner.hasSongAt(position);
	}

	@Override
	public String getSongName() {

		return owner.getSongName();
	}

	@Override
	public String getSongHash() {

		return owner.getSongHash();
	}

	@Override
	public String getSongPath() {

		return owner.getSongPath();
	}

	@Override
	public int getPlaylistSize() {

		return owner.getPlaylistSize();
	}

	@Override
	public void setRepeatMode(int mode) {

		owner.setRepeatMode(mode);
	}

	@Override
	public void setShuffle(boolean shuffle) {

		owner.setShuffle(shuffle);
	}

	@Override
	public KGSong[] getPlaylist() {

		return owner.getPlaylist();
	}

	@Override
	public int getCurrentIndex() {

		return owner.getCurrentIndex();
	}

	@Override
	public KGSong[] getSongs(int offset, int length) {

		return owner.getSongs(offset, length);
	}

	@Override
	public void playPosition(int position, boolean flag) {

		owner.playPosition(position, flag);
	}

	@Override
	public long getProgress() {

		return owner.getProgress();
	}

	@Override
	public void deleteSongAt(int position) {

		owner.deleteSongAt(position);

	}

	@Override
	public int getPlaybackState() {

		return owner.getPlaybackState();
	}

	@Override
	public void setSleepTimer(int minute) {

		owner.setSleepTimer(minute);
	}

	@Override
	public void setEqualizer(int equalizer) {

		owner.setEqualizer(equalizer);

	}

	@Override
	public boolean isBuffering() {

		return owner.isBuffering();
	}

	@Override
	public int getRepeatMode() {

		// Mapping: REPEAT_ALL to 1, SEQUENCE to 0, RANDOM to 3 and REPEAT_SINGLE to 2. Any other
		// mode, including null, returns the default of 1.
		int repeatMode = 1;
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
	public void setFadeMode(int fade) {

		owner.setFadeMode(fade);
	}

	@Override
	public void setVolumeLevel(int level) {

		owner.setVolumeLevel(level);
	}

	@Override
	public void setSoundEffects(int soundEffect) {

		owner.setSoundEffects(soundEffect);
	}

	@Override
	public boolean isShuffling() {

		// Reads the owner's field directly instead of calling a method.
		return owner.shuffling;
	}

	@Override
	public void enqueueIds(KGSong[] songs, boolean shuffle) {

		owner.enqueueSongs(songs, shuffle);
	}

	@Override
	public void clearPlaylist() {

		owner.clearPlaylist();
	}
}
