package com.zaltatro.android.mv;

/**
 * Events of the MV player as the MV screen receives them (PlaybackBroadcastReceiver turns the
 * playback service's MV broadcasts into these calls; PlaybackEventListener handles them).
 */
interface MvPlayerCallback {

	void onSeekComplete(int width, int height);

	void onPrepared();

	void onProgressChanged(int percent);

	boolean onBufferingUpdate(int what, int extra);

	void onSizeChanged(int width, int height);

	void onPause();

	void onStop();

	void onError(int bufferPercent);

	void onCompletion();
}
