/*
 * Handles taps and menu actions on rows of the cloud playlist list, fetching each row's SongInfo
 * from playlistAdapter by position. A row tap opens MyCloudMusicListFragment with a bundle
 * describing the playlist and its owner. Menu items delete, play now, rename or edit, or queue
 * songs to play later. Each action is guarded by sync state, PlayerBridge status or an
 * empty-playlist check.
 */
package com.zaltatro.android.mymusic.playlist;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.android.musiczone.MyCloudPlayListEditFragment;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.common.utils.PathConstants;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.report.LabelStatEvent;
import com.zaltatro.framework.statistics.labels.NavigationLabels;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class CloudPlaylistItemDelegate implements ListEventListener {
    final MyCloudPlayListFragment fragment;
    CloudPlaylistItemDelegate(MyCloudPlayListFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onPositionSelected(int position) {
        // With a null adapter selection does nothing; otherwise the position is handed to
        // toggleMenu.
        if(fragment.playlistAdapter != null) {
            fragment.playlistAdapter.toggleMenu(position);
        }

    }

    @Override
    public void onListItemClicked(ListView listView, View view, int position, long id) {
        SongInfo selected;
        if((selected = fragment.playlistAdapter.getPlaylist(position)) != null && selected instanceof SongInfo) {
            SongInfo playlist;
            // Only rows whose getBitrateType() is above 0 open. That value is also sent as
            // playlist_id, so rows without one do nothing on tap.
            if((playlist = selected).getBitrateType() > 0) {
                ClickEvent.reportNone(1, fragment.getBaseActivity());
                Bundle bundle;
                (bundle = new Bundle()).putInt("activity_index_key", 19);
                bundle.putString("title_key", selected.getSongName());
                bundle.putInt("playlist_id", selected.getBitrateType());
                bundle.putInt("list_id", selected.getType());
                bundle.putInt("cloudListId", playlist.getDuration());
                // cloudUserId is always PlayerBridge.getListSize(). For level-0 lists,
                // list_user_id uses the same value, or -1 when it is 0.
                bundle.putInt("cloudUserId", PlayerBridge.getListSize());
                bundle.putString("playlist_name", playlist.getSongName());
                bundle.putInt("source_type", 0);
                // Level 0 takes the owner's image path, id and nickname from PathConstants and
                // PlayerBridge. Any other level takes the id and name from the playlist's
                // getPlayCount() and getCoverUrl(), with an empty image path.
                if(playlist.getLevel() == 0) {
                    bundle.putString("list_user_pix_path", PathConstants.USER_IMAGE_PATH);
                    bundle.putInt("list_user_id", PlayerBridge.getListSize() == 0?-1:PlayerBridge.getListSize());
                    bundle.putString("list_user_name", PlayerBridge.getNickname());
                } else {
                    bundle.putString("list_user_pix_path", "");
                    bundle.putInt("list_user_id", playlist.getPlayCount());
                    bundle.putString("list_user_name", playlist.getCoverUrl());
                }

                bundle.putInt("list_type", playlist.getLevel());
                bundle.putInt("status", playlist.getLyricType());
                bundle.putInt("list_source", playlist.getImageMode());
                // versionCode comes from getSortOrder() for level 1 and from getRank() for every
                // other level.
                if(playlist.getLevel() == 1) {
                    bundle.putInt("versionCode", playlist.getSortOrder());
                } else {
                    bundle.putInt("versionCode", playlist.getRank());
                }

                // The click is reported with the list level and the fragment's source tag before
                // the new fragment starts.
                ClickEvent.reportMyListClick(playlist.getLevel(), fragment.getFullSourceTag());
                fragment.startFragment(MyCloudMusicListFragment.class, bundle);
            }
        }

    }

    @Override
    public void onMenuItemClicked(MenuItem item, int position, View view) {
        SongInfo playlist;
        if((playlist = fragment.playlistAdapter.getPlaylist(position)) != null) {
            String listKind;
            // listKind is the statistics label chosen by level, 0 versus any other. It is sent
            // with sourceTag in each LabelStatEvent below.
            if(playlist.getLevel() == 0) {
                listKind = "自建歌单";
            } else {
                listKind = "收藏歌单";
            }

            String sourceTag = fragment.getFullSourceTag();
            // selectedIndex and the popup-menu click report are recorded for every item, including
            // actions that later stop early.
            fragment.selectedIndex = position;
            ClickEvent.reportPopMenuClick(item.getItemId(), fragment.getBaseActivity(), 0);
            Bundle bundle;
            switch(item.getItemId()) {
                case R.id.pop_rightmenu_delete:
                    // Delete and rename are refused with a message while CloudSongListSync.syncing
                    // is true; in that case the delete statistic is not reported.
                    if(CloudSongListSync.syncing) {
                        fragment.showMessageById(R.string.cloud_music_updating);
                        return;
                    }

                    LabelStatEvent.report(StatisticsEvent.CLICK_MYLIST_DELETE, listKind, sourceTag);
                    // When getListSize() is non-zero, deleting also needs isHighQuality() and a
                    // network. Without them it stops with a message. When isNetworkAllowed() is false,
                    // a network dialog replaces the delete dialog.
                    if(PlayerBridge.getListSize() != 0) {
                        if(PlayerBridge.isHighQuality() && CommonUtils.isNetworkAvailable(fragment.getBaseActivity())) {
                            if(!PlayerBridge.isNetworkAllowed()) {
                                CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                            } else {
                                fragment.showDeleteDialog();
                            }
                        } else {
                            fragment.showMessageById(R.string.mycloud_playlist_cant_delete);
                            return;
                        }
                    } else {
                        fragment.showDeleteDialog();
                    }
                    return;
                case R.id.pop_rightmenu_play:
                    // A getWidth() of 0 or less shows the empty-playlist toast and stops before
                    // any database query.
                    if(playlist.getWidth() <= 0) {
                        fragment.showToast(fragment.getBaseActivity().getString(R.string.my_cloud_playlist_activity_playlist_empty_message));
                        return;
                    }

                    ArrayList playSongList;
                    // Songs are read from PlaylistSongStore by playlist id in descending order,
                    // tagged with the cloud playlist label plus the playlist name. A null or empty
                    // result inserts nothing.
                    if((playSongList = PlaylistSongStore.getPlaylistSongs(playlist.getBitrateType(), "desc", false, NavigationLabels.cloudPlaylistLabel + "/" + playlist.getSongName())) != null && playSongList.size() > 0) {
                        KGSong[] playSongs = new KGSong[playSongList.size()];
                        playSongList.toArray(playSongs);
                        // The only difference between this insert and the play-later one is the
                        // flag: true here, false there.
                        ServiceUtil.insertSongs(fragment.getBaseActivity().getApplicationContext(), playSongs, true);
                    }
                    return;
                case R.id.pop_rightmenu_rename:
                    if(CloudSongListSync.syncing) {
                        fragment.showMessageById(R.string.cloud_music_updating);
                        return;
                    }

                    // When getListSize() is 0, renaming goes straight to PlaylistManager's dialog
                    // and skips the statistics report. Otherwise the edit fragment opens with the
                    // playlist id.
                    if(PlayerBridge.getListSize() == 0) {
                        PlaylistManager.getInstance().showRenamePlaylistDialog(fragment.getBaseActivity(), playlist);
                        return;
                    }

                    LabelStatEvent.report(StatisticsEvent.CLICK_MYLIST_EDIT, listKind, sourceTag);
                    (bundle = new Bundle()).putInt("playlistId", playlist.getBitrateType());
                    fragment.startFragment(MyCloudPlayListEditFragment.class, bundle);
                    return;
                case R.id.pop_rightmenu_playlater:
                    if(playlist.getWidth() <= 0) {
                        fragment.showToast(fragment.getBaseActivity().getString(R.string.my_cloud_playlist_activity_playlist_empty_message));
                        return;
                    }

                    LabelStatEvent.report(StatisticsEvent.CLICK_MYLIST_PLAYLATER, listKind, sourceTag);
                    // Play-later first shows the quick menu from the tapped view. It then reads
                    // the same songs as play-now and inserts them with the flag false.
                    PopupAnimator.showQuickMenu(fragment.getBaseActivity(), view);
                    ArrayList laterSongList;
                    if((laterSongList = PlaylistSongStore.getPlaylistSongs(playlist.getBitrateType(), "desc", false, NavigationLabels.cloudPlaylistLabel + "/" + playlist.getSongName())) != null && laterSongList.size() > 0) {
                        KGSong[] laterSongs = new KGSong[laterSongList.size()];
                        laterSongList.toArray(laterSongs);
                        ServiceUtil.insertSongs(fragment.getBaseActivity().getApplicationContext(), laterSongs, false);
                    }
            }

        }
    }

    @Override
    public boolean isSelectable(int position) {
        // Returns false for every position.
        return false;
    }
}
