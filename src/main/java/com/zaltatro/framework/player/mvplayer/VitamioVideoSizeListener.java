/*
 * Forwards size changes with width and height read back from the player instead of the event
 * arguments, dropping any exception those reads throw.
 */
package com.zaltatro.framework.player.mvplayer;

import io.vov.vitamio.MediaPlayer;

class VitamioVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener{
	final VitamioMvPlayer owner;

	VitamioVideoSizeListener(VitamioMvPlayer owner){
		this.owner = owner;
	}
	
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		try {
			if (owner.callback != null) {
				owner.callback.onSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
			}
		} catch (Exception e) {
		}
		
	}
}
