package com.zaltatro.framework.player.mvplayer;

import android.media.MediaPlayer;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.setting.operator.AppStateSettings;

class AndroidPreparedListener implements MediaPlayer.OnPreparedListener{

	final AndroidMvPlayer owner;

	AndroidPreparedListener( AndroidMvPlayer owner){
		this.owner = owner;
	}
	
	/**
	 * prepared becomes true only when both video dimensions are positive. Otherwise the error flag
	 * set here blocks start and pause.
	 */
	public void onPrepared(MediaPlayer mp) {
		int w = mp.getVideoWidth();
		int h = mp.getVideoHeight();
		LogUtil.logDebug("mv", "onPrepared : " + w + " / " + h);
		if( w > 0 && h > 0){
			owner.prepared = true;
			if (owner.callback != null) {
				owner.callback.onPrepared(w, h);
			}
		}else{
			// 没有视频画面，按出错处理
			owner.error = true;
			// Only in this branch is the player released on another thread and onVideoNotSupported sent.
			// Otherwise the player stays assigned with the error flag set.
			if(MediaSupport.isNotHighRes() && AppStateSettings.getInstance().getVideoPlayType() != 1){
				new Thread(new AndroidPrepareErrorRunnable(this)).start();

				if (owner.callback != null) {
					owner.callback.onVideoNotSupported();
				}
			}
		}
	}
}
