/*
 * Downloads the singer avatar for each song in the array through the service, one song after
 * another. A null or empty array does nothing, and the first exception silently ends the loop.
 */
package com.zaltatro.framework.service;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.LogUtil;

class SongSourceResolver
implements Runnable
{
  final DownloadService service;
  private final KGSong[] songs;

  SongSourceResolver(DownloadService paramService, KGSong[] paramArrayOfKGSong)
  {
    this.service = paramService;
    this.songs = paramArrayOfKGSong;
  }

  @Override
  public void run()
  {
    if (this.songs != null)
    {
      int i = this.songs.length;
      try
      {
        if (i > 0)
        {
          for (KGSong localKGSong : this.songs)
          {
            LogUtil.logDebug("test", "下载头像");
            this.service.downloadSingerAvatar(localKGSong);
          }
          return;
        }
      }
      catch (Exception localException)
      {
      }
    }
  }
}
