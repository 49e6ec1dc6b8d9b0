/*
 * Reacts to download events on behalf of the service. When a file ends, it clears that file's
 * background tasks and flushes the byte counter. It also forwards events to an optional observer
 * and holds a wake lock while the service still has running or pending downloads. The lock is kept
 * in the service's fields and changed only under service.wakeLockSync, so acquire and release stay
 * paired across threads.
 */
package com.zaltatro.framework.service;

import android.os.PowerManager;

import com.zaltatro.android.app.bytecounter.ByteCountHelper;
import com.zaltatro.android.download.DownloadNotification;
import com.zaltatro.framework.download.BaseDownloadListener;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.download.ProgressListener;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

class ServiceDownloadListener extends BaseDownloadListener
  implements ProgressListener
{
  private IDownloadListener observer;
  final DownloadService service;

  public ServiceDownloadListener(DownloadService paramService)
  {
    super();
    this.service = paramService;
  }

  /**
   * Creates and acquires a lock only when none is held, so repeated calls keep a single
   * acquisition and one release frees it.
   */
  private void acquireWakeLock()
  {
    synchronized (this.service.wakeLockSync)
    {
      if (this.service.wakeLock == null)
      {
        PowerManager localPowerManager = (PowerManager)this.service.context.getSystemService("power");
        this.service.wakeLock = localPowerManager.newWakeLock(1, this.service.getClass().getName());
        this.service.wakeLock.acquire();
      }
      return;
    }
  }

  private void reportFileDone(DownloadFile paramDownloadFile)
  {
    BackgroundServiceManager.removeEndedTasks(paramDownloadFile.getHash());
    ByteCountHelper.flushBytes();
  }

  /**
   * Releases the lock and clears the field so a later acquire creates a fresh one; with no lock
   * held it does nothing.
   */
  private void releaseWakeLock()
  {
    synchronized (this.service.wakeLockSync)
    {
      if (this.service.wakeLock != null)
      {
        this.service.wakeLock.release();
        this.service.wakeLock = null;
      }
      return;
    }
  }

  @Override
  public void onDownloadStateChanged(DownloadFile paramDownloadFile, int paramInt)
  {
    super.onDownloadStateChanged(paramDownloadFile, paramInt);
    // ext2 is compared as text, so only files whose ext2 is "2", "3" or "7" add to the
    // notification's completed count, and only in state 5.
    if ((paramInt == 5) && ((String.valueOf(2).equals(paramDownloadFile.getExt2())) || (String.valueOf(3).equals(paramDownloadFile.getExt2())) || (String.valueOf(7).equals(paramDownloadFile.getExt2()))))
      DownloadNotification.getInstance().increaseCompletedCount();
    // States 5 and 4 both clear the file's ended background tasks by hash and flush the byte
    // counter.
    if ((paramInt == 5) || (paramInt == 4))
      reportFileDone(paramDownloadFile);
    if (this.observer != null)
    {
      // Observer failures are printed and do not stop the wake lock update below.
      try
      {
        this.observer.onDownloadStarted(paramDownloadFile, paramInt);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    // Only states 5, 4 and 2 re-evaluate the wake lock, and the list sizes are read without taking
    // their locks.
    if ((paramInt == 5) || (paramInt == 4) || (paramInt == 2))
    {
      // hold the wake lock only while downloads remain
      if ((this.service.runningTasks.size() <= 0) && (this.service.pendingTasks.size() <= 0))
        releaseWakeLock();
      else
        acquireWakeLock();
    }
  }

  @Override
  public void onDownloadStopped(DownloadFile paramDownloadFile, int paramInt)
  {
    super.onDownloadStopped(paramDownloadFile, paramInt);
    reportFileDone(paramDownloadFile);
    if (this.observer != null)
    {
      try
      {
        this.observer.onDownloadFinished(paramDownloadFile, paramInt);
      }
      catch (Exception localException)
      {
      }
    }
    // A stop always re-evaluates the lock: it is released when nothing is running or pending, and
    // is otherwise kept or acquired.
    if ((this.service.runningTasks.size() <= 0) && (this.service.pendingTasks.size() <= 0))
      releaseWakeLock();
    else
      acquireWakeLock();
  }

  @Override
  public void onProgress(long paramLong)
  {
    ByteCountHelper.addBytes(paramLong);
  }

  public void setObserver(IDownloadListener paramIDownloadListener)
  {
    this.observer = paramIDownloadListener;
  }
}
