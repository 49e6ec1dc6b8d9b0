/*
 * Records the media player's buffering progress into the owner's bufferPercent, which
 * getBufferPercent and seekTo read back.
 */
package com.zaltatro.framework.player.mvplayer;

import android.media.MediaPlayer;

class AndroidBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final AndroidMvPlayer owner;
	
	AndroidBufferingListener(AndroidMvPlayer owner) {
		this.owner = owner;
	}
	
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		owner.bufferPercent = percent;
	}
}
