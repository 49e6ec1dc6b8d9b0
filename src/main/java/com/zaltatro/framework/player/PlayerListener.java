/*
 * Callbacks through which a BasePlayer reports events. In the handlers here, onError's return
 * tells the caller whether the error was handled; false leads to a completion callback.
 */
package com.zaltatro.framework.player;

public interface PlayerListener {

    // Callbacks

    void onCompletion(BasePlayer player);

    void onBufferingUpdate(BasePlayer player, int percent);

    void onPrepared(BasePlayer player);

    void onExtNameDetected(String extName);

    void onSeekComplete(BasePlayer player);

    boolean onError(BasePlayer player, int what, int extra);

    void onBufferingStart();

    void onBufferingEnd();

    boolean playFile(String path);

}
