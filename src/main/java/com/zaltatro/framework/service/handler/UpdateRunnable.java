/*
 * Runs one ArtistInfoLoader load, after a debug log line, on the thread that
 * IpCheckHelper.startUpdate creates.
 */
package com.zaltatro.framework.service.handler;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.url.ArtistInfoLoader;

class UpdateRunnable implements Runnable {
	final IpCheckHelper owner;

	UpdateRunnable(IpCheckHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LogUtil.logDebug("test", "更新歌手库");
		ArtistInfoLoader loader = new ArtistInfoLoader();
		loader.load();
	}
}
