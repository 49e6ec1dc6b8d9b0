/*
 * Runs the favourite-list background jobs on the Looper it is built with, keyed by msg.what, and
 * replies by posting to fragment.handler. Jobs 1 to 3 take song ids from
 * PlaybackManager.getIdArray, change the playlist store, local store or playback queue as each
 * case needs, and pass the ids back to the fragment as message 1. Job 4 turns list offline caching
 * on or off according to listInfo's lyric type. Job 5 applies one song's download state to the
 * adapter's song list, and job 6 reloads the local list. Jobs 4 and 5 print and drop any
 * exception.
 */
package com.zaltatro.android.mymusic;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.report.OfflineRingStatEvent;

import java.util.ArrayList;
import java.util.List;

class FavAudioWorkHandler extends Handler {

    final FavAudioListFragment fragment;

    public FavAudioWorkHandler(FavAudioListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Removes the ids from this playlist, deletes each one from the local song store and
            // the playback queue, then replies with the ids. If there is no fragment handler, the
            // removal still happens and no reply is sent.
            case 1: {
                // 删除当前收藏列表中的歌曲
                long[]songAllIds = PlaybackManager.getIdArray();
                PlaylistSongStore.deleteSongsFromPlaylist(songAllIds, fragment.listId);
                for (long id : songAllIds) {
                    LocalSongStore.deleteSongById(id);
                    ServiceUtil.removeSongById(id, Long.MIN_VALUE);
                }
                if (fragment.handler != null) {
                    Message message = fragment.handler.obtainMessage(1);
                    message.obj = songAllIds;
                    fragment.handler.sendMessage(message);
                }
            }
            break;
            case 2: {
                long[] songAllIds = PlaybackManager.getIdArray();
                Message message = fragment.handler.obtainMessage(1);
                // Only playlist rows are deleted here. Songs leave the playback queue only when
                // the deleted count equals the id count; otherwise message 1 is still sent with
                // obj left null. For example, with 3 ids and 2 rows deleted, nothing leaves the
                // queue.
                int count = PlaylistSongStore.deleteSongsFromPlaylist(songAllIds, fragment.listId);
                if (count == songAllIds.length) {
                    for (long id : songAllIds) {
                        ServiceUtil.removeSongById(id, Long.MIN_VALUE);
                    }
                    message.obj = songAllIds;
                }
                fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.update_playlist"));
                fragment.handler.sendMessage(message);
            }
            break;
            case 3: {
                // Changes no stored data and only forwards the current id array as message 1.
                long[]songIds = PlaybackManager.getIdArray();
                Message message = fragment.handler.obtainMessage(1);
                message.obj = songIds;
                fragment.handler.sendMessage(message);
            }
            break;

            case 4: {
                // 列表离线
                try {
                    // ArrayList.clone gives a shallow copy, so the list is a snapshot but the song
                    // objects are shared with the adapter.
                    ArrayList<KGSong> songList = (ArrayList<KGSong>) fragment.adapter.getSongList().clone();
                    // Lyric type 1 resets statuses to 0 in the playlist store and uploads the
                    // songs. Any other value stops offline tasks, decreases counts and removes
                    // files through DownloadFileDao, and sets download status -1 for this
                    // playlist.
                    if (fragment.listInfo.getLyricType() == 1) {// 开始缓存歌曲
                        LogUtil.logInfo("开启列表离线");
                        BackgroundServiceManager.addStatistic(new OfflineRingStatEvent(fragment.context, true, "我喜欢"));
                        PlaylistSongStore.batchUpdateStatus(songList, 0);
                        PlaylistDao.uploadSongs(songList);
                    } else {
                        BackgroundServiceManager.addStatistic(new OfflineRingStatEvent(fragment.context, false, "我喜欢"));
                        BackgroundServiceManager.stopOfflineTasks(songList, PlaylistDao.getQualitySetting(), fragment.listId);
                        DownloadFileDao.decreaseCountOffForSongs(songList);
                        DownloadFileDao.removeFilesForSongs(songList, -1L);
                        PlaylistSongStore.updateDownloadStatusByPlaylist(-1, fragment.listId, fragment.context);
                        LogUtil.logInfo("关闭列表离线");
                    }
                    // 刷新下载界面
                    fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.cloud_music_download"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 5: {
                try {
                    // The row whose hash matches takes the new state. Among other rows at status
                    // 1, all are left alone when the new state is 2; otherwise the first keeps 1
                    // and each later one drops to 0. For example, state 3 with other rows at 1, 1,
                    // 1 leaves 1, 0, 0. Message 7 then goes to the fragment.
                    String hash = msg.getData().getString("hash");
                    int songStatus = msg.getData().getInt("state");
                    PlaylistDao.updateStatus(fragment.listId, fragment.listInfo.getLyricType());
                    List<KGSong> songList = fragment.adapter.getSongList();
                    int noStartCount = 0;
                    for (int i = 0; i < songList.size(); i++) {
                        if (hash.equals(songList.get(i).getHashValue())) {
                            songList.get(i).setDownloadStatus(songStatus);
                        } else {
                            if (songList.get(i).getDownloadStatus() == 1) {
                                if (songStatus == 2) {
                                    noStartCount++;
                                } else {
                                    if (noStartCount > 0) {
                                        songList.get(i).setDownloadStatus(0);
                                    }
                                    noStartCount++;
                                }
                            }
                        }
                    }
                    fragment.handler.sendEmptyMessage(7);
                    fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.cloud_music_download")); // 通知下载列表刷新
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 6: {
                // Message 9 follows the reload only when this list is the current play list and
                // the fragment handler exists. The non-short-circuit & evaluates both sides.
                fragment.loadLocalList(fragment.getArguments(), true);
                boolean flag = (AppStateSettings.getInstance().getCurrentPlayList() == fragment.listId)
                        & (fragment.handler != null);
                if (flag) {
                    fragment.handler.sendEmptyMessage(9);
                }
            }
            break;
        }
    }
}
