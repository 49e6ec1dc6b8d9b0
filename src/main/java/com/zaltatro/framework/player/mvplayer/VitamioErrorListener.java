package com.zaltatro.framework.player.mvplayer;

import com.zaltatro.framework.common.utils.LogUtil;

import io.vov.vitamio.MediaPlayer;

class VitamioErrorListener implements MediaPlayer.OnErrorListener {

	final VitamioMvPlayer owner;

	VitamioErrorListener(VitamioMvPlayer owner) {
		this.owner = owner;
	}

	/**
	 * Every error releases the player on a background thread. The result is onError's, or true
	 * when there is no callback.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.logDebug("mv", "onError");
		owner.error = true;
		new Thread(new VitamioErrorReleaseRunnable(this)).start();
		if (owner.callback != null) {
			return owner.callback.onError(what, extra);
		} else {
			LogUtil.logDebug("mv", "onError end");
		}
		return true;
	}
}
