/*
 * Runnable that shows a long toast with a fixed message using the context of its WeChatShare host.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class ToastUpgradeWeixinTask implements Runnable {
	final WeChatShare host;
	ToastUpgradeWeixinTask(WeChatShare host){
		this.host=host;
	}
	
	@Override
	public void run() {
		Toast.makeText(host.context, "请安装最新版本的微信!",
				Toast.LENGTH_LONG).show();
	}
}
