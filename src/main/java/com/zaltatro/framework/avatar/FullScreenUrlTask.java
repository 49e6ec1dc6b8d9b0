/*
 * Downloads the photo at one index of the selected URL list on its own thread, as a non-main
 * request, so its failure never touches keepTrying.
 */
package com.zaltatro.framework.avatar;

import com.zaltatro.framework.common.utils.LogUtil;

import java.util.List;

class FullScreenUrlTask implements Runnable {
	final FullScreenResponseHandler owner;
	private final List urls;
	private final int index;

	FullScreenUrlTask(final FullScreenResponseHandler owner, List urls, int index) {
		this.owner = owner;
		this.urls = urls;
		this.index = index;
	}

	@Override
	public void run() {
		try{
			// The listed URL is used both to fetch and to name the file, so background photos skip
			// the screen resize.
			owner.requestUrl((String)urls.get(index), (String)urls.get(index), false);
		}catch(Exception ex){
			// The exception is logged and dropped, and the thread ends.
			LogUtil.logDebug(owner.owner.tag, String.valueOf(ex.getMessage()));
		}
	}
}
