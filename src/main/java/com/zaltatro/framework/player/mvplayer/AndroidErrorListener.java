package com.zaltatro.framework.player.mvplayer;

import android.media.MediaPlayer;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.setting.operator.AppStateSettings;

class AndroidErrorListener implements MediaPlayer.OnErrorListener{
	final AndroidMvPlayer owner;
	
	AndroidErrorListener(AndroidMvPlayer owner){
		this.owner = owner;
	}
	
	/**
	 * Returning true means MediaPlayer will not follow this with OnCompletionListener.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		int type = AppStateSettings.getInstance().getVideoPlayType();
		int currentPosition = 0;
		try {
			// If this throws, the position stays 0 and the error counts as early.
			currentPosition = mp.getCurrentPosition();
		} catch (Exception e) {
		}
		
		owner.error = true;
		// The release path is used only within the first 10000 ms of playback and with a play type
		// other than 1. Other errors go to onError with what and extra.
		if(MediaSupport.isNotHighRes() && type != 1 && currentPosition <= 10000){
			new Thread(new AndroidErrorReleaseRunnable( this ) ).start();
			if (owner.callback != null) {
				owner.callback.onVideoNotSupported();
			}
		}else{
			if (owner.callback != null) {
				owner.callback.onError(what, extra);
			}
		}
		LogUtil.logDebug("mv", "onError end");
		return true;
	}
}
