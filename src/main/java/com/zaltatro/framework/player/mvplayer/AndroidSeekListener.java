/*
 * Forwards the player's seek-complete event to the owner's callback, if one is set. It changes
 * none of the owner's fields.
 */
package com.zaltatro.framework.player.mvplayer;

import android.media.MediaPlayer;

import com.zaltatro.framework.common.utils.LogUtil;

class AndroidSeekListener implements MediaPlayer.OnSeekCompleteListener {
	
	final AndroidMvPlayer owner;

	AndroidSeekListener( AndroidMvPlayer owner){
		this.owner = owner;
	}
	
	public void onSeekComplete(MediaPlayer mp) {
		LogUtil.logDebug("mv", "onSeekComplete");
		if( owner.callback != null){
			owner.callback.onSeekComplete();
		}
	}
}
