/*
 * Long toast with a fixed message, posted by shareMusic when timeline sharing is not supported by
 * the installed WeChat.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class WeChatFriendToast implements Runnable {

   final WeChatShare parent;

   WeChatFriendToast(WeChatShare parent) {
      this.parent = parent;
   }

   public void run() {
      Toast.makeText(this.parent.context, "请安装最新版本的微信!", 1).show();
   }
}
