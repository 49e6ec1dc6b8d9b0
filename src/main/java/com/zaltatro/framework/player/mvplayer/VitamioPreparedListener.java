/*
 * Marks the owner prepared as soon as Vitamio reports it, with no size check, and passes the video
 * size to onPrepared. If reading the size throws, the callback gets 0 by 0.
 */
package com.zaltatro.framework.player.mvplayer;

import com.zaltatro.framework.common.utils.LogUtil;

import io.vov.vitamio.MediaPlayer;

class VitamioPreparedListener implements MediaPlayer.OnPreparedListener{

	final VitamioMvPlayer owner;
	
	VitamioPreparedListener( VitamioMvPlayer owner){
		this.owner = owner;
	}
	
	public void onPrepared(MediaPlayer mp) {
		LogUtil.logDebug("mv", "onPrepared");
		owner.prepared = true;
		
		try {
			if (owner.callback != null) {
				owner.callback.onPrepared(mp.getVideoWidth(), mp.getVideoHeight());
			}
		} catch (Exception e) {
			if (owner.callback != null) {
				owner.callback.onPrepared(0, 0);
			}
		}
	}
}
