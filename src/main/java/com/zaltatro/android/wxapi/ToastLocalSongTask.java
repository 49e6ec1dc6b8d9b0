/*
 * Runnable that shows a fixed long toast on WeChatShare's context when run.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class ToastLocalSongTask implements Runnable {
	final WeChatShare host;
	ToastLocalSongTask(WeChatShare host){
		this.host=host;
	}
	
	@Override
	public void run() {
		Toast.makeText(host.context, "不能分享本地歌曲", Toast.LENGTH_LONG)
				.show();
	}
}
