package com.zaltatro.android.mv;

/**
 * Events of the MV player as the MV screen receives them (PlaybackBroadcastReceiver turns the
 * playback service's MV broadcasts into these calls; PlaybackEventListener handles them).
 */
interface MvPlayerCallback {

	void onPrepared(int width, int height);

	void onCompletion();

	void onBufferingUpdate(int percent);

	boolean onError(int what, int extra);

	void onSizeChanged(int width, int height);

	void onPlay();

	void onPause();

	void onBufferingPause(int bufferPercent);

	void onSeekComplete();
}
