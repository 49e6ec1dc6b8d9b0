/*
 * Sets the owner's completed flag when playback reaches the end, so start and pause do nothing
 * until seekTo clears it, then reports onCompletion.
 */
package com.zaltatro.framework.player.mvplayer;

import android.media.MediaPlayer;

import com.zaltatro.framework.common.utils.LogUtil;

// 播放完成
class AndroidCompletionListener implements MediaPlayer.OnCompletionListener {

		final AndroidMvPlayer owner;
	
		AndroidCompletionListener(AndroidMvPlayer owner){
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
