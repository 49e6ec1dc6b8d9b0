/*
 * Handler that runs on the looper it is given and turns the player's numeric event codes into
 * PlayerListener calls. The listener and the control calls (shutDownAudioTrack, updateWakeLock,
 * pauseDecoder, start) come from owner. player is the object passed to the listener, and its
 * mNativeContext decides whether events are still delivered.
 */
package com.zaltatro.framework.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zaltatro.framework.common.utils.LogUtil;

class EventHandler extends Handler {

    final FFMpegPlayer owner;

    private FFMpegPlayer player;

    public EventHandler(FFMpegPlayer owner, FFMpegPlayer player, Looper looper) {
        super(looper);
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the native context is 0, every queued message, errors included, is dropped with
        // only a warning.
        if (player.mNativeContext == 0) {
            Log.w("FFMpegMediaPlayer", "mediaplayer went away with unhandled events");
            return;
        }

        switch(msg.what) {

        case 1: // prepared
            LogUtil.logInfo("FFMpegMediaPlayer", "player prepared");
            if (owner.listener != null) {
                owner.listener.onPrepared(player);
            }
            return;

        case 8: // playback complete
            // Completion shuts the audio track down before notifying the listener. It drops the
            // wake lock afterwards, even when no listener is set.
            owner.shutDownAudioTrack();

            if (owner.listener != null) {
                owner.listener.onCompletion(player);
            }

            owner.updateWakeLock(false);
            return;

        case 3: // buffering update
            if (owner.listener != null) {
                owner.listener.onBufferingUpdate(player, msg.arg1);
            }
            return;

        case 6: // buffering started
            if (owner.listener != null) {
                // Both buffering cases hold owner.scratchBuffer while calling the listener, so
                // they serialize with other code synchronized on it. With no listener nothing
                // happens, not even the decoder pause.
                synchronized(owner.scratchBuffer) {
                    owner.listener.onBufferingStart();
                    if (owner.isPlaying()) {
                        owner.pauseDecoder();
                    }
                }
            }
            return;

        case 7: // buffering ended
            if (owner.listener != null) {
                synchronized(owner.scratchBuffer) {
                    owner.listener.onBufferingEnd();

                    // An arg1 of 1 restarts playback; any other value leaves it paused.
                    if(msg.arg1 == 1) {
                        owner.start();
                    }

                }
            }
            return;

        case 100: // error
            Log.e("FFMpegMediaPlayer", "Error ("+msg.arg1+","+msg.arg2+")");

            boolean error_was_handled = false;
            if (owner.listener != null) {
                error_was_handled = owner.listener.onError(player, msg.arg1, msg.arg2);
            }

            // An error the listener does not handle is also reported as completion. With no
            // listener neither callback runs, but the wake lock is still released.
            if (owner.listener != null && !error_was_handled) {
                owner.listener.onCompletion(player);
            }

            owner.updateWakeLock(false);
            return;

        case 4: // seek complete
            if (owner.listener != null) {
                owner.listener.onSeekComplete(player);
            }
            return;

        case 0:
        case 2:
            // ignored
            break;

        default:
            Log.e("FFMpegMediaPlayer", "Unknown message type " + msg.what);
        }
    }
}
