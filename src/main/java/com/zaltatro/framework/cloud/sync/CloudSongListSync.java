/*
 * Keeps the local database of cloud song lists in step with the server and loads a user's cloud
 * lists for display. syncCloudLists is the entry point: it compares the server's base version with
 * the stored one, then either rebuilds every local list row or runs syncLocalWithCloud to reload
 * only lists whose versions differ. Both paths call fetchSongCount, which caches each list's file
 * response in PlaybackManager.extras, and start KGTempService. The static syncing flag is shared
 * state across these methods. removeSongsFromList and syncFavoriteList edit a single list's songs,
 * while getSongListsWithInfo and splitListsByType only read.
 */
package com.zaltatro.framework.cloud.sync;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.musiczone.protocol.PlayListInfoLoader;
import com.zaltatro.framework.cloud.request.CloudVersionRequestor;
import com.zaltatro.framework.cloud.request.GetFileRequestor;
import com.zaltatro.framework.cloud.request.GetLmListRequestor;
import com.zaltatro.framework.cloud.request.LmIdsRequestor;
import com.zaltatro.framework.cloud.request.LmIdsResponse;
import com.zaltatro.framework.cloud.request.SetDetail;
import com.zaltatro.framework.cloud.request.SetLmInfo;
import com.zaltatro.framework.cloud.request.SetLmVersionRange;
import com.zaltatro.framework.cloud.request.SongEntry;
import com.zaltatro.framework.cloud.request.SongEntryList;
import com.zaltatro.framework.cloud.request.CloudSongFile;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.KGTempService;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.util.ArrayList;

public abstract class CloudSongListSync {

    /**
     * Set to true at the start of syncCloudLists and cleared on every path here that ends without
     * starting KGTempService; paths that start the service leave it true.
     */
    public static boolean syncing = false;

    /**
     * Returns true whenever at least one song had a positive file id, even if the request then
     * fails or returns another code. Otherwise it returns false without contacting the server. On
     * code 144 the list's local version becomes the response's start number.
     */
    public static boolean removeSongsFromList(final Context context, final long[] songIds, final int listId) {
        if (songIds == null || songIds.length <= 0) {
            return false;
        }

        boolean flag = false;
        // The row's bitrateType holds the local playlist id and its rank holds the list version;
        // both are read below.
        SongInfo info = PlaylistDao.findById(listId);

        LmIdsRequestor requestor = new LmIdsRequestor(
                PlayerBridge.getListSize(),
                info.getBitrateType(), info.getRank());

        for (long songId : songIds) {
            // Only songs with a positive file id are sent. If none match, no request is made and
            // false is returned.
            int index = PlaylistDao.getFileId(songId, listId);
            if (index > 0) {
                requestor.addId(index);
                flag = true;
            }
        }

        if (flag) {
            LmIdsResponse response = requestor.execute();

            if (response != null && response.getCmd() == 144) {
                // A differing count means the local copy no longer matches the server, so the list
                // is cleared and fully reloaded before its version is stored.
                if( info.getRank() != response.getLmCount()){
                    PlaylistSongStore.deleteAllFromPlaylist(listId);
                    syncFavoriteList(context, listId, response.getLmVersion(),
                            response.getStartNo(), "未知来源");
                }

                PlaylistDao.updateVersion(info.getBitrateType(), response.getStartNo());
                info.setRank(response.getStartNo());
                return true;
            }
        }

        return flag;
    }

    /**
     * Runs only when a username is stored and differs from the current account. It drops every
     * type-2 list and resets the stored version to 0. For example, after logout and login as
     * another user, the next syncCloudLists sees a base version such as 5 against 0 and rebuilds
     * all lists.
     */
    public static void resetOnUserChange(final Context context) {
        String username = AppStateSettings.getInstance().getLoveUsername();
        if (username != null && !username.equals(PlayerBridge.getAccount())) {
            ArrayList<SongInfo> sources =
                    PlaylistDao.getPlaylistsByType(2);
            for (SongInfo info : sources) {
                PlaylistDao.deletePlaylist(info.getBitrateType());
            }

            AppStateSettings.getInstance().setLovePlaylistVer(0);
        }
    }

