/*
 * Handler, running on the looper passed in, that does the work behind each message code for a song
 * list fragment: play all, show song info, turn offline download for the list on or off, apply a
 * song's download state change, fetch favouring users, and load the list. Results go back through
 * the fragment's fields and its refresh and request handlers. Message 6 starts loading: it
 * resolves the list id, then passes the stored songs to the refresh handler or asks the request
 * handler to fetch them.
 */
package com.zaltatro.android.netmusic.bills;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.musiczone.protocol.ZoneCommentProtocol;
import com.zaltatro.android.musiczone.protocol.ZoneResult;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.util.ArrayList;

class PullListHandler extends Handler {

    final AbstractNetSongPullListFragment fragment;

    public PullListHandler(final AbstractNetSongPullListFragment fragment, final Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // Plays fragment.songs from index 0 on repeat, using whatever that array holds when
            // the message runs.
            case 1:
                ServiceUtil.playAllRepeat(fragment.getAppContext(), fragment.songs, 0, -3L);
                break;
            case 2:
                // msg.obj must hold the KGSong; the share helper is dismissed after the info is
                // shown.
                final KGSong song = (KGSong) msg.obj;
                CommonUtils.showSongInfo(song, fragment);
                fragment.shareHelper.dismiss();
                break;
            case 3:
                // The download broadcast is sent first. Then downloadMode picks the branch: 1 sets
                // every list song's stored status to 0 and uploads them; any other value stops
                // their offline tasks, lowers their download counts, removes their files and
                // resets the list's download status.
                fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.cloud_music_download"));
                if (fragment.downloadMode == 1) {
                    LogUtil.logInfo("开启列表离线");
                    LogUtil.logDebug("stat_tag", "统计：打开离线，收藏列表");

                    PlaylistSongStore.batchUpdateStatus(fragment.songAdapter.getItems(), 0);
                    PlaylistDao.uploadSongs(fragment.songAdapter.getItems());
                } else {
                    LogUtil.logDebug("stat_tag", "统计：关闭离线，收藏列表");

                    BackgroundServiceManager.stopOfflineTasks(fragment.songAdapter.getItems(),
                            PlaylistDao.getQualitySetting(), fragment.listState);
                    DownloadFileDao.decreaseCountOffForSongs(fragment.songAdapter.getItems());
                    DownloadFileDao.removeFilesForSongs(fragment.songAdapter.getItems(), -1L);
                    PlaylistSongStore.updateDownloadStatusByPlaylist(-1, fragment.listState,
                            fragment.activity4);
                    LogUtil.logInfo("关闭列表离线");
                }

                break;
            case 4:
                // The message bundle must carry the song hash and its new state.
                final String hash = msg.getData().getString("hash");
                final int state = msg.getData().getInt("state");
                PlaylistDao.updateStatus(fragment.listState, fragment.downloadMode);

                // The matching song takes the new state; after the first song with status 1,
                // the others are reset to 0 unless the new state is 2
                int isFirst = 0;
                // Example: songs A, B and C all have status 1, the hash matches A, and state is 3.
                // A becomes 3, B is the first other song with status 1 and stays 1, and C is reset
                // to 0. With state 2, B and C both stay 1.
                for (int i = 0; i < fragment.songAdapter.getItems().size(); i++) {
                    final KGSong tempSong = (KGSong) fragment.songAdapter.getItems().get(i);
                    if (hash.equals(tempSong.getHashValue())) {
                        ((KGSong) fragment.songAdapter.getItems().get(i)).setDownloadStatus(state);
                    } else {
                        if (tempSong.getDownloadStatus() == 1) {
                            if (state != 2) {
                                if (isFirst > 0) {
                                    ((KGSong) fragment.songAdapter.getItems().get(i))
                                            .setDownloadStatus(0);
                                }
                            }
                            isFirst++;
                        }
                    }
                }
                // The fragment posts refresh message 1, then the download broadcast is sent again
                // so listeners see the new states.
                fragment.postRefreshMessage(1);
                fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.cloud_music_download"));
                break;
            case 5:
                // The fragment's users and count are replaced, and refresh 2 is posted, only for a
                // non-empty result, so an empty or failed fetch leaves the previous users shown.
                final ZoneResult result = new ZoneCommentProtocol().fetchPage(fragment.billType, fragment.sourceType, 1,
                        5, 2);
                if (result != null && result.list != null && result.list.size() > 0) {
                    fragment.favUsers = result.list;
                    fragment.favUserCount = result.count;
                    fragment.postRefreshMessage(2);
                }
                break;
            case 6:
                // A listState of -1 is replaced by the id found for this bill and source type, and
                // it stays stored for later messages.
                if (fragment.listState == -1) {
                    fragment.listState = PlaylistDao.findIdByCreator(fragment.billType, fragment.sourceType);
                }
                final SongInfo musicBill = PlaylistDao.findById(fragment.listState);
                if (musicBill != null) {
                    // The stored subtype becomes downloadMode, which message 3 reads to choose its
                    // branch.
                    fragment.downloadMode = musicBill.getSubtype();
                }
                // Use the stored songs when the list has any, otherwise hand off to the request handler
                if (musicBill != null && musicBill.getWidth() > 0) {
                    final ArrayList<KGSong> temp = new ArrayList<KGSong>();
                    temp.addAll(PlaylistSongStore.getPlaylistSongsNewestFirst(fragment.listState, fragment.getFullSourceTag()));
                    final Message refreshMsg = new Message();
                    refreshMsg.what = 3;
                    refreshMsg.obj = temp;
                    // Removing queued messages of the same code before sending means only the
                    // latest load is delivered while one is still pending; the else branch does
                    // the same.
                    fragment.refreshHandler.removeMessages(3);
                    fragment.refreshHandler.sendMessage(refreshMsg);
                } else {
                    fragment.requestHandler.removeMessages(1);
                    fragment.requestHandler.sendEmptyMessage(1);
                }
                break;
        }
    }
}
