/*
 * Sets the owner's completed flag when playback ends, so start and pause do nothing until seekTo
 * clears it, then reports onCompletion.
 */
package com.zaltatro.framework.player.mvplayer;

import com.zaltatro.framework.common.utils.LogUtil;

import io.vov.vitamio.MediaPlayer;

class VitamioCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VitamioMvPlayer owner;
	
	VitamioCompletionListener(VitamioMvPlayer owner){
		this.owner = owner;
	}

	public void onCompletion(MediaPlayer mp) {
		LogUtil.logDebug("mv", "onCompletion");
		owner.completed = true;
		
		if (owner.callback != null) {
			owner.callback.onCompletion();
		}
	}
};