    /**
     * Replaces a playlist's songs with the server's file list and returns true only when the
     * response code is 144. An empty or null song list still clears the playlist and updates its
     * version.
     */
    public static boolean syncFavoriteList(final Context context, final int playlistId,
            final int createTime, final int fetchType, final String source) {

        boolean flag = false;
        GetFileRequestor requestor = new GetFileRequestor(PlayerBridge.getListSize(), createTime,
                fetchType, 0);
        final SetDetail response = requestor.execute();

        if (response != null && response.getResultCode() == 144) {
            ArrayList<CloudSongFile> entries =
                    response.getSongs();

            if (entries != null && entries.size() > 0) {

                // The old songs are read before the delete so that each song's previous rank can
                // be carried over to its replacement by matching hash.
                ArrayList<KGSong> otherSongList =
                        PlaylistSongStore.getPlaylistSongsOrdered(playlistId,
                                "网路收藏");

                PlaylistSongStore.deleteAllFromPlaylist(playlistId);

                for (int i = 0, where = entries.size(); i < where; i++) {
                    CloudSongFile mediaEntry = entries.get(i);
                    KGSong song =
                            mediaEntry.toKGSong(source);
                    long id = LocalSongStore.saveSong(song);
                    song.setId(id);

                    // A song already stored locally under the same hash and extension is marked
                    // type 0.
                    if (LocalSongStore.existsByHash(song.getHashValue(),
                            song.getExtName())) {
                        song.setType(0);
                    }

                    PlaylistSongStore.addSongToPlaylist(song, playlistId);
                    // For example, if the old list held a song with this hash at rank 4, the new
                    // row gets 4; a song not seen before gets -1.
                    int value = findMatchedSongValue(otherSongList, song.getHashValue());
                    PlaylistSongStore
                            .updateSongStatus(id, playlistId, song.getFileId(), song.getPlayOrder(), value);
                }
            }else{
                PlaylistSongStore.deleteAllFromPlaylist(playlistId);
            }

            // The version is stored only after all songs are written, so an exception part-way
            // leaves the old version in place.
            PlaylistDao.updateVersion(playlistId, response.getCreateTime());
            flag = true;
        }

        return flag;
    }

    // Returns the rank of the first song with the given title, or -1 if none matches
    public static int findMatchedSongValue(ArrayList otherSongList, final String title) {
        // This is a linear scan over a raw list. Elements are cast to KGSong, so any other element
        // type throws ClassCastException, and a null hash on an element throws
        // NullPointerException. The title argument is compared with each song's hash value.
        for (int j = 0; j < otherSongList.size(); j++) {
            if (((KGSong) otherSongList.get(j)).getHashValue().equals(title)) {
                return ((KGSong) otherSongList.get(j)).getRank();
            }
        }
        return -1;
    }

