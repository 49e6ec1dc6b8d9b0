/*
 * Runnable whose only job is to call the player's native_decode on whichever thread runs it.
 */
package com.zaltatro.framework.player;

class DecodeRunnable implements Runnable {

    final FFMpegPlayer player;

    DecodeRunnable(FFMpegPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.native_decode();
    }
}
