/*
 * Prepares one download on its own thread and then starts it. For params of type 1, the task name
 * is split into three '-'-separated parts and a URL is resolved for them through the service's
 * urlProvider. The result either cancels the download with an error sent to the listener, or fills
 * in the DownloadFile's URL, size and bitrate. When the resolved quality or extension differs from
 * what the name asked for, the task is renamed, registered again in the running list, and the
 * stored records are moved to the new name and path. Other types go straight to start().
 */
package com.zaltatro.framework.service;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.download.DownloadCallback;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.download.DownloadStateListener;
import com.zaltatro.framework.download.DownloadTask;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload2.DownloadStatRequest;

import java.util.HashMap;

class DownloadThread extends Thread
{
  final DownloadService service;
  private DownloadCallback downloadTask;
  private ParamsWrapper params;
  private DownloadStateListener listener;

  DownloadThread(DownloadService paramService, DownloadCallback paramDownloadCallback, ParamsWrapper paramParamsWrapper, DownloadStateListener paramDownloadStateListener)
  {
    super();
    this.service = paramService;
    this.downloadTask = paramDownloadCallback;
    this.params = paramParamsWrapper;
    this.listener = paramDownloadStateListener;
  }

  @Override
  public void run()
  {
    try
    {
      String str1 = this.params.getName();
      if (this.params.getType() == 1)
      {
        // Invalid names return without starting the task. The lines below need at least three
        // '-'-separated parts with an integer third part, and a name lacking them throws and is
        // caught at the end.
        if (!SongDownloadManager.isValidTaskKey(str1))
          return;
        // Example: the name "abc-mp3-2" gives "abc", "mp3" and a requested quality of 2.
        String str2 = str1.split("-")[0];
        String str3 = str1.split("-")[1];
        int i = Integer.parseInt(str1.split("-")[2]);
        int j = this.params.getLength();
        // The value from getLength() acts as a mode. 1 or 3 sets the last argument of getSongUrl,
        // 1 enables the quality branch, 2 enables the flac branch and the avatars, and 2, 3 or 7
        // allow the statistics request.
        boolean bool1 = (j == 1) || (j == 3);
        NetSongUrlInfo localNetSongUrlInfo1 = this.service.urlProvider.getSongUrl(str2, str3, i, bool1);
        // When hasExpireTime() is true, the download is cancelled and a listener, if set, receives
        // the file with the result's source and key plus getExpireTime(); start() is not called.
        if (localNetSongUrlInfo1.hasExpireTime())
        {
          this.service.cancelDownload(str1);
          if (this.listener != null)
          {
            DownloadFile localDownloadFile = this.downloadTask.getDownloadFile();
            localDownloadFile.setSource(localNetSongUrlInfo1.getExtra());
            localDownloadFile.setKey(localNetSongUrlInfo1.getKey());
            this.listener.onFileError(localDownloadFile, localNetSongUrlInfo1.getExpireTime());
          }
          return;
        }
        String str4 = localNetSongUrlInfo1.getFilePath();
        long l1 = localNetSongUrlInfo1.getFileSize();
        int k = localNetSongUrlInfo1.getBitrate();
        DownloadFile localDownloadFile1 = this.downloadTask.getDownloadFile();
        localDownloadFile1.setUrl(str4);
        localDownloadFile1.setFileSize(l1);
        localDownloadFile1.setBitrate(String.valueOf(k));
        this.service.fileCache.accept(localDownloadFile1);
        int i1 = localNetSongUrlInfo1.getQuality();
        // The value from getBackupUrl() is used as the file extension in both rename branches and
        // in the stored size and bitrate update.
        String str5 = localNetSongUrlInfo1.getBackupUrl();
        // the server delivered another quality than the one requested
        if ((j == 1) && (i1 != SongQuality.QUALITY_NONE.getValue()) && (i1 != i))
        {
          // Runs only for mode 1 when the server names a real quality that differs from the
          // requested one. The two rename branches exclude each other because they need different
          // modes.
          LogUtil.logDebug("888", "quality change!!!");
          long l2 = localDownloadFile1.getId();
          String str6 = localDownloadFile1.getFilePath();
          String str7 = localDownloadFile1.getFileName();
          // The old extension is cut at the last dot: with a new extension of "m4a", "song.mp3"
          // becomes "song.m4a".
          if ((!TextUtils.isEmpty(str7)) && (str7.lastIndexOf(".") != -1))
            str7 = str7.substring(0, str7.lastIndexOf("."));
          String str8 = new StringBuilder(String.valueOf(str7)).append(".").append(str5).toString();
          // The default cache path is the fallback; a non-empty old path picks the radio, default
          // or favorite builder by the first directory it contains, checked in that order.
          String str9 = CommonUtils.buildDefaultCachePath(str7, str2, str5, i1);
          if (!TextUtils.isEmpty(str6))
          {
            if (str6.contains(DirectoryPaths.RADIO_CACHE_DIR))
              str9 = CommonUtils.buildRadioCachePath(str7, str2, str5, i1);
            else if (str6.contains(DirectoryPaths.DEFAULT_CACHE_DIR))
              str9 = CommonUtils.buildDefaultCachePath(str7, str2, str5, i1);
            else if (str6.contains(DirectoryPaths.FAVORITE_DIR))
              str9 = CommonUtils.buildFavoritePath(str7, str2, str5, i1);
          }
          String str10 = SongDownloadManager.buildTaskKey(str2, str5, i1);
          SongDownloadManager.getInstance().setPlayingKey(str10);
          // Params, the callback's target and, further down, the DownloadFile all take the new
          // key, file name and path, so later lookups use the renamed task; only this branch also
          // moves the playing key.
          this.params.setName(str10);
          this.params.setPath(str8);
          this.params.setToken(str9);
          this.downloadTask.updateTarget(str10, str8, str9);
          synchronized (this.service.runningTasks)
          {
            // The callback is added again only while the old name is still queued and no running
            // task has the new name, so one key never gets two running entries. downloadStartTime
            // is set to System.nanoTime() only while it is still 0.
            if ((this.service.findQueuedTask(str1) != null) && (this.service.findRunningTask(str10) == null))
            {
              this.service.runningTasks.add(this.downloadTask);
              this.service.updateHandler.requestUpdate();
              if (this.service.downloadStartTime == 0L)
                this.service.downloadStartTime = System.nanoTime();
            }
          }
          // The download row found by the file id and the local song record are moved to the new
          // key, name, path and quality.
          DownloadFileDao.updateFilePaths(l2, str10, str8, str9, i1);
          LocalSongStore.updateExtAndPath(str2, str3, i, str5, i1, str9);
          localDownloadFile1.setKey(str10);
          localDownloadFile1.setQuality(String.valueOf(i1));
          localDownloadFile1.setFileName(str8);
          localDownloadFile1.setFilePath(str9);
        }
        // a flac request that came back in another format
        if ((j == 2) && ("flac".equalsIgnoreCase(str3)) && (!str3.equalsIgnoreCase(str5)))
        {
          // Runs for mode 2 when the name asked for flac but the resolved extension differs,
          // ignoring case. It renames the task like the quality branch but leaves the quality
          // fields and the playing key unchanged.
          long l3 = localDownloadFile1.getId();
          String str6 = localDownloadFile1.getFilePath();
          String str7 = localDownloadFile1.getFileName();
          if ((!TextUtils.isEmpty(str7)) && (str7.lastIndexOf(".") != -1))
            str7 = str7.substring(0, str7.lastIndexOf("."));
          String str8 = new StringBuilder(String.valueOf(str7)).append(".").append(str5).toString();
          String str9 = CommonUtils.buildDefaultCachePath(str7, str2, str5, i1);
          if (!TextUtils.isEmpty(str6))
          {
            if (str6.contains(DirectoryPaths.RADIO_CACHE_DIR))
              str9 = CommonUtils.buildRadioCachePath(str7, str2, str5, i1);
            else if (str6.contains(DirectoryPaths.DEFAULT_CACHE_DIR))
              str9 = CommonUtils.buildDefaultCachePath(str7, str2, str5, i1);
            else if (str6.contains(DirectoryPaths.FAVORITE_DIR))
              str9 = CommonUtils.buildFavoritePath(str7, str2, str5, i1);
          }
          String str11 = SongDownloadManager.buildTaskKey(str2, str5, i1);
          this.params.setName(str11);
          this.params.setPath(str8);
          this.params.setToken(str9);
          this.downloadTask.updateTarget(str11, str8, str9);
          synchronized (this.service.runningTasks)
          {
            if ((this.service.findQueuedTask(str1) != null) && (this.service.findRunningTask(str11) == null))
            {
              this.service.runningTasks.add(this.downloadTask);
              this.service.updateHandler.requestUpdate();
              if (this.service.downloadStartTime == 0L)
                this.service.downloadStartTime = System.nanoTime();
            }
          }
          DownloadFileDao.updateFilePaths(l3, str11, str8, str9);
          LocalSongStore.updateExtPath(str2, str3, i, str5, str9);
          localDownloadFile1.setKey(str11);
          localDownloadFile1.setFileName(str8);
          localDownloadFile1.setFilePath(str9);
        }
        // Bitrate divided by 1000 and rounded up: 128000 gives 128 and 128001 gives 129. This
        // rounded value is stored and also goes into the statistics request.
        int n = (int)Math.ceil(k / 1000.0F);
        LocalSongStore.updateSizeBitrate(l1, n, str2, str5, i1);
        // A statistics request is sent only when getHaveRead() is 0 or less, and only for modes 2,
        // 3 and 7.
        if ((localDownloadFile1.getHaveRead() <= 0L) && ((j == 2) || (j == 3) || (j == 7)))
        {
          localNetSongUrlInfo1.setHash(this.params.getBody());
          localNetSongUrlInfo1.setCdnUrl(this.params.getPath());
          localNetSongUrlInfo1.setBitrate(n);
          StatisticsHelper.start(new DownloadStatRequest(KugouApplication.getAppContext(), localNetSongUrlInfo1));
        }
        DownloadTask localDownloadTask = this.downloadTask.getDownloadTask();
        if ((localDownloadTask != null) && (localDownloadTask instanceof NetworkDownloadStrategy))
        {
          // For a NetworkDownloadStrategy task, the block total is calcBytes of the bitrate and of
          // the requested extension's bits per sample, divided by the block count and rounded up,
          // when isCompleted() is true, and -1 otherwise.
          int m = localDownloadTask.isCompleted() ? (int)Math.ceil((float)SongDownloadManager.calcBytes(k, SongDownloadManager.getBitsPerSample(str3)) / localDownloadTask.getBlockCount()) : -1;
          this.downloadTask.setBlockTotal(m);
        }
        if (j == 2)
        {
          HashMap localHashMap = this.params.getParams();
          // Avatars are fetched only in mode 2, and only when the params map holds a KGSong under
          // "song".
          if ((localHashMap != null) && (localHashMap.containsKey("song")) && ((localHashMap.get("song") instanceof KGSong)))
          {
            KGSong[] arrayOfKGSong = { (KGSong)localHashMap.get("song") };
            this.service.downloadSingerAvatars(arrayOfKGSong);
          }
        }
      }
      // Reached for every task of another type and for type-1 tasks that passed the checks above,
      // after any renaming.
      this.downloadTask.start();
    }
    catch (Exception localException)
    {
      // A failure anywhere above lands here and is printed, so start() is skipped for this task.
      localException.printStackTrace();
    }
  }
}
