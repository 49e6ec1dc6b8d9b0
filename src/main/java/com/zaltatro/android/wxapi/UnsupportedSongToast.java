/*
 * Long toast with a fixed message for a song that cannot be shared, posted by ShareSongTask when
 * the code is 2.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class UnsupportedSongToast implements Runnable {

   final ShareSongTask parent;

   UnsupportedSongToast(ShareSongTask task) {
      this.parent = task;
   }

   public void run() {
      Toast.makeText(this.parent.host.activity.activityContext, "该歌曲暂不支持分享操作", 1).show();
   }
}
