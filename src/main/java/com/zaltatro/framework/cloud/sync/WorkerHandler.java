/*
 * Handler bound to the given looper for PlaylistManager; it handles no codes, passing every
 * message to Handler's default handling.
 */
package com.zaltatro.framework.cloud.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler {
  final PlaylistManager owner;

  public WorkerHandler(PlaylistManager owner2, Looper looper) {
    super(looper);
    owner = owner2;
  }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);
  }
}
