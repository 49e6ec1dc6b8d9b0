/*
 * Relays Vitamio's seek-complete event to the owner's callback, if one is set. None of the owner's
 * fields change here.
 */
package com.zaltatro.framework.player.mvplayer;

import com.zaltatro.framework.common.utils.LogUtil;

import io.vov.vitamio.MediaPlayer;

class VitamioSeekListener implements MediaPlayer.OnSeekCompleteListener {
	
	final VitamioMvPlayer owner;

	VitamioSeekListener( VitamioMvPlayer owner){
		this.owner = owner;
	}
	
	public void onSeekComplete(MediaPlayer mp) {
		LogUtil.logDebug("mv", "onSeekComplete");
		if( owner.callback != null ){
			owner.callback.onSeekComplete();
		}
	}
	
}
