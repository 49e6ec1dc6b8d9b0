/*
 * Long toast with a fixed network-error message, posted to the UI thread by ShareSongTask for
 * codes 1 and 3.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class NetworkErrorToast implements Runnable {

   final ShareSongTask parent;

   NetworkErrorToast(ShareSongTask task) {
      this.parent = task;
   }

   public void run() {
      Toast.makeText(this.parent.host.activity.activityContext, "网络问题请稍后再试", 1).show();
   }
}
