/*
 * Performs the deletions for the delete dialog on the looper it is given, keyed by msg.what, then
 * posts one reply message to dialog.messageHandler. The songs to act on are read from
 * PlaybackManager.getSongs(); a null array ends the call with no reply. Each branch updates local
 * stores, playlists, cloud lists or the playback service and puts the outcome in the reply's arg1
 * as a row count or in obj as a Boolean or the single selected KGSong. The reply's what lets the
 * receiver tell request 7 from 10, and msg.arg1 and msg.arg2 act as option flags in types 1, 4 and
 * 9.
 */
package com.zaltatro.android.app.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.util.ArrayList;

class DeleteWorkerHandler extends Handler {
    final DialogDelete dialog;

    public DeleteWorkerHandler(final DialogDelete dialogDelete, final Looper looper) {

        super(looper);
        dialog = dialogDelete;
    }

    @Override
    public void handleMessage(final Message msg) {

        // Holds the currently playing song when it is among the selection, so it is processed
        // after the others.
        KGSong lastSong = null;
        boolean result = true;
        final KGSong[] songsToDelete = PlaybackManager.getSongs();
        if (songsToDelete == null) {
            return;
        }
        // A fresh Message is built because msg belongs to this handler's queue and is recycled
        // once handleMessage returns.
        final Message localMessage = new Message();
        switch (msg.what) {
            case 1:
                localMessage.what = 1;

                // arg1 == 1 removes rows with deleteSongById and deleteSongs; otherwise songs are
                // only marked through markDeleted and removed from the service queue.
                if (msg.arg1 == 1) {
                    // The currently playing song is handled last.
                    final ArrayList<KGSong> toDelete = new ArrayList<KGSong>();

                    for (final KGSong song : songsToDelete) {
                        if (!ServiceUtil.isCurrentSong(song)) {
                            toDelete.add(song);
                        } else {
                            lastSong = song;
                        }
                    }

                    for (final KGSong song : toDelete) {
                        // arg1 is overwritten on each pass, so the reply carries only the last
                        // count; three songs returning 1, 1, 0 report 0.
                        localMessage.arg1 = LocalSongStore.deleteSongById(song.getId());
                        ServiceUtil.deleteSongs(new long[]{song.getId()});
                    }

                    if (lastSong != null) {
                        localMessage.arg1 = LocalSongStore.deleteSongById(lastSong.getId());
                        ServiceUtil.deleteSongs(new long[]{lastSong.getId()});
                    }
                } else {
                    final ArrayList<KGSong> toMark = new ArrayList<KGSong>();
                    // With exactly one song, the song itself rides in obj so the result handler
                    // can broadcast its id; the removal branch above never sets obj.
                    if (dialog.songCount == 1) {
                        localMessage.obj = songsToDelete[0];
                    }
                    for (final KGSong song : songsToDelete) {
                        if (!ServiceUtil.isCurrentSong(song)) {
                            toMark.add(song);
                            ServiceUtil.removeSongById(song.getId(), song.getRank());
                        } else {
                            lastSong = song;
                        }
                    }
                    // One call covers all non-current songs; its count is replaced by the current
                    // song's markDeleted result when that song is selected.
                    localMessage.arg1 = LocalSongStore.markDeletedList(toMark);

                    if (lastSong != null) {
                        localMessage.arg1 = LocalSongStore.markDeleted(lastSong.getId());
                        ServiceUtil.removeSongById(lastSong.getId(), lastSong.getRank());
                    }
                }
                break;
            case 9:
                localMessage.what = 9;

                if (msg.arg1 == 1) {
                    // The currently playing song is handled last.
                    final ArrayList<KGSong> toDelete = new ArrayList<KGSong>();

                    for (final KGSong song : songsToDelete) {
                        if (!ServiceUtil.isCurrentSong(song)) {
                            toDelete.add(song);
                        } else {
                            lastSong = song;
                        }
                    }
                    for (final KGSong song : toDelete) {
                        localMessage.arg1 = LocalSongStore.deleteSongById(song.getId());
                        ServiceUtil.removeSongById(song.getId(), song.getRank());
                        PlayerBridge.removeNewDownload(song.getId());
                    }

                    if (lastSong != null) {
                        localMessage.arg1 = LocalSongStore.deleteSongById(lastSong.getId());
                        ServiceUtil.removeSongById(lastSong.getId(), lastSong.getRank());
                        PlayerBridge.removeNewDownload(lastSong.getId());
                    }
                } else {
                    final ArrayList<KGSong> toMark = new ArrayList<KGSong>();
                    for (final KGSong song : songsToDelete) {
                        if (!ServiceUtil.isCurrentSong(song)) {
                            toMark.add(song);
                        } else {
                            lastSong = song;
                        }
                    }
                    // This branch of type 9 only resets net type and leaves the playback service
                    // queue unchanged.
                    localMessage.arg1 = LocalSongStore.resetNetTypeByIds(toMark);

                    if (lastSong != null) {
                        final ArrayList<KGSong> last = new ArrayList<KGSong>();
                        last.add(lastSong);
                        localMessage.arg1 = LocalSongStore.resetNetTypeByIds(last);
                    }
                }

                break;
            case 2:
            case 8:
                // Types 2 and 8 share the playlist removal and both reply with what 2; the result
                // handler tells them apart by deleteType.
                localMessage.what = 2;
                final int count = songsToDelete.length;
                if (dialog.songCount == 1) {
                    localMessage.obj = songsToDelete[0];
                }
                final long[] songIds = new long[count];
                final ArrayList<KGSong> songs = new ArrayList<KGSong>();
                // The loop runs backwards: songIds keeps selection order by index, but songs ends
                // up reversed, so A, B, C gives ids [A, B, C] and list [C, B, A].
                for (int i = count - 1; i > -1; i--) {
                    songIds[i] = songsToDelete[i].getId();
                    songs.add(songsToDelete[i]);
                }
                localMessage.arg1 = PlaylistSongStore.deleteSongsFromPlaylist(songIds, dialog.queryId);
                if (localMessage.arg1 > 0) {
                    final SongInfo playlist = PlaylistDao.findById(Integer.parseInt(dialog.queryId
                            + ""));
                    // Download-file bookkeeping is adjusted only for playlists with lyric type 1,
                    // and only after at least one row was removed.
                    if (playlist != null && playlist.getLyricType() == 1) {
                        DownloadFileDao.decreaseCountOffForSongs(songs);
                        DownloadFileDao.removeFilesForSongs(songs, dialog.queryId);
                    }
                }
                break;
            case 3:

                localMessage.what = 3;
                final int count1 = songsToDelete.length;
                // obj starts false and becomes true only if the cloud call succeeds and the local
                // count matches the id count; 3 ids with 2 rows deleted stays false.
                localMessage.obj = Boolean.valueOf(false);
                final long[] songIds1 = new long[count1];
                final ArrayList<KGSong> songs1 = new ArrayList<KGSong>();
                for (int i = count1 - 1; i > -1; i--) {
                    songIds1[i] = songsToDelete[i].getId();
                    songs1.add(songsToDelete[i]);
                }
                // The cloud list changes first; the local playlist is touched only when that call
                // returns true, so a cloud failure leaves local data as it was.
                final boolean res = CloudSongListSync.removeSongsFromList(dialog.getContext(),
                        songIds1, (int) dialog.queryId);
                if (res) {
                    final int resp = PlaylistSongStore.deleteSongsFromPlaylist(songIds1,
                            dialog.queryId);
                    final SongInfo playlist = PlaylistDao.findById(Integer.parseInt(dialog.queryId
                            + ""));

                    if (playlist != null && playlist.getLyricType() == 1) {
                        DownloadFileDao.removeFilesForSongs(songs1, dialog.queryId);
                        DownloadFileDao.decreaseCountOffForSongs(songs1);
                    }

                    if (resp == songIds1.length) {
                        localMessage.obj = Boolean.valueOf(res);
                    }
                }
                break;
            case 4:
                // Type 4 acts only on the first selected song and treats its rank as the id of its
                // playlist.
                final int songPlaylistId = songsToDelete[0].getRank();
                // Rank -1 or 0 takes the local-song path; a positive rank is a playlist removal;
                // any other negative rank only hides both checkboxes.
                if (songPlaylistId != -1 && songPlaylistId != 0) {
                    if (songPlaylistId > 0) {
                        // Removal happens only when arg2 is 1; level 2 playlists go through cloud
                        // sync, others through the local store, where any removed row counts as
                        // success.
                        if (msg.arg2 == 1) {
                            final SongInfo songPlaylist = PlaylistDao.findById(songPlaylistId);
                            result = songPlaylist != null && songPlaylist.getLevel() == 2
                                    ? CloudSongListSync.removeSongsFromList(dialog.getContext(),
                                            new long[]{songsToDelete[0].getId()}, songPlaylistId)
                                    : PlaylistSongStore.deleteSongsFromPlaylist(
                                            new long[]{songsToDelete[0].getId()}, songPlaylistId) > 0;
                        }
                    } else {
                        dialog.playlistCheck.setVisibility(View.GONE);
                        dialog.localCheck.setVisibility(View.GONE);
                    }
                } else {
                    if (msg.arg1 == 1) {
                        LocalSongStore.deleteSongById(songsToDelete[0].getId());
                    }
                    if (msg.arg2 == 1) {
                        LocalSongStore.markDeleted(songsToDelete[0].getId());
                    }
                }
                // Runs on every type 4 path, whichever branch above was taken.
                ServiceUtil.removeSongById(songsToDelete[0].getId(), dialog.queryId);
                localMessage.what = 4;
                localMessage.obj = Boolean.valueOf(result);
                break;
            case 5:
                // Type 5 only broadcasts the delete-all request; the reply reports true without
                // checking a result, and its what stays 0.
                dialog.getContext().sendBroadcast(new Intent("com.zaltatro.android.delete_all_playlist"));
                localMessage.obj = Boolean.valueOf(true);
                break;
            case 6:
                // The returned list is discarded; cleanup below passes the playlist's bitrate type
                // where other branches pass queryId.
                PlaylistSongStore.getPlaylistSongs(dialog.queryId, "asc", false,
                        "未知来源");
                final SongInfo playlist1 = PlaylistDao.findById(Integer.parseInt(dialog.queryId
                        + ""));
                if (playlist1 != null && playlist1.getLyricType() == 1) {
                    final ArrayList<KGSong> songs3 = PlaylistSongStore.getPlaylistSongsNewestFirst(playlist1.getBitrateType(),"未知来源");

                    DownloadFileDao.removeFilesForSongs(songs3, playlist1.getBitrateType());
                    DownloadFileDao.decreaseCountOffForSongs(songs3);
                }
                // Type 6 leaves the reply empty, what 0 and obj null, and reports through this
                // broadcast with queryId and the dialog's sourceType.
                dialog.getContext().sendBroadcast(
                        new Intent("com.zaltatro.android.delete_single_local_playlist").putExtra(
                                "playlistId", dialog.queryId).putExtra("selectposition",
                                dialog.sourceType));
                break;
            case 10:
            case 7:
                // Request 7 deletes from fixed playlist id 2 and request 10 from id 3; the reply's
                // what echoes the request so matching texts are shown.
                int playlistId = 2;
                localMessage.what = 7;
                if (msg.what == 10) {
                    localMessage.what = 10;
                    playlistId = 3;
                }
                final int count2 = songsToDelete.length;
                final long[] songIds2 = new long[count2];
                for (int i = count2 - 1; i > -1; i--) {
                    songIds2[i] = songsToDelete[i].getId();
                }
                final int resp2 = PlaylistSongStore.deleteSongsFromPlaylist(songIds2, playlistId);
                // Any positive count is success, so deleting 1 of 3 ids still reports true.
                if (resp2 > 0) {
                    localMessage.obj = Boolean.valueOf(true);
                } else {
                    localMessage.obj = Boolean.valueOf(false);
                }
                break;
            default:
                break;
        }

        // Unknown request codes also get a reply here, arriving with what 0 and no payload.
        dialog.messageHandler.sendMessage(localMessage);

    }
}
