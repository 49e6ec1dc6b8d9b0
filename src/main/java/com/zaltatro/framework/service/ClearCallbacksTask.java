/*
 * Empties the service's pending queue, cancels and removes its running downloads, and clears the
 * cached tasks too when the constructor flag is true. Each collection is changed only while its
 * own monitor is held.
 */
package com.zaltatro.framework.service;

import com.zaltatro.framework.download.DownloadCallback;

class ClearCallbacksTask
implements Runnable
{
  final DownloadService service;
  private final boolean clearCached;

  ClearCallbacksTask(DownloadService paramService, boolean paramBoolean)
  {
    this.service = paramService;
    this.clearCached = paramBoolean;
  }

  @Override
  public void run()
  {
    synchronized (this.service.pendingTasks)
    {
      this.service.pendingTasks.clear();
    }
    synchronized (this.service.runningTasks)
    {
      if (this.service.runningTasks != null)
      {
        int i = 0;
        try
        {
          // If any cancel throws, the loop stops, the exception is swallowed and the running list
          // is left as it was.
          while (i < this.service.runningTasks.size())
          {
            this.service.runningTasks.get(i).cancel();
            i++;
          }
          this.service.runningTasks.clear();
        }
        catch (Exception localException)
        {
        }
      }
    }
    if (this.clearCached)
    {
      synchronized (this.service.cachedTasks)
      {
        this.service.cachedTasks.clear();
      }
    }
  }
}
