/*
 * Releases the errored Vitamio player on a background thread under the owner's lock.
 * VitamioMvPlayer.release skips the release while error is set.
 */
package com.zaltatro.framework.player.mvplayer;

class VitamioErrorReleaseRunnable implements Runnable {
	
	final VitamioErrorListener owner;
	
	VitamioErrorReleaseRunnable(VitamioErrorListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() { // 在后台线程释放出错的播放器
		synchronized (owner.owner.lock) {
			if (owner.owner.mediaPlayer != null) {
				owner.owner.prepared = false;
				owner.owner.mediaPlayer.release();
				owner.owner.mediaPlayer = null;
			}
		}
	}
}
