/*
 * Adds songs to an existing playlist on a background thread. The input is copied in reverse order,
 * and the playlist is marked height 2 when PlayerBridge reports a non-zero list size, or 1
 * otherwise. Next comes either a cloud-limit dialog or a local save through
 * AddSongsToFavoriteTask, followed by update broadcasts. Each path that notifies the callback
 * first sends message 2 to owner.uiHandler, so the progress dialog is dismissed before onResult
 * runs.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class AddSongsTask implements Runnable {

  final PlaylistManager owner;
  private final ArrayList songs;
  private final SongInfo playlist;
  /**
   * Only consulted when the playlist ends up at height 2; with false, the cloud limit is never
   * checked.
   */
  private final boolean checkLimit;
  private final Activity activity;
  private final ResultCallback callback;
  /**
   * Gates only the success toast; the broadcasts and callback happen either way.
   */
  private final boolean showTip;

  AddSongsTask(PlaylistManager owner2, ArrayList songs2, SongInfo playlist2,
      boolean checkLimit2, Activity activity2, ResultCallback callback2, boolean showTip2) {
    owner = owner2;
    songs = songs2;
    playlist = playlist2;
    checkLimit = checkLimit2;
    activity = activity2;
    callback = callback2;
    showTip = showTip2;
  }

  public void run() {

    ArrayList kgSongs = new ArrayList();

    // Walks from last to first, so [a, b, c] becomes [c, b, a]; every element must be a KGSong or
    // the cast throws.
    for (int i = songs.size() - 1; i >= 0; i--) {
      KGSong s = (KGSong) songs.get(i);
      kgSongs.add(s);
    }

    if (PlayerBridge.getListSize() != 0) {
      // 云端
      playlist.setHeight(2);
    } else {
      // 本地
      playlist.setHeight(1);
    }

    // 开始添加新歌曲
    AddSongsToFavoriteTask addFav = new AddSongsToFavoriteTask(kgSongs,
        playlist);
    // 达到云端空间上限时提示
    if (checkLimit && playlist.getHeight() == 2 && addFav.syncToCloud()) {
      // Reached only when checkLimit is set, height is 2 and addFav.syncToCloud() returns true;
      // the && short-circuit means syncToCloud is not called for local playlists or when
      // checkLimit is false.
      String msg = "";
      // A strict quality level of 1 or more gets the shorter wording; lower levels get the message
      // that also suggests upgrading.
      if (PlayerBridge.getQualityLevelStrict() >= 1) {
        msg = "收藏空间达到上限，请对收藏夹进行整理";
      } else {
        msg = "收藏空间达到上限，升级vip获得更大容量或对收藏夹进行整理";
      }
      owner.showResultDialog(activity, "提示", msg);
      if (callback != null) {
        // Message 2 makes UiHandler dismiss the progress dialog; with a null callback no dismissal
        // message is sent on this path.
        owner.uiHandler.sendEmptyMessage(2);
        callback.onResult(false);
      }
    } else {
      // 检查歌曲是否已经存在
      if (!addFav.saveSongs()) {
        // A false saveSongs is reported as songs already present and ends the task before any
        // broadcast or upload.
        owner.postToast("歌曲已经存在");
        if (callback != null) {
          owner.uiHandler.sendEmptyMessage(2);
          callback.onResult(false);
        }
        return;
      }
      // Local playlists stop after the local save; height 2 also queues the same addFav object on
      // the shared TaskExecutor pool.
      if (playlist.getHeight() == 2) {
        TaskExecutor.getInstance().execute(addFav);
      }

      if (showTip) {
        owner.postToast(KugouApplication.getAppContext().getString(
            R.string.tip_addtoplaylist_success));
      }

      // Three broadcasts go out in this order on every successful add, whether or not showTip is
      // set.
      KugouApplication.getAppContext().sendBroadcast(
          new Intent("com.zaltatro.android.update_playlist"));

      KugouApplication.getAppContext().sendBroadcast(
          new Intent("com.zaltatro.android.add_net_fav_success"));

      KugouApplication.getAppContext().sendBroadcast(
          new Intent("com.zaltatro.android.remove_watting_dialog").putExtra(
              "result", 1));

      // When getLyricType() is 1, the reversed songs are copied into an array and passed to
      // PlaylistDao.uploadSongsToPlaylist along with getBitrateType().
      if (playlist.getLyricType() == 1) {
        KGSong[] arrs = new KGSong[kgSongs.size()];
        kgSongs.toArray(arrs);
        PlaylistDao.uploadSongsToPlaylist(true, playlist.getBitrateType(),
            arrs);
      }

      // Success path: the dialog dismissal is sent first, then true.
      if (callback != null) {
        owner.uiHandler.sendEmptyMessage(2);
        callback.onResult(true);
      }
    }
  }
}
