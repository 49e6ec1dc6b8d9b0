/*
 * A Handler on the Looper passed at construction, so its work runs on that looper's thread,
 * dispatching the navigation page's jobs by msg.what. Those jobs include channel loading,
 * user-info requests, VIP status checks, cloud playlist sync and merge, favourites creation,
 * avatar download, locating and reporting, a start statistic, and local and downloaded song counts
 * and random play. Results go back as new messages on the fragment's main handler, and some steps
 * are chained through the fragment's header handler. Message 19 leads to message 20 through
 * ZoneCallbackAdapter, and message 10 leads to message 11. The fragment is held only weakly, and
 * each message re-reads it.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.entity.SongDetailInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.musiczone.location.NeighborDataLoader;
import com.zaltatro.android.musiczone.protocol.LbsProtocol;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.common.utils.PathConstants;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.user.VipStatus;
import com.zaltatro.framework.user.VipStatus2;
import com.zaltatro.framework.user.VipStatusFetcher;
import com.zaltatro.framework.user.VipStatusManager;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * 导航页消息处理器
 */
class NavigationMessageHandler extends Handler {
    /**
     * Being weak, this reference lets the fragment be collected while messages are still queued;
     * handleMessage then finds null and drops the work.
     */
    private final WeakReference<NavigationFragment> fragmentRef;

