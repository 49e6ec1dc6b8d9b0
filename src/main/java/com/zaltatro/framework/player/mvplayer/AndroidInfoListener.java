/*
 * Handles info events by comparing them with the buffering codes the owner read at open. Buffering
 * end resumes through resumeAfterBuffering, and buffering start reports onBuffering(100).
 */
package com.zaltatro.framework.player.mvplayer;

import android.media.MediaPlayer;

import com.zaltatro.framework.common.utils.LogUtil;

class AndroidInfoListener implements MediaPlayer.OnInfoListener{
	
	final AndroidMvPlayer owner;
	
	AndroidInfoListener( AndroidMvPlayer owner ){
		this.owner = owner;
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		LogUtil.logDebug("mv", "onInfo : " + what + " / " + extra);
		
		if (what == owner.bufferingEndCode) { // 缓冲完成
			owner.resumeAfterBuffering();
			return true;
		} else if (what == owner.bufferingStartCode) { // 开始缓冲
			owner.onBuffering(100);
			return true;
		}
		
		// Returning false leaves every other info code unhandled.
		return false;
	}
}
