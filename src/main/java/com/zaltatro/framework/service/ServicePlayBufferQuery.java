package com.zaltatro.framework.service;

import android.text.TextUtils;

import com.zaltatro.framework.download.IPlayBufferQuery;

/**
 * Answers buffer queries for the song the service's player holds. Yields null when there is no
 * player, the key is empty or does not match, or reading the player fails.
 */
class ServicePlayBufferQuery implements IPlayBufferQuery
{
  final DownloadService service;

  ServicePlayBufferQuery(DownloadService paramService)
  {
    this.service = paramService;
  }

  @Override
  public Object query(String paramString)
  {
    // A missing player or empty key skips the lookup and yields null.
    if ((this.service.player != null) && (!TextUtils.isEmpty(paramString)))
    {
      try
      {
        String str = SongDownloadManager.buildTaskKey(this.service.player.getCurrentHash(), this.service.player.getCurrentExtName(), this.service.player.getCurrentQuality());
        // only the song that is currently playing has buffer info
        if (paramString.equals(str))
        {
          // The play position in bytes, and the bytes of one second of the song.
          long l2 = this.service.player.getFileSizePerSecond();
          long l1 = this.service.player.getPosition() * l2 / 1000L;
          // A negative offset or size yields null rather than partial info.
          if ((l1 >= 0L) && (l2 >= 0L))
          {
            return new IPlayBufferQuery.PlayBufferInfo(l1, l2 * 6L);
          }
        }
      }
      catch (Exception localException)
      {
      }
    }
    return null;
  }
}
