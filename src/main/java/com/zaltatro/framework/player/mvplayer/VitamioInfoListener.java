/*
 * Compares Vitamio info codes with the owner's buffering codes. Buffering end calls
 * resumeAfterBuffering, buffering start is marked handled without reaching the callback, and other
 * codes return false.
 */
package com.zaltatro.framework.player.mvplayer;

import com.zaltatro.framework.common.utils.LogUtil;

import io.vov.vitamio.MediaPlayer;

class VitamioInfoListener implements MediaPlayer.OnInfoListener{
	
	final VitamioMvPlayer owner;
	
	VitamioInfoListener( VitamioMvPlayer owner ){
		this.owner = owner;
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		LogUtil.logDebug("mv", "onInfo : " + what + " / " + extra);
		
		if (what == owner.bufferingEndCode) { // 缓冲完成
			owner.resumeAfterBuffering();
			return true;
		} else if (what == owner.bufferingStartCode) { // 开始缓冲
			return true;
		}
		return false;
	}

}