    /**
     * Returns true when the version request returns code 144, even if the later list fetch fails.
     * mergeLocalSongInfo runs after both branches on that path.
     */
    public static boolean syncCloudLists(final Context context) {
        syncing = true;
        boolean flag = false;
        final SetLmInfo response =
                new CloudVersionRequestor(PlayerBridge.getListSize(), String.valueOf(CommonUtils.getVersionCode(context)),
                        CommonUtils.getChannelId(context)).execute();

        if (response != null && response.getCmd() == 144) {
            // PlaybackManager.enabled is set on any successful version response, before the
            // version comparison.
            PlaybackManager.enabled = true;
            int ver = AppStateSettings.getInstance().getLovePlaylistVer();
            int baseVer = response.getBaseVersion();

            if(baseVer != ver){
                // The new base version is stored before the list is fetched. If that fetch fails,
                // the next call finds matching versions and takes the syncLocalWithCloud path
                // instead.
                AppStateSettings.getInstance().setLovePlaylistVer(baseVer);
                SongEntryList entry =
                        new GetLmListRequestor(PlayerBridge.getListSize(),
                                response.getBaseVersion(), 0, 0)
                                .execute();

                if (entry != null && entry.getFlag() == 144) {
                    ArrayList<SongEntry> songLst =
                            entry.getEntries();
                    int size = songLst.size();

                    if (size > 0) {
                        // Collects the local ids of every list the server returned, e.g. "3,7,12",
                        // for syncPlaylistsWithIds.
                        String listIds = "";

                        for (int i = 0; i < size; i++) {
                            SongInfo skeleton = songLst.get(i).toSong();
                            // Matched first by cloud id (duration), then by name, else a new
                            // row is inserted.
                            int tmpListId = PlaylistDao.getIdByListId(skeleton.getDuration());

                            if(tmpListId > 0){
                                listIds = "".equals(listIds) ? String.valueOf(tmpListId)
                                        : (listIds + "," + tmpListId);

                                skeleton.setBitrateType(tmpListId);
                                PlaylistDao.updatePlaylistRow(skeleton);
                            }else{
                                long rowId = PlaylistDao.getIdByName(skeleton.getSongName());

                                if (rowId > 0) { // 同名的
                                    // The long row id is converted through its string form; an id
                                    // above Integer.MAX_VALUE would throw NumberFormatException
                                    // here.
                                    skeleton.setBitrateType(Integer.parseInt(rowId+""));
                                    PlaylistDao.updatePlaylistRow(skeleton);

                                    LogUtil.logDebug("本地已经存在同名列表--" + skeleton.getSongName());
                                }else{
                                    // A rank of -1 is the version given to a newly inserted list
                                    // row.
                                    skeleton.setRank(-1);
                                    rowId = PlaylistDao.insertPlaylistRecord(skeleton);
                                    LogUtil.logDebug("插入数据的ID是--" + rowId);
                                }

                                listIds = "".equals(listIds) ? String.valueOf(rowId)
                                        : (listIds + "," + rowId);
                            }

                            // Called for every list, new or updated, so each one's file response
                            // is cached under its local id.
                            int count = fetchSongCount(skeleton.getDuration(), skeleton.getRank(),
                                    skeleton.getBitrateType());
                            skeleton.setWidth(count);
                        }

                        // Receives only the ids gathered in this loop. Entries whose lookup and
                        // insert returned non-positive ids still add those values to the string.
                        PlaylistSongStore.syncPlaylistsWithIds(listIds);

                        Intent intent = new Intent(
                                "com.zaltatro.android.service.intent.cloud");
                        intent.setClass(context, KGTempService.class);
                        context.startService(intent);

                    } else if(syncing){
                        syncing = false;
                    }
                } else if(syncing){
                    syncing = false;
                }
            } else{
                // Versions match, so only individual lists are checked for changes.
                syncLocalWithCloud(context, response);
            }

            // Runs on both branches, so local display fields are refreshed even when the list
            // fetch failed.
            mergeLocalSongInfo();
            flag = true;
        } else {
            syncing = false;
        }

        return flag;
    }

    /**
     * Reached only when the stored base version equals the server's. The caller has already
     * checked that the response is non-null with code 144.
     */
    private static void syncLocalWithCloud(final Context context, final SetLmInfo response) {
        ArrayList<SetLmVersionRange> itemList = (ArrayList<SetLmVersionRange>) response.getItems();
        boolean foundMismatch = false;
        if (itemList == null) {
            // getItems is null when the cloud holds no list: nothing to compare.
            itemList = new ArrayList<SetLmVersionRange>();
        }

        // Any list whose local version differs from the cloud one triggers a reload
        for (SetLmVersionRange item : itemList) {
            int startVer = item.getMinVersion();
            int endVer = item.getMaxVersion();
            // Index 0 of the result is the local row id and index 1 is the stored version, as used
            // below. Here the item's min value is the lookup key and its max value is the expected
            // version.
            int[] lmInfo = PlaylistDao.getIdAndVersion(startVer);

            // One mismatch is enough to fetch the whole list, so the scan stops early.
            if (lmInfo[1] != endVer) {
                foundMismatch = true;
                break;
            }
        }

        if (foundMismatch) {
            SongEntryList entry =
                    new GetLmListRequestor(PlayerBridge.getListSize(),
                            response.getBaseVersion(), 0, 0).execute();

            if (entry != null && entry.getFlag() == 144) {
                ArrayList<SongEntry> songLst =
                        entry.getEntries();
                int size = songLst.size();
                for (int i = 0; i < size; i++) {
                    SongInfo skeleton = songLst.get(i).toSong();
                    int[] lmInfo = PlaylistDao.getIdAndVersion(skeleton
                            .getDuration());

                    // Only lists whose stored version differs from the server's rank are
                    // rewritten. A row is updated when a local id exists (lmInfo[0] > 0) and
                    // inserted otherwise.
                    if (lmInfo[1] != skeleton.getRank()) {
                        if (lmInfo[0] > 0) {
                            skeleton.setBitrateType(lmInfo[0]);
                            PlaylistDao.updatePlaylistRow(skeleton);
                        } else {
                            PlaylistDao.insertPlaylistRecord(skeleton);
                        }

                        int count = fetchSongCount(skeleton.getDuration(), skeleton.getRank(),
                                skeleton.getBitrateType());
                        skeleton.setWidth(count);
                    }
                }

                // The service is started after any successful list fetch, even if no row needed
                // rewriting.
                Intent intent = new Intent("com.zaltatro.android.service.intent.cloud");
                intent.setClass(context, KGTempService.class);
                context.startService(intent);
            } else {
                syncing = false;
            }

        } else {
            // With no mismatch, nothing is fetched. The broadcast tells listeners the cloud lists
            // are already current.
            syncing = false;
            context.sendBroadcast(new Intent("com.zaltatro.android.cloud_music_saved"));
        }
    }

