/*
 * Turns a what-1 message into a call to executePendingBroadcasts, so pending broadcasts are
 * delivered on this handler's looper thread.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Message;

class BroadcastManagerHandler extends Handler
{
  final BroadcastManagerActivity activity;

  BroadcastManagerHandler(BroadcastManagerActivity paramBroadcastManagerActivity)
  {
    this.activity = paramBroadcastManagerActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      this.activity.executePendingBroadcasts();
      break;
    default:
      // Other codes go to the base Handler, whose default handleMessage does nothing.
      super.handleMessage(paramMessage);
      break;
    }
  }
}
