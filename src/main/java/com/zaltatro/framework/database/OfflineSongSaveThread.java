/*
 * Background thread that collects the downloadable songs of each active playlist, keyed by its
 * bitrate-type value, and passes them to PlaylistDao.uploadSongs; any exception ends the loop and
 * is logged.
 */
package com.zaltatro.framework.database;

import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;

class OfflineSongSaveThread extends Thread
{
  @Override
  public void run()
  {
    try
    {
      ArrayList localArrayList = PlaylistDao.getActivePlaylists();
      for (int i = 0; i < localArrayList.size(); i++)
        PlaylistDao.uploadSongs(PlaylistSongStore.getDownloadablePlaylistSongs(((SongInfo)localArrayList.get(i)).getBitrateType(), "未知来源"));
    }
    catch (Exception localException)
    {
    	LogUtil.logError("离线出现异常---" + localException.getMessage());
    }
  }
}
