package com.zaltatro.framework.player;

/**
 * Callbacks that setEffectCallback hands to the backend; a null callback is never passed on.
 * The MV backends (mvplayer) report through it and the playback service's MvPlayerCallback
 * turns each event into a broadcast for the MV screen.
 */
public interface EffectCallback {

    void onSizeChanged(int width, int height);

    void onSeekComplete();

    void onPrepared(int width, int height);

    boolean onError(int what, int extra);

    void onCompletion();

    void onPlay();

    void onPause();

    void onBufferingPause(int percent);

    void onStop();

    void onVideoNotSupported();
}
