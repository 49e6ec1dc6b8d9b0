/*
 * Drives progress updates on the given looper. requestUpdate moves pendingCount from 0 to 1 and
 * posts message 2, which calls service.updateProgress and posts itself again every second while
 * the count stays above 0. cancelUpdate sets the count back to 0, so the next tick ends the loop
 * and zeroes service.lastUpdateTime.
 */
package com.zaltatro.framework.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

class UpdateHandler extends Handler
{
  final DownloadService service;
  private AtomicInteger pendingCount = new AtomicInteger();

  public UpdateHandler(DownloadService paramService, Looper paramLooper)
  {
    super(paramLooper);
    this.service = paramService;
    this.pendingCount.set(0);
  }

  private void scheduleNextUpdate()
  {
    sendEmptyMessageDelayed(2, 1000L);
  }

  public void cancelUpdate()
  {
    this.pendingCount.compareAndSet(1, 0);
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      // Message 1 clears the URL cache once each time resetPending has been set.
      if (this.service.resetPending)
      {
        this.service.resetPending = false;
        this.service.urlProvider.getUrlCache().clearAll();
      }
      break;
    case 2:
      this.service.updateProgress();
      // keep polling once a second until the update is cancelled
      if (this.pendingCount.get() > 0)
      {
        scheduleNextUpdate();
        break;
      }
      this.service.lastUpdateTime.set(0L);
      break;
    default:
      break;
    }
  }

  public void requestUpdate()
  {
    // The compare-and-set means several concurrent requests start only one polling loop.
    if (this.pendingCount.compareAndSet(0, 1))
      sendEmptyMessage(2);
  }
}
