/*
 * Long toast with a fixed message, posted by shareMusic when WeChat is not installed.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class WeChatUpdateToast implements Runnable {

   final WeChatShare parent;

   WeChatUpdateToast(WeChatShare parent) {
      this.parent = parent;
   }

   public void run() {
      Toast.makeText(this.parent.context, "请安装最新版本的微信!", 1).show();
   }
}
