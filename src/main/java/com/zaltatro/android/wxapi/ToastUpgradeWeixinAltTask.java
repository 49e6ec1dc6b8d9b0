/*
 * Runnable that shows the same long toast as ToastUpgradeWeixinTask, on the WeChatShare host's
 * context.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class ToastUpgradeWeixinAltTask implements Runnable {
	final WeChatShare host;
	ToastUpgradeWeixinAltTask(WeChatShare host){
		this.host=host;
	}
	
	@Override
	public void run() {
		Toast.makeText(host.context, "请安装最新版本的微信!",
				Toast.LENGTH_LONG).show();
	}
}
