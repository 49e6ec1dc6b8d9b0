/*
 * Runnable that shows a long toast with a fixed message on the WeChatShare host's context.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class ToastSongNotSupportedTask implements Runnable {
	final WeChatShare host;
	ToastSongNotSupportedTask(WeChatShare host){
		this.host=host;
	}
	
	@Override
	public void run() {
		Toast.makeText(host.context, "该歌曲暂不支持分享操作",
				Toast.LENGTH_LONG).show();
	}
}
