package com.zaltatro.android.skin.base;

import com.zaltatro.framework.common.net.KugouHttpClient;

/**
 * Runs on its own thread and downloads into the temp file. The target path is registered by
 * SkinDownloader.startDownload before this thread starts.
 */
class SkinDownloadTask
  implements Runnable
{
  final SkinDownloader owner;
  private final String skinName;
  private final String url;
  private final String tempPath;

  SkinDownloadTask(
                   SkinDownloader owner,
                   String skinName,
                   String url,
                   String Path)
  {
    this.owner = owner;
    this.skinName = skinName;
    this.url = url;
    this.tempPath = Path;
  }

  @Override
  public void run()
  {
    // skinName is the target path; request.getTargetPath gives back the same key by removing
    // ".tmp" from tempPath.
    SkinDownloadRequest request = new SkinDownloadRequest(this.owner, this.url, this.tempPath);
    try
    {
      KugouHttpClient.create().executeStream(request, request);
    }
    catch (Exception e)
    {
      // Unregistering frees the path so it can be downloaded again.
      this.owner.statusMap.unregister(request.getTargetPath());
      this.owner.notifyDownloadError(3);
    }
  }
}
