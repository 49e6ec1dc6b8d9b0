package com.zaltatro.framework.player;

/**
 * Callbacks that setEffectCallback hands to the backend; a null callback is never passed on.
 */
public interface EffectCallback {

    void onPause();

    void onStart();

    void onStop();

    void onSizeChanged(int width, int height);

    void onRelease();

    void onReset();

    void onFinish();

    void onLevelChanged(int realoffset, int barpos);

    boolean onKeyEvent(int keyCode, int event);

    void onSeek(int mfromposition);

}