    /**
     * Returns 0 when the request fails or the code is not 144. On success, the whole response is
     * kept in PlaybackManager.extras under the local id passed as index, replacing any earlier
     * entry for that id.
     */
    private static int fetchSongCount(final int listId, final int createTime, final int index) {
        int songCount = 0;
        GetFileRequestor requestor = new GetFileRequestor(PlayerBridge.getListSize(), listId,
                createTime, 0);
        SetDetail response = requestor.execute();
        if (response != null
                && response.getResultCode() == 144) {
            songCount = response.getSongs().size();
            PlaybackManager.extras.put(index, response);
        }
        return songCount;
    }

    /**
     * Builds a comma list of the cloud ids of every local type-2 list, e.g. "101,205", and fetches
     * their details in one call. It makes no request when no such list exists.
     */
    public static void mergeLocalSongInfo() {
        ArrayList<SongInfo> playListInfos =
                PlaylistDao.getPlaylistsByTypeWithStatus(2);
        String mixids = "";

        for (int i = 0; i < playListInfos.size(); ++i) {
            SongInfo playListitem = playListInfos.get(i);
            if (TextUtils.isEmpty(mixids)) {
                mixids += playListitem.getDuration();
            } else {
                mixids += "," + playListitem.getDuration();
            }
        }

        if (!TextUtils.isEmpty(mixids)) {
            ArrayList<SongInfo> toolbars = new PlayListInfoLoader()
                    .fetchList(mixids, PlayerBridge.getListSize());

            if (toolbars != null && toolbars.size() > 0) {
                for (int i = 0; i < playListInfos.size(); ++i) {
                    SongInfo playListitem = playListInfos.get(i);

                    for (int j = 0; j < toolbars.size(); j++) {
                        SongInfo other = toolbars.get(j);

                        // Ids of 0 or below never match, so lists without a cloud id keep their
                        // fields. Only the first matching remote entry is applied because of the
                        // break.
                        if (other.getDuration() == playListitem.getDuration()
                                && other.getDuration() > 0) {
                            playListInfos.get(i).setUrlTemplate(other.buildImageUrl(-1));
                            playListInfos.get(i).setTag(other.getTag());
                            playListInfos.get(i).setAuthor(other.getAuthor());
                            playListInfos.get(i).setTimestamp(other.getTimestamp());
                            playListInfos.get(i).setSortOrder(other.getSortOrder());
                            playListInfos.get(i).setPlayCount(other.getPlayCount());
                            playListInfos.get(i).setType(other.getType());
                            playListInfos.get(i).setCoverUrl(other.getCoverUrl());
                            playListInfos.get(i).setImageMode(other.getImageMode());
                            playListInfos.get(i).setPageIndex(other.getPageIndex());
                            // The source id is only ever raised, never lowered, by this merge.
                            if(playListInfos.get(i).getSourceId() < other.getSourceId()){
                                playListInfos.get(i).setSourceId(other.getSourceId());
                            }
                            // Each matched list is written back at once, so earlier rows stay
                            // saved if a later one fails.
                            PlaylistDao.updatePlaylist(playListInfos.get(i));
                            break;
                        }

                    }
                }
            }
        }
    }