    public NavigationMessageHandler(Looper looper, NavigationFragment fragment) {
        super(looper);
        fragmentRef = new WeakReference<NavigationFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {

        // Every message, including the local-music ones, is ignored unless the fragment still
        // exists and its view is created.
        NavigationFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.isViewCreated()) {
            // These codes are shared with NavigationFragment and its other handlers, so any code
            // sent on to the main or header handler must match what those handlers switch on.
            switch (msg.what) {
                case 1:
                    fragment.loadChannelData();
                    break;

                // msg.obj must be a non-null SongDetailInfo (NavigationFragment.sendUserNameMessage); this request passes an empty id and the
                // default image URL.
                case 3: {
                    SongDetailInfo user = (SongDetailInfo) msg.obj;
                    fragment.startUserInfoRequest(false, user.getArtist(), "", user.getAlbum(), fragment.getBaseActivity());
                    break;
                }

                case 4: {
                    SongDetailInfo user = (SongDetailInfo) msg.obj;
                    // Same request as case 3, except that the first argument is true, the sort
                    // order becomes the id string and the subtitle replaces the album.
                    fragment.startUserInfoRequest(true, user.getArtist(), String.valueOf(user.getSortOrder()), user.getSubtitle(), fragment.getBaseActivity());
                    break;
                }

                case 8: {
                    VipStatusManager vsm = new VipStatusManager();
                    // The status is fetched synchronously, passing the current play-list size as a
                    // string. Only a status of exactly "1" forwards vs.msg to the main handler as
                    // message 13; any other status, or a null status, is dropped without notice.
                    VipStatus vs = vsm.fetchVipStatus(
                            String.valueOf(PlayerBridge.getListSize()),
                            fragment.getBaseActivity());
                    if ("1".equals(vs.status)) {
                        Message vmsg = new Message();
                        vmsg.what = 13;
                        vmsg.obj = vs.msg;
                        fragment.getMainHandler().sendMessage(vmsg);
                    }
                    break;
                }

                case 9: {
                    VipStatusFetcher vst = new VipStatusFetcher();
                    // Same pattern as case 8 with the second fetcher type, where a "1" status
                    // posts status.msg as message 14.
                    VipStatus2 status = vst.fetchVipStatus(
                            String.valueOf(PlayerBridge.getListSize()),
                            fragment.getBaseActivity());

                    if ("1".equals(status.status)) {
                        Message vmsg = new Message();
                        vmsg.what = 14;
                        vmsg.obj = status.msg;
                        fragment.getMainHandler().sendMessage(vmsg);
                    }
                    break;
                }

                case 10:
                    // When offline, the local and cloud merge is queued once: any pending 11 is
                    // removed before one is sent, so repeated 10s collapse into a single merge.
                    // When online, the love playlist version is reset to 0 before the cloud lists
                    // are synced.
                    if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
                        //本地与网络合并一次
                        if (!AppStateSettings.getInstance().isLocalNetPlaylistMerger()) {
                            fragment.getHeaderHandler().removeMessages(11);
                            // 放到HEADERHANDLER中处理
                            fragment.getHeaderHandler().sendEmptyMessage(11);
                        }
                    } else {
                        AppStateSettings.getInstance().setLovePlaylistVer(0);
                        CloudSongListSync.syncCloudLists(fragment.getBaseActivity());//同步列表
                    }
                    break;

                case 11: //本地与网络合并
                    // The merge flag is read again at handling time, so an 11 that was queued
                    // earlier does nothing if the flag has been set since.
                    if (!AppStateSettings.getInstance().isLocalNetPlaylistMerger()) {
                        boolean isSuccess = PlaylistManager.getInstance()
                                .mergeLocalAndCloudPlaylists(fragment.getBaseActivity());
                        // syncRunning is cleared and the saved broadcast is sent whether or not
                        // the merge succeeded. Message 15 follows only on success.
                        PlaylistManager.syncRunning = false;
                        fragment.sendBroadcastIntent(new Intent(
                                "com.zaltatro.android.cloud_music_saved"));
                        if (isSuccess) {
                            // 注意：当歌单数据有变化时才能发消息
                            fragment.getMainHandler()
                                    .sendEmptyMessage(15);
                        }
                    }
                    break;

                case 12: { //初始化 mylove 同步mylove歌单

                    // The cloud sync runs only with a network, but the local favourites check
                    // below runs either way.
                    if (CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
                        CloudSongListSync.syncCloudLists(fragment.getBaseActivity());
                    }
                    final String myLoveName = fragment.getAppContext().getString(
                            R.string.navigation_my_fav);
                    // The favourites playlist is created only when no type-2 playlist has this
                    // localized name, so repeated 12s do not add duplicates. It is added with an
                    // empty song list and a SongInfo that carries only the name.
                    if (PlaylistDao.findByNameAndType(myLoveName, 2) == null) {
                        final SongInfo song = new SongInfo();
                        song.setSongName(myLoveName);
                        PlaylistManager.getInstance().addSongsToPlaylist(
                                fragment.getBaseActivity(),
                                new ArrayList<>(), song, myLoveName, false);
                        fragment.sendBroadcastIntent(new Intent(
                                "com.zaltatro.android.cloud_music_saved"));
                    }

                    break;
                }

                case 16: {
                    // The avatar URL is made absolute and downloaded into USER_IMAGE_PATH. A null
                    // bitmap skips all three follow-ups: message 17, saving the URL and the
                    // image-update broadcast.
                    final String photoURI = CommonUtils.toAbsoluteUrl(PlayerBridge.getAvatarUrl());
                    if (CallbackImageLoader.downloadBitmap(photoURI, PathConstants.USER_IMAGE_PATH) != null) {
                        fragment.getMainHandler().sendEmptyMessage(17);
                        AppStateSettings.getInstance().saveUserImageInfo(photoURI);
                        fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.update_user_image_action"));
                    }
                    break;
                }

                case 19: {
                    NeighborDataLoader loader = new NeighborDataLoader();
                    // Only a successful fix does anything further, because the adapter then posts
                    // 20 to the header handler to run the report below.
                    loader.setListener(new ZoneCallbackAdapter(this, fragment));
                    loader.startLocating();
                    break;
                }

                case 20:
                    try {
                        // spareDoubleOne holds longitude and spareDoubleTwo latitude, as set in
                        // ZoneCallbackAdapter, in the order reportLocation takes them. A failed
                        // report is only logged.
                        LbsProtocol.reportLocation(fragment.spareDoubleOne,
                                fragment.spareDoubleTwo);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;

                case 21:
                    BackgroundServiceManager.addStatistic(new ClickEvent(
                            fragment.getBaseActivity(), StatisticsEvent.CLICK_V6_START));
                    break;

                case 65281: {
                    ArrayList<KGSong> songList = null;
                    // Sort type 1 takes the history list and 0 takes songs sorted by date. Any
                    // other value leaves songList null, which falls through to the no-song tip.
                    if (1 == AppStateSettings.getInstance().getLocalAudioSortType()) {
                        songList = LocalSongStore.getResultCollections().getHistoryList();
                    } else if (AppStateSettings.getInstance().getLocalAudioSortType() == 0) {
                        songList = LocalSongStore.getSongsSortedByDate();
                    }
                    if (songList != null && songList.size() > 0) {
                        KGSong[] songs = songList.toArray(new KGSong[0]);
                        if (songs == null || songs.length <= 0) {
                            fragment.showMessageById(R.string.navigation_local_music_play_random_no_song_tips);
                            break;
                        }
                        // For example, 5 songs give nextInt(5), a value from 0 to 4. playAll then
                        // gets the whole array with that start index and -1L as the last argument.
                        Random random = new Random();
                        int randomIndex = 0;
                        if (songs.length != 0) {
                            randomIndex = random.nextInt(songs.length);// 生产一个0到length-1的一个随机数用于生产播放列表的indexId
                        }
                        ServiceUtil.playAll(fragment.getBaseActivity(), songs, randomIndex, -1L);
                    } else {
                        fragment.showMessageById(R.string.navigation_local_music_play_random_no_song_tips);
                    }
                    break;
                }

                case 65282: {
                    int songNumber_DownLoads = DownloadFileDao.countMusicFiles();
                    // The count travels as msg.obj, a boxed Integer, on message 65282 of the main
                    // handler.
                    fragment.getMainHandler().obtainMessage(65282, songNumber_DownLoads).sendToTarget();
                    break;
                }

                case 65283: {
                    int newDownloadCount = PlayerBridge.getNewDownloadCount();// 我的音乐的下载列表的下载数量
                    int localSongNumber = LocalSongStore.countSongs();
                    // New-download count goes in arg1 and local song count in arg2.
                    fragment.getMainHandler().obtainMessage(65283, newDownloadCount, localSongNumber).sendToTarget();
                    break;
                }

                case 65284:
                    // This only checks that at least one local song exists; the main handler's own
                    // 65284 does the rest. Any pending 65284 is removed first, so only one stays
                    // queued.
                    if (LocalSongStore.countSongs() > 0) {
                        fragment.getMainHandler().removeMessages(65284);
                        fragment.getMainHandler().sendEmptyMessage(65284);
                    } else {
                        fragment.showMessageById(R.string.navigation_local_music_play_random_no_song_tips);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
