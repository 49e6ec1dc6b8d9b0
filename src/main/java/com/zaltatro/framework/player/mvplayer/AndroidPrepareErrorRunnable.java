/*
 * Releases and clears the owner's player on a worker thread after AndroidPreparedListener finds no
 * picture size.
 */
package com.zaltatro.framework.player.mvplayer;

class AndroidPrepareErrorRunnable implements  Runnable {
	final AndroidPreparedListener owner;
	
	AndroidPrepareErrorRunnable( AndroidPreparedListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.prepared = false;
		owner.owner.mediaPlayer.release();
		owner.owner.mediaPlayer = null;
		return;
	}
}
