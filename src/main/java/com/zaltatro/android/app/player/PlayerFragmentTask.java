/*
 * Wraps the fragment's shareCurrentSong in a Runnable, so the share can be handed to anything that
 * accepts one.
 */
package com.zaltatro.android.app.player;

class PlayerFragmentTask implements Runnable {

    final PlayerFragment fragment;

    PlayerFragmentTask(PlayerFragment playerfragment) {
        fragment = playerfragment;
    }

    public void run() {
        fragment.shareCurrentSong();
    }

}
