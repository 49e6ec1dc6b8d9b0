/*
 * Starts skin downloads and relays their outcome. startDownload checks the statusMap, the network
 * and storage, then creates the temp file, registers the target path and starts a SkinDownloadTask
 * thread. The request and task report back through notifyDownloadUpdated and notifyDownloadError,
 * which reach every listener in one static list shared by all instances.
 */
package com.zaltatro.android.skin.base;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.FileUtils;

import java.util.ArrayList;

public class SkinDownloader
{
  /**
   * Because the list is static, a listener added through one instance hears about downloads
   * started by any instance.
   */
  private static ArrayList listeners = new ArrayList(0);
  SkinDownloadManager statusMap;

  public SkinDownloader(SkinDownloadManager status)
  {
    this.statusMap = status;
  }

  public void addListener(SkinDownloadListener listener)
  {
    // Duplicates, judged by equals, are added only once.
    if (!listeners.contains(listener))
      listeners.add(listener);
  }

  public void removeListener(SkinDownloadListener listener)
  {
    listeners.remove(listener);
  }

  public void startDownload(String url, String targetPath)
  {
    // A path that is already registered makes the call do nothing. Otherwise a missing network
    // reports error 2 and missing storage reports error 1.
    if (!this.statusMap.isRegistered(targetPath))
      if (!CommonUtils.isNetworkAvailable())
        notifyDownloadError(2);
      else if (!CommonUtils.isSdCardMounted())
        notifyDownloadError(1);
      else
      {
        String tempPath = targetPath + ".tmp";
        FileUtils.createFile(tempPath, 1);
        // Registered here, before the thread starts, so a second call for this path is dropped.
        this.statusMap.register(targetPath);
        // The target path is also passed as the task's skin name.
        new Thread(new SkinDownloadTask(this, targetPath, url, tempPath)).start();
      }
  }

  final void notifyDownloadUpdated()
  {

    // Null entries in the list are skipped.
    for (int i = 0; i < listeners.size(); i++)
      if (listeners.get(i) != null)
        ((SkinDownloadListener)listeners.get(i)).onDownloadUpdated();
  }

  void notifyDownloadError(int error_code)
  {

    for (int i = 0; i < listeners.size(); i++)
      if (listeners.get(i) != null)
        ((SkinDownloadListener)listeners.get(i)).onDownloadError(error_code);
  }
}
