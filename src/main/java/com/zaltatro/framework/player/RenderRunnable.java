/*
 * Runnable whose only job is to call the player's native_render on whichever thread runs it.
 */
package com.zaltatro.framework.player;

class RenderRunnable implements Runnable {

    final FFMpegPlayer player;

    RenderRunnable(FFMpegPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.native_render();
    }
}
