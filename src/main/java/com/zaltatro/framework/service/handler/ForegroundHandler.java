/*
 * Carries out foreground and notification changes for a NotificationHelper on the handler's
 * thread. It reads and writes the helper's notification, views, intent, service and artLoaded flag
 * directly. Messages with other codes are ignored.
 */
package com.zaltatro.framework.service.handler;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

class ForegroundHandler extends Handler {
   final NotificationHelper owner;

   ForegroundHandler(NotificationHelper owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // 1: put the service in the foreground, 2: leave the foreground, 3: post notification state 2
      switch(msg.what) {
      case 1:
         NotificationHelper helper = this.owner;
         // Flag bit 2 is Notification.FLAG_ONGOING_EVENT, so the notification stays while the
         // service is in the foreground.
         helper.notification.flags = helper.notification.flags | 2;
         this.owner.notification.icon = R.drawable.stat_notify_musicplayer;
         this.owner.notification.tickerText = this.owner.title;
         this.owner.notification.contentView = this.owner.smallView;
         this.owner.notification.contentIntent = PendingIntent.getActivity(this.owner.service, 0, this.owner.launchIntent, PendingIntent.FLAG_IMMUTABLE);
         // Id 99 is the foreground notification; stopForeground(true) under message 2 removes it
         // again.
         this.owner.service.startForeground(99, this.owner.notification);
         break;
      case 2:
         this.owner.service.stopForeground(true);
         // Cleared after both removal and repost, so the art is marked as not loaded.
         this.owner.artLoaded = false;
         break;
      case 3:
         this.owner.showSongNotification(2);
         this.owner.artLoaded = false;
         break;
      default:
      }
   }
}
