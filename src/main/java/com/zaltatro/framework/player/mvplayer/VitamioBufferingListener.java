/*
 * Stores Vitamio buffering progress in the owner's bufferPercent, which getBufferPercent and
 * seekTo's buffering check read.
 */
package com.zaltatro.framework.player.mvplayer;

import io.vov.vitamio.MediaPlayer;

class VitamioBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VitamioMvPlayer owner;

	VitamioBufferingListener(VitamioMvPlayer owner) {
		this.owner = owner;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		owner.bufferPercent = percent;
	}
}