    /**
     * Builds display entries for the given user's cloud lists. Detail fields are copied by cloud
     * id, as in mergeLocalSongInfo, but sourceId is left alone and nothing is written to the
     * database.
     */
    public static ArrayList getSongListsWithInfo(int userId) {
        ArrayList<SongInfo> rst = new ArrayList<SongInfo>();
        // userId takes the place where the other methods pass PlayerBridge.getListSize().
        GetLmListRequestor requestor =
                new GetLmListRequestor(userId, 0, 0, 0);

        SongEntryList volt = requestor.execute();
        ArrayList<SongEntry> entryLst = volt.getEntries();
        String mixids = "";
        for (int i = 0; i < entryLst.size(); ++i) {
            SongInfo playListitem = entryLst.get(i).toSong();

            if (TextUtils.isEmpty(mixids)) {
                mixids += playListitem.getDuration();
            } else {
                mixids += "," + playListitem.getDuration();
            }

            rst.add(playListitem);
        }

        // When no lists are returned, mixids stays empty and is still passed to fetchList.
        ArrayList<SongInfo> toolbars = new PlayListInfoLoader().fetchList(mixids, userId);

        if (toolbars != null && toolbars.size() > 0) {
            for (int i = 0; i < rst.size(); ++i) {
                SongInfo playListitem = rst.get(i);

                for (int j = 0; j < toolbars.size(); j++) {
                    SongInfo other = toolbars.get(j);

                    if (other.getDuration() == playListitem.getDuration()
                            && other.getDuration() > 0) {
                        rst.get(i).setUrlTemplate(other.buildImageUrl(-1));
                        rst.get(i).setTag(other.getTag());
                        rst.get(i).setAuthor(other.getAuthor());
                        rst.get(i).setTimestamp(other.getTimestamp());
                        rst.get(i).setSortOrder(other.getSortOrder());
                        rst.get(i).setPlayCount(other.getPlayCount());
                        rst.get(i).setType(other.getType());
                        rst.get(i).setCoverUrl(other.getCoverUrl());
                        rst.get(i).setImageMode(other.getImageMode());
                        rst.get(i).setPageIndex(other.getPageIndex());
                        break;
                    }
                }
            }
        }
        return rst;
    }

    /**
     * Returns exactly two lists: level-0 lists first, then level-1 lists; any other level is
     * dropped. Both may be empty.
     */
    public static ArrayList splitListsByType(int userId) {
        ArrayList<ArrayList> rst = new ArrayList<ArrayList>();
        ArrayList<SongInfo> playListinfos = getSongListsWithInfo(userId);
        ArrayList<SongInfo> playlists = new ArrayList<SongInfo>();
        // Local ids are filled in only when userId equals the value the other methods pass as the
        // current user. For any other user, playlists stays empty and bitrateType keeps what
        // toSong gave it.
        if (PlayerBridge.getListSize() == userId) {
            playlists = PlaylistDao.getPlaylistsByTypeWithStatus(2);
        }
        ArrayList<SongInfo> likelists = new ArrayList<SongInfo>();
        ArrayList<SongInfo> websavelists = new ArrayList<SongInfo>();
        for (int i = 0; i < playListinfos.size(); i++) {
            for (int j = 0; j < playlists.size(); j++) {
                SongInfo playListItem = playlists.get(j);
                // Matched by cloud id; the first local row with the same id supplies the local
                // playlist id.
                if (playListItem.getDuration() == playListinfos.get(i)
                        .getDuration()) {
                    playListinfos.get(i).setBitrateType(
                            playListItem.getBitrateType());
                    break;
                }
            }

            if (playListinfos.get(i).getLevel() == 0) {
                likelists.add(playListinfos.get(i));
            } else if (playListinfos.get(i).getLevel() == 1) {
                websavelists.add(playListinfos.get(i));
            }
        }
        rst.add(likelists);
        rst.add(websavelists);
        return rst;
    }
}
