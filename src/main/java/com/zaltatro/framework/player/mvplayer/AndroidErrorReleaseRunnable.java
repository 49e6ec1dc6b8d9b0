/*
 * Releases an errored player on a background thread while holding the owner's lock, so it cannot
 * interleave with openUri, start, pause, seekTo or release.
 */
package com.zaltatro.framework.player.mvplayer;

class AndroidErrorReleaseRunnable implements Runnable {
	
	final AndroidErrorListener owner;
	
	AndroidErrorReleaseRunnable(AndroidErrorListener owner){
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
