/*
 * Runnable that shows a long toast with a fixed message on the host WeChatShare's context.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class ToastNetworkErrorTask implements Runnable {
	final WeChatShare host;
	ToastNetworkErrorTask(WeChatShare host){
		this.host=host;
	}
	
	@Override
	public void run() {
		Toast.makeText(host.context, "网络问题请稍后再试",
				Toast.LENGTH_LONG).show();
	}
}
