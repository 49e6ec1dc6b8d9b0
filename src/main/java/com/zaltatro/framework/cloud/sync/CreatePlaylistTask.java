/*
 * Creates a new playlist holding the given songs. The songs are reversed, the height is set from
 * PlayerBridge's list size, and a size is assigned from PlaylistDao. Next comes a cloud-limit
 * check, then a duplicate check whose rule depends on getLevel(). The playlist is then inserted
 * locally through FavoriteAddTask, with the cloud sync queued only for height 2. Unlike
 * AddSongsTask there is no callback; each failure ends in a toast or dialog.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class CreatePlaylistTask implements Runnable {

  final PlaylistManager owner;
  private final ArrayList songs;
  private final SongInfo playlist;
  private final boolean checkLimit;
  private final Activity activity;
  private final String tip;

  CreatePlaylistTask(PlaylistManager owner2, ArrayList songs2,
      SongInfo playlist2, boolean checkLimit2, Activity activity2, String tip2) {
    owner = owner2;
    songs = songs2;
    playlist = playlist2;
    checkLimit = checkLimit2;
    activity = activity2;
    tip = tip2;
  }

  public void run() {

    ArrayList kgSongs = new ArrayList();

    for (int i = songs.size() - 1; i >= 0; i--) {
      KGSong s = (KGSong) songs.get(i);
      kgSongs.add(s);
    }

    if (PlayerBridge.getListSize() != 0) {
      playlist.setHeight(2);
    } else {
      playlist.setHeight(1);
    }

    // One above the current next weight, so 4 gives 5; it is set on the playlist before the
    // playlist is handed to FavoriteAddTask.
    int size = PlaylistDao.getNextWeight() + 1;
    playlist.setSize(size);
    // 开始添加新歌曲
    FavoriteAddTask addFav = new FavoriteAddTask(kgSongs, playlist);

    // 达到云端空间上限时提示
    if (checkLimit && playlist.getHeight() == 2 && addFav.syncToCloud()) {
      // The limit path only shows the dialog; nothing is inserted locally or queued.
      int level = PlayerBridge.getQualityLevelStrict();
      String msg = "";
      if (level >= 1) {
        msg = "歌单空间达到上限，请对歌单进行整理";
      } else {
        msg = "歌单空间达到上限，升级vip获得更大容量或对歌单进行整理";
      }

      owner.showResultDialog(activity, "提示", msg);
    } else {
      // 检查名称是否重复
      if (playlist.getLevel() == 1) {
        // Level 1 lists are matched by album id when the image mode is 2, and otherwise by creator
        // (getPlayCount) plus list id (getType); both checks are scoped by height.
        if (playlist.getImageMode() == 2) {
          if (PlaylistDao.existsByAlbumId(playlist.getPageIndex(),
              playlist.getHeight())) {
            owner.postToast(activity.getString(R.string.tip_ablum_playlist_failure_Repeat));
            return;
          }
        } else {
          if (PlaylistDao.existsByCreator(playlist.getPlayCount(),
              playlist.getType(), playlist.getHeight())) {
            owner.postToast(activity.getString(R.string.tip_fav_playlist_failure_Repeat));
            return;
          }
        }

      } else {
        // The reserved favourites name is rejected unless tip equals it; that comparison trims the
        // name, but existsByName receives it untrimmed.
        String myfavFolder = activity.getString(R.string.navigation_my_fav);
        if (myfavFolder.equals(playlist.getSongName().trim())) {
          if (!tip.equals(myfavFolder)) {
            owner.postToast("不允许建立名称为\"" + myfavFolder + "\"的歌单");
            return;
          }
        }
        if (PlaylistDao.existsByName(playlist.getSongName(),
            playlist.getHeight())) {
          owner.postToast(activity.getString(R.string.tip_create_new_playlist_failure_Repeat));
          return;
        }
      }
      // 本地添加后获得的歌单id
      int playListId = addFav.addLocalAndGetId();

      // The local insert has already run on this thread, so playListId exists before any cloud
      // sync is queued.
      if (playlist.getHeight() == 2) {
        TaskExecutor.getInstance().execute(addFav);
      }

      // The same tip string serves as the success toast and as the permission to use the reserved
      // name above.
      owner.postToast(tip);

      // Carries the local id plus the same creator and list-id values used by the duplicate check;
      // it is sent through the activity rather than the application context.
      Intent intent = new Intent("com.zaltatro.android.add_net_fav_success");
      intent.putExtra("playlistId", playListId);
      intent.putExtra("createUserId", playlist.getPlayCount());
      intent.putExtra("createListId", playlist.getType());
      activity.sendBroadcast(intent);

    }
  }
}
