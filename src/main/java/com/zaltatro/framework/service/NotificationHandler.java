/*
 * Asks DownloadNotification to refresh the download notification, on the looper passed in, when a
 * message with what 0 or 1 arrives; other messages are ignored.
 */
package com.zaltatro.framework.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.download.DownloadNotification;

class NotificationHandler extends Handler
{
  final DownloadService service;

  public NotificationHandler(DownloadService paramService, Looper paramLooper)
  {
    super(paramLooper);
    this.service = paramService;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 0:
    case 1:
    }
    DownloadNotification.getInstance().updateNotification();
  }
}
