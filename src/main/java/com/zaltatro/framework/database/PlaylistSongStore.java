/*
 * Keeps the rows that link songs to playlists, each row holding a songid, a playlistid, a
 * playorder and a copy of the song's file, hash, download and search fields. Nearly all reads and
 * writes go through the ContentResolver at PlaylistSongContract.CONTENT_URI. sumPlaylistSongSize
 * and getMaxPlayOrder use KugouMediaProvider.rawQuery, and syncSongSizes works on a SQLiteDatabase
 * handed in by the caller. Writers build ContentValues from KGSong getters, and every reader that
 * returns songs maps rows back through cursorToSongs using the songColumns projection. insertSongs
 * first loads the playlist in playorder order to skip songs already present. It then numbers the
 * new rows from getNextPlayOrder.
 */
package com.zaltatro.framework.database;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.utils.ChineseTextUtil;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.util.BatchOperations;
import com.zaltatro.framework.database.util.MediaQuery;
import com.zaltatro.framework.scan.MimeTypeResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the class holds no state apart from the two shared static fields
 * below.
 */
public class PlaylistSongStore {
    /**
     * One list instance returned by cursorToSongs, getPlaylistSongs, queryPlaylistSongs,
     * getPlaylistSongsOrdered, getSongsByIds and getSongsByFilePath when there is nothing to read.
     * Because all of them hand back this same object, anything a caller adds to it is seen by
     * every later caller that receives it.
     */
    public static ArrayList emptyList = new ArrayList(0);

    /**
     * Projection for every query whose cursor goes to cursorToSongs. That method looks up its
     * columns with getColumnIndexOrThrow, so a column it reads must stay in this array or the read
     * throws IllegalArgumentException. Some listed columns, such as playCount, parentPath, error
     * and is_delete, are fetched but not copied into KGSong.
     */
    public static final String[] songColumns = new String[]{"_id", "sid",
            "type", "trackName", "albumName", "artistName", "size",
            "duration", "hashValue", "filePath", "parentPath", "error",
            "netType", "playCount", "display_name", "bitrate", "extName",
            "m4aUrl", "mvHashvalue", "mvtrack", "mvtype", "mime_type",
            "is_delete", "songid", "playlistid", "playorder", "fileid",
            "file_pinyin_name", "file_pinyin_name_simple", "m4a_size",
            "m4a_hash", "hash_320", "size_320", "file_digit_name",
            "file_digit_name_simple", "quality", "downloadStatus",
            "sq_hash", "sq_size"};

    /**
     * 添加单首歌曲到某个歌单
     */
    public static int addSongToPlaylist(KGSong song, long playlistId) {
        // Wrapping the song in a one-element array sends it through the same duplicate check and
        // playorder numbering as a batch. The result is 0 when the playlist already holds a row
        // with the same songid or non-empty hashValue.
        return insertSongs(new KGSong[]{song}, playlistId);
    }

    /**
     * 根据歌曲ID查询歌曲集合，之后添加到某个歌单
     */
    public static int addSongsByIds(long[] ids, long listId) {
        // The songs are resolved by LocalSongStore.findSongsByIds and then go through insertSongs,
        // so ids already present in the playlist are skipped and the return value counts only new
        // rows.
        return insertSongs(LocalSongStore.findSongsByIds(ids, "未知来源"), listId);
    }

    /**
     * 添加指定歌曲到默认收藏列表
     */
    public static int addToDefaultPlaylist(KGSong song) {
        // Playlist id 2 is fixed here. containsSong gets a null hash, so only songid decides. A
        // present song only has its modified_date refreshed, and an absent one is inserted. Both
        // branches return the number of rows written.
        return containsSong( 2L,  song.getId(), null) ? updateModifiedDate(song, 2L)
                : addSongToPlaylist(song,  2L);
    }

    /**
     * 添加歌曲集合到某个歌单，已存在的歌曲跳过
     */
    public static int insertSongs(KGSong[] songs, long playlistId) {
        // Returns the count reported by bulkInsertInBatches. It stays 0 when songs is null or
        // empty, or when every song already has a matching row in the playlist.
        int rtValue = 0;
        if (songs != null && songs.length > 0) {
            int length = songs.length;
            List<KGSong> songsNeedToAdd = new ArrayList<KGSong>();
            // The existing rows are read once, before any insert, so songs added by this call are
            // not part of the comparison.
            ArrayList<KGSong> songForPlayList = getPlaylistSongsOrdered(playlistId, "收藏列表");
            for(int k=0; k<length; k++) {
                KGSong songAdd = songs[k]; //待添加的歌曲
                boolean b =  false;
                // A song counts as present if an existing row has the same non-empty hashValue
                // or the same songid. Incoming songs are only compared with existing
                // rows, not with each other, so a duplicate inside songs is inserted twice.
                for(int j=0; j<songForPlayList.size(); j++) {
                    KGSong kGSong = songForPlayList.get(j);//已经存在的歌曲
                    if(!TextUtils.isEmpty(kGSong.getHashValue()) && kGSong.getHashValue().equals(songAdd.getHashValue())) {
                        b = true;
                        break;
                    }
                    if(kGSong.getId() == songAdd.getId()) {
                        b = true;
                        break;
                    }
                }
                if(!b){
                    songsNeedToAdd.add(songAdd);//把歌单中不存在的歌曲添加到待添加集合
                }
            }
            songForPlayList.clear();
            int len = songsNeedToAdd.size();
            ContentValues[] values = new ContentValues[len];
            // The next free position is the current maximum playorder plus one. For example, a
            // playlist whose highest playorder is 4 gives 5, and an empty one gives 1.
            int playOrder = getNextPlayOrder(playlistId);
            boolean needAdd = false;
            // The loop runs from the last song to the first, and needAdd turns true as soon as any
            // non-null song has been given a row.
            for (int j = len - 1; j > -1; j--) {
                KGSong song = songsNeedToAdd.get(j);
                if (song != null) {
                    needAdd = true;

                    values[j] = new ContentValues();
                    // Each column is filled from the KGSong getter of the same name, and
                    // cursorToSongs reads it back through the matching setter, so a change on one
                    // side needs the other.
                    values[j].put("type", song.getType());
                    values[j].put("hashValue", song.getHashValue());
                    values[j].put("size", song.getSize());
                    values[j].put("m4a_size", song.getM4aSize());
                    values[j].put("m4a_hash", song.getM4aHash());
                    values[j].put("hash_320", song.getHash320());
                    values[j].put("size_320", song.getSize320());
                    values[j].put("bitrate", song.getBitrate());
                    values[j].put("filePath",
                            song.getFilePath());
                    values[j].put("extName", song.getExtName());

                    values[j].put("duration",
                            song.getDuration());

                    values[j].put("display_name", song.getDisplayName()); // 表现歌名通过这个字段
                    values[j].put("artistName",
                            song.getArtistName());
                    values[j].put("trackName",
                            song.getTrackName());
                    values[j].put("netType", song.getNetType());// 用playcount字段
                    values[j].put("mvHashvalue", song.getMvHashValue());// 用lyricUrl字段
                    values[j].put("mvtrack", song.getMvTrack());// 用MvType字段
                    values[j].put("mvtype", song.getMvType());

                    // The first song gets the highest position. With playOrder 5 and len 3, j=0
                    // gets 7, j=1 gets 6 and j=2 gets 5. When read in ascending playorder, the new
                    // songs therefore appear in the reverse of their array order, after every
                    // existing row.
                    values[j].put("playorder", playOrder + len - 1 - j);
                    values[j].put("songid", song.getId());
                    values[j].put("playlistid", playlistId);
                    values[j].put("mime_type", song.getMimeType());
                    values[j].put("playCount", 0);
                    // toPinyinParts must return an array with at least two entries, and
                    // toCharArray is called on both below, so neither entry may be null.
                    String[] strs = ChineseTextUtil
                            .toPinyinParts(song.getDisplayName());
                    String pinyin = strs[0]; // 全拼
                    String jianpin = strs[1]; // 简拼
                    values[j].put("file_pinyin_name", pinyin);
                    values[j].put("file_pinyin_name_simple", jianpin);

                    // The digit columns are derived from the two pinyin strings just stored.
                    // updateSongMetadata repeats the same derivation, which keeps the four search
                    // columns in step with display_name.
                    String pinyinDigit = ChineseTextUtil
                            .toDigitKeys(pinyin.toCharArray());
                    String jianpinDigit = ChineseTextUtil
                            .toDigitKeys(jianpin.toCharArray());
                    values[j].put("file_digit_name", pinyinDigit);
                    values[j].put("file_digit_name_simple", jianpinDigit);

                    values[j].put("quality", song.getQuality());
                    values[j].put("sq_hash", song.getSqHash());
                    values[j].put("sq_size", song.getSqSize());
                }
            }

            // The bulk insert is skipped entirely when no row was built, leaving rtValue at 0.
            if (needAdd) {
                rtValue = BatchOperations.bulkInsertInBatches(KugouApplication.getAppContext(),
                        PlaylistSongContract.CONTENT_URI,
                        values);
            }
        }
        return rtValue;
    }


    /**
     * Deletes only the playlist's rows whose fileid is set and greater than 0. Rows with a NULL,
     * zero or negative fileid stay, and the return value is the number of rows deleted.
     */
    public static int removeDownloadedSongs(long playlistId) {
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid").append(" = ").append(playlistId);
        sb.append(" AND ");
        sb.append("fileid").append(" is not null ");

        sb.append(" AND ");
        sb.append("fileid").append(" >").append("0");

        return KugouApplication.getAppContext().getContentResolver().delete(PlaylistSongContract.CONTENT_URI, sb.toString(), null);
    }

    /**
     * Removes every row of the playlist and returns how many were deleted. Rows of other playlists
     * with the same songs are untouched.
     */
    public static int deleteAllFromPlaylist(long playlistId) {
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid").append(" = ").append(playlistId);
        return KugouApplication.getAppContext().getContentResolver().delete(PlaylistSongContract.CONTENT_URI, sb.toString(), null);
    }

    /**
     * For each scanned song, this looks for a matching local song by display name, duration,
     * extension and bitrate. Each playlist row stored under the scanned song's filePath is then
     * re-pointed at the first match's parentPath, filePath and songid. Null or empty input returns
     * at once.
     */
    public static void updateScannedSongs(ArrayList<KGSong> songs) {
        if (songs == null || songs.size() == 0) {
            return;
        }

        ArrayList operations = new ArrayList();
        for (int i = 0; i < songs.size(); i++) {
            KGSong song = songs.get(i); //单独的歌曲
            String name = song.getDisplayName();
            LogUtil.logInfo("scan","不存在歌曲 ： "+name+" / "+song.getSize());
            // The value held here is the duration, not the file size. It is the second search key
            // and is what the failure log prints as the size.
            long size = song.getDuration();
            ArrayList songseList = LocalSongStore.findSongsByNameDurationBitrate(name,
                    size, song.getExtName(), song.getBitrate());
            if (songseList.size() > 0) {
                // The rows are found by filePath in every playlist, so one scanned file can
                // produce several updates.
                ArrayList oldSongs = getSongsByFilePath(song.getFilePath());
                for (int k = 0; k < oldSongs.size(); k++) {
                    // Only the first candidate is used, even when the search returns several
                    // songs.
                    KGSong newSong = (KGSong)songseList.get(0);
                    KGSong oldSong = (KGSong)oldSongs.get(k);
                    StringBuilder sb = new StringBuilder();
                    sb.append("songid").append("=?");
                    LogUtil.logInfo("scan","被更新歌曲ID : "+oldSong.getId()+" / 新的歌曲ID : "+newSong.getId()+" / "+newSong.getDisplayName());
                    ContentValues values = new ContentValues(2);
                    values.put("parentPath", newSong.getParentPath());
                    values.put("filePath", newSong.getFilePath());
                    values.put("songid", newSong.getId());
                    // The update selects by songid alone, so it changes every row carrying the old
                    // songid in any playlist, including rows whose filePath differs.
                    operations.add(ContentProviderOperation.newUpdate(PlaylistSongContract.CONTENT_URI)
                            .withValues(values)
                            .withSelection(sb.toString(), new String[]{String.valueOf(oldSong.getId())})
                            .build());
                }
            }else{
                // With no candidate, nothing is queued for this song. The miss is written both to
                // the error log and to the crash log.
                LogUtil.logError("scan","没有符合的歌曲 : "+name+" / "+size+" / "+song.getExtName()+" / "+song.getBitrate());
                LogUtil.appendCrashLog("没有符合的歌曲 : "+name+" / "+size+" / "+song.getExtName()+" / "+song.getBitrate());
            }
        }

        // Updates are gathered across the whole list and applied in one call here, after every
        // lookup has run.
        BatchOperations.applyInBatches(KugouApplication.getAppContext(), operations);
    }

    /**
     * The count is the cursor's row count for the playlist, or 0 when the query returns no cursor.
     */
    public static int countSongsInPlaylist(long playlistId) {
        int rtValue = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid").append("=").append(playlistId);
        Cursor cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistSongContract.CONTENT_URI, new String[]{"_id", "songid"}, sb.toString(), null, null);
        if (cursor != null) {
            rtValue = cursor.getCount();
            cursor.close();
        }

        return rtValue;
    }

    /**
     * A null or empty hash returns 0 without querying. Otherwise the selection matches the row
     * _id, not songid, together with the lowercased hash. For example, songId 12 and hash "Ab"
     * give "hashValue=? AND _id=12 order by playorder asc " with the argument "ab", so stored
     * hashes match only if they are lower case. The ORDER BY travels inside the selection string,
     * not the sortOrder argument.
     */
    public static int countByHash(long songId, String hash) {
        int rtValue = 0;
        if (!TextUtils.isEmpty(hash)) {
            StringBuilder select = new StringBuilder();
            select.append("hashValue=");
            select.append("?").append(" AND ");

            StringBuilder sb = new StringBuilder();
            sb.append("_id");
            sb.append("=").append(songId);
            sb.append(" order by ");
            sb.append("playorder");
            sb.append(" asc ");
            select.append(sb.toString());
            rtValue = MediaQuery.countRows(PlaylistSongContract.CONTENT_URI, select.toString(),
                    new String[]{hash.toLowerCase()});
        }

        return rtValue;
    }

    /**
     * Runs one count query per playlist returned by PlaylistDao.getPlaylistsByType(1) and adds the
     * counts together. A null list gives 0.
     */
    public static int countAllPlaylistSongs() {
        int rtValue = 0;
        ArrayList<SongInfo> playlists = PlaylistDao.getPlaylistsByType(1);
        if (playlists != null) {
            for (int i = 0; i < playlists.size(); i++) {
                // getBitrateType() is read as the playlist id, as it is elsewhere in this class
                // wherever a SongInfo identifies a playlist.
                int id = ((SongInfo) playlists.get(i)).getBitrateType();
                rtValue += countSongsInPlaylist(id);
            }
        }

        return rtValue;
    }

    /**
     * Returns the fileid of the first row in playlist id with exactly this hash. It returns -1
     * when no row matches, the cursor is null or the query throws. No case folding is applied,
     * unlike countByHash and saveSongInfo.
     */
    public static int getFileIdByHash(String hash, int id) {
        Cursor cursor = null;
        try {
            String select = "hashValue=? AND " + "playlistid"
                    + "=" + id;
            cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistSongContract.CONTENT_URI,
                    new String[]{"fileid"}, select, new String[]{hash}, null);
            int rtValue = -1;
            if (cursor != null && cursor.moveToNext()) {
                rtValue = cursor.getInt(0);
            }

            return rtValue;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * An empty hash returns null without a query. Otherwise this returns the lowest-playorder row
     * in the playlist with exactly this hash, or null when none exists. A null cursor reaches
     * cursorToSongs as the shared empty list, so the size check still works.
     */
    public static KGSong findSongByHash(long playlistid, String hash, String fromSource) {
        KGSong song = null;
        if (!TextUtils.isEmpty(hash)) {
            StringBuilder select = new StringBuilder();
            select.append("hashValue=");
            select.append("?").append(" AND ");

            StringBuilder sb = new StringBuilder();
            sb.append("playlistid");
            sb.append("=").append(playlistid);
            sb.append(" order by ");
            sb.append("playorder");
            sb.append(" asc ");
            select.append(sb.toString());
            Cursor cursor = MediaQuery.query(KugouApplication.getAppContext(),
                    PlaylistSongContract.CONTENT_URI, songColumns,
                    select.toString(), new String[]{hash}, null);
            ArrayList<KGSong> list;
            try {
                list = cursorToSongs(cursor, playlistid, fromSource);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (list.size() > 0) {
                song = list.get(0);
            }
        }

        return song;
    }

    /**
     * Keeps rows whose downloadStatus is not 2 and whose type is not 0, sorted by playorder. Under
     * SQL rules a NULL in either column fails its != test, so such rows are left out too.
     */
    public static ArrayList<KGSong> getDownloadablePlaylistSongs(long playlistId, String fromSource) {
        final String select = "playlistid" + "=" + playlistId + " AND "
                + "downloadStatus" + "!=" + 2 + "  AND " + "type" + "!=" + 0
                + " order by " + "playorder" + " asc ";

        Cursor cursor = MediaQuery.query(KugouApplication.getAppContext(),
                PlaylistSongContract.CONTENT_URI, songColumns, select, null,
                null);
        try {
            return cursorToSongs(cursor, playlistId, fromSource);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The projection names the table kugou_playlist_songs directly and aliases the aggregate as
     * playorder, which is the name read back below. Compare getMaxPlayOrder, which returns the
     * maximum itself and not the maximum plus one.
     */
    public static int getNextPlayOrder(long playlistId) {
        Cursor cursor = null;
        int rtValue = 0;
        try {
            cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistSongContract.CONTENT_URI,
                    new String[]{"max(kugou_playlist_songs.[playorder]) as playorder"},
                    "playlistid=" + playlistId, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToNext()) {
                    int colId = cursor.getColumnIndexOrThrow("playorder");
                    rtValue = cursor.getInt(colId);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no cursor or no row, rtValue stays 0 and the result is 1. Existing orders 1 to 4
        // give 5.
        return rtValue + 1;
    }

    /**
     * Sorts the playlist by _id descending with no limit, and stamps each song's rank with
     * playlistId.
     */
    public static ArrayList<KGSong> getPlaylistSongsNewestFirst(long playlistId, String fromSource) {
        String selection = "playlistid" + "=" + playlistId + " order by "
                + "_id" + " desc ";

        Cursor cursor = MediaQuery.query(KugouApplication.getAppContext(),
                PlaylistSongContract.CONTENT_URI, songColumns, selection,
                null, null);
        try {
            return cursorToSongs(cursor, playlistId, fromSource);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A null, empty or all-space hash checks songid alone. Otherwise the selection becomes
     * "(songid=7 OR hashValue=?) AND playlistid=2". The parentheses keep a hash match in another
     * playlist from counting. Any exception yields false.
     */
    public static boolean containsSong(long playlistId, long id, String hash) {
        Cursor cursor = null;
        boolean rtValue = false;
        try {
            StringBuilder sb = new StringBuilder();
            String[] args = null;
            if (hash == null || hash.trim().equals("")) {
                sb.append("songid").append("=").append(id);
            } else {
                sb.append("(");
                sb.append("songid").append("=").append(id);
                sb.append(" OR ");
                sb.append("hashValue").append("=?");
                sb.append(")");
                args = new String[]{hash};
            }
            sb.append(" AND ");
            sb.append("playlistid").append("=").append(playlistId);
            cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistSongContract.CONTENT_URI,
                    new String[]{" count(*) "}, sb.toString(), args, null);
            if (cursor != null && cursor.moveToNext()) {
                rtValue = cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rtValue;
    }

    /**
     * whichOrder is appended verbatim after "order by _id", for example "desc". b adds " limit 50"
     * even when no order is given, giving "playlistid=N limit 50". Both clauses ride inside the
     * selection string, and a null cursor returns the shared empty list.
     */
    public static ArrayList<KGSong> getPlaylistSongs(long playlistId, String whichOrder, boolean b, String fromSource) {
        ArrayList<KGSong> list = emptyList;
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid").append("=").append(playlistId);
        if (whichOrder != null) {
            sb.append(" order by ");
            sb.append("_id");
            sb.append(" ").append(whichOrder);
        }

        if (b) {
            sb.append(" limit 50");
        }

        Cursor cusor = MediaQuery.query(KugouApplication.getAppContext(),
                PlaylistSongContract.CONTENT_URI, songColumns, sb.toString(),
                null, null);
        if (cusor != null) {
            list = cursorToSongs(cusor, playlistId, fromSource);
            cusor.close();
        }

        return list;
    }

    /**
     * sortField and orderType are appended as raw SQL text, and orderType is ignored when
     * sortField is null. A limit of 0 or less adds no LIMIT. A null cursor or an exception returns
     * the shared empty list.
     */
    public static ArrayList<KGSong> queryPlaylistSongs(long playlistId, String sortField,
                                                       String orderType, int limit, String fromSource) {
        Cursor cursor = null;

        ArrayList<KGSong> rtValue = emptyList;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("playlistid").append("=").append(playlistId);
            if (sortField != null) {
                sb.append(" order by ");
                sb.append(sortField);
                if (orderType != null) {
                    sb.append(" ").append(orderType);
                }
            }
            if (limit > 0) {
                sb.append(" limit " + limit);
            }

            cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistSongContract.CONTENT_URI,
                    songColumns, sb.toString(), null, null);
            if (cursor != null) {
                rtValue = cursorToSongs(cursor, playlistId, fromSource);
            } else {
                rtValue = emptyList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rtValue;
    }

    /**
     * Unlike the other playlist readers, this passes the ordering through the sortOrder argument.
     * insertSongs and buildValuesForPlaylist use it to see which songs and hashes a playlist
     * already holds.
     */
    public static ArrayList<KGSong> getPlaylistSongsOrdered(long playlistId, String fromSource) {
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid").append("=").append(playlistId);

        StringBuilder sb2 = new StringBuilder();
        sb2.append("playorder");
        sb2.append(" asc");
        Cursor cursor = null;
        try {
            cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistSongContract.CONTENT_URI,
                    songColumns, sb.toString(), null, sb2.toString());
            if (cursor != null) {
                return cursorToSongs(cursor, playlistId, fromSource);
            } else {
                return emptyList;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 按顺序获取特定歌曲ID的歌曲
     */
    public static ArrayList<KGSong> getSongsByIds(long ids[], int id, String fromSource) {
        // Null or empty ids return the shared empty list without querying, and an exception also
        // returns it.
        Cursor cursor=null;
        ArrayList<KGSong> list = emptyList;
        if (ids != null && ids.length > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            for (int i = 0; i < ids.length; i++) {
                sb.append(ids[i]).append(",");
            }
            // ids is non-empty here, so the trailing comma always exists. For example, "(3,8,"
            // becomes "(3,8" before ")" is added.
            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            String select = "songid" + " in " + sb.toString();
            try {
                // The selection has no playlist condition, so rows with these songids from every
                // playlist come back. id is only stamped onto each song through setRank. The ids
                // are joined into the SQL, e.g. {3, 8} gives songid in (3,8), and rows are ordered
                // by the playorder column, not by position in ids.
                cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistSongContract.CONTENT_URI,
                        songColumns, select,
                        null, "playorder");
                if (cursor != null) {
                    list = cursorToSongs(cursor, id, fromSource);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return list;
    }

    /**
     * Searches every playlist for the exact path. The songs are built with rank 0 and the label
     * "未知来源", and an exception returns the shared empty list.
     */
    public static ArrayList<KGSong> getSongsByFilePath(String filePath) {
        Cursor cursor = null;
        ArrayList<KGSong> list = emptyList;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("filePath").append("=?");
            cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistSongContract.CONTENT_URI,
                    songColumns, sb.toString(), new String[]{filePath}, null);
            if (cursor != null) {
                list = cursorToSongs(cursor, 0, "未知来源");
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return emptyList;
    }

    /**
     * Sorts by add_date, followed by order when it is non-null. b asks queryWithLimit for 50 rows,
     * otherwise 0 is passed. A null cursor or an exception gives CommonConstants.EMPTY_SONGS.
     */
    public static KGSong[] getPlaylistSongArray(long id, String order, boolean b, String fromSource) {
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid").append("=").append(id);

        StringBuilder sb2 = new StringBuilder();
        sb2.append("add_date");
        if (order != null) {
            sb2.append(" ").append(order);
        }
        Cursor cursor = null;

        try {
            cursor = MediaQuery.queryWithLimit(KugouApplication.getAppContext(), PlaylistSongContract.CONTENT_URI, songColumns, sb.toString(), null,
                    sb2.toString(), b ? 50 : 0);
            if (cursor != null) {
                ArrayList<KGSong> list = cursorToSongs(cursor, id, fromSource);
                KGSong[] songs = new KGSong[list.size()];
                list.toArray(songs);
                return songs;
            } else {
                return CommonConstants.EMPTY_SONGS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return CommonConstants.EMPTY_SONGS;

    }

    /**
     * Returns the deleted count only when it equals the number of ids given, otherwise 0 even
     * though rows may have been deleted. For ids {4, 9} with only songid 4 in the playlist, one
     * row goes and 0 is returned. The same holds for {4, 4}.
     */
    public static int deleteSongsFromPlaylist(long songId[], long playlistId) {
        if (songId != null && songId.length > 0) {
            int len = songId.length;
            StringBuilder sb = new StringBuilder();
            sb.append("playlistid").append("=").append(playlistId);
            sb.append(" AND ");
            sb.append("songid").append(" IN ").append("(");
            for (int i = 0; i < len; i++) {
                sb.append(songId[i]).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            int val = KugouApplication.getAppContext().getContentResolver().delete(PlaylistSongContract.CONTENT_URI,
                    sb.toString(), null);
            if (val == len) {
                return val;
            }
        }

        return 0;
    }

    /**
     * No direction and no limit, so the whole playlist comes back in add_date order as the
     * database returns it.
     */
    public static KGSong[] getAllPlaylistSongArray(long playListId, String fromSource) {
        return getPlaylistSongArray(playListId, null, false, fromSource);
    }

    /**
     * The cursor is not closed here; every caller closes it. Rows are read from the cursor's
     * current position onward, so a fresh cursor yields all rows. Each index is tied to the column
     * string in its own call, not to its variable name; for example, durationIndex holds filePath
     * and hashValue holds type. A null cursor returns the shared empty list.
     */
    public static ArrayList<KGSong> cursorToSongs(Cursor cusor, long playListId, String fromSource) {
        ArrayList<KGSong> songs = null;
        if (cusor != null) {
            songs = new ArrayList(cusor.getCount());
            // All indexes are looked up once before the loop, so a projection missing any of these
            // columns fails here before any row is read.
            int cIndex = cusor.getColumnIndexOrThrow("songid");
            int sidIndex = cusor.getColumnIndexOrThrow("sid");

            int mimeTypeIndex = cusor.getColumnIndexOrThrow("trackName");
            int groupIndex = cusor.getColumnIndexOrThrow("albumName");
            int genreIndex = cusor.getColumnIndexOrThrow("artistName");
            int durationMsIndex = cusor.getColumnIndexOrThrow("duration");
            int nameIndex = cusor
                    .getColumnIndexOrThrow("display_name");

            int downloadStatusIndex = cusor
                    .getColumnIndexOrThrow("downloadStatus");

            int durationIndex= cusor
                    .getColumnIndexOrThrow("filePath");
            int pathIndex = cusor
                    .getColumnIndexOrThrow("hashValue");
            int hashValue = cusor.getColumnIndexOrThrow("type");// 取"codec"的

            int bitrateIndex = cusor.getColumnIndexOrThrow("netType");
            int mimetypeIndex = cusor.getColumnIndexOrThrow("mime_type");
            int sizeIndex = cusor.getColumnIndexOrThrow("size");
            int fileSizeIndex = cusor.getColumnIndexOrThrow("m4a_size");
            int extName1 = cusor.getColumnIndexOrThrow("m4a_hash");
            int extName2 = cusor.getColumnIndexOrThrow("hash_320");
            int extName3 = cusor.getColumnIndexOrThrow("size_320");
            int extName4 = cusor.getColumnIndexOrThrow("mvHashvalue");
            int extName6 = cusor.getColumnIndexOrThrow("mvtrack");
            int ex7 = cusor.getColumnIndexOrThrow("extName");
            int ex8 = cusor.getColumnIndexOrThrow("fileid");// 文件id
            int ex9 = cusor.getColumnIndexOrThrow("playorder");// 播放顺序
            int ex10 = cusor.getColumnIndexOrThrow("bitrate");// 当前码率
            int ex11 = cusor.getColumnIndexOrThrow("file_pinyin_name");// 全拼
            int ex12 = cusor
                    .getColumnIndexOrThrow("file_pinyin_name_simple");// 简拼
            int ex13 = cusor
                    .getColumnIndexOrThrow("file_digit_name");// 全拼的数字索引
            int ex14 = cusor
                    .getColumnIndexOrThrow("file_digit_name_simple");// 简拼的数字索引
            int ex15 = cusor
                    .getColumnIndexOrThrow("quality");
            int ex16 = cusor
                    .getColumnIndexOrThrow("sq_hash");
            int ex17 = cusor
                    .getColumnIndexOrThrow("sq_size");
            while (cusor.moveToNext()) {
                KGSong song = new KGSong(fromSource);
                song.setId(cusor.getInt(cIndex));
                song.setSid(cusor.getInt(sidIndex));

                song.setTrackName(cusor.getString(mimeTypeIndex));
                song.setAlbumName(cusor.getString(groupIndex));
                song.setArtistName(cusor.getString(genreIndex));
                song.setDuration(cusor.getLong(durationMsIndex));
                song.setDisplayName(cusor.getString(nameIndex));
                song.setDownloadStatus(cusor.getInt(downloadStatusIndex));
                song.setFilePath(cusor.getString(durationIndex));
                song.setHashValue(cusor.getString(pathIndex));
                song.setType(cusor.getInt(hashValue));
                song.setNetType(cusor.getInt(bitrateIndex));
                song.setMimeType(cusor.getString(mimetypeIndex));
                song.setSize(cusor.getLong(sizeIndex));
                song.setM4aSize(cusor.getInt(fileSizeIndex));
                song.setM4aHash(cusor.getString(extName1));
                song.setHash320(cusor.getString(extName2));
                song.setSize320(cusor.getInt(extName3));
                song.setMvHashValue(cusor.getString(extName4));
                // hasMv is derived, not stored: any non-null mvHashvalue marks the song as having
                // one.
                song.setHasMv(song.getMvHashValue() != null);
                song.setMvTrack(cusor.getInt(extName6));
                song.setExtName(cusor.getString(ex7));
                song.setFileId(cusor.getInt(ex8));
                song.setPlayOrder(cusor.getInt(ex9));
                song.setBitrate(cusor.getInt(ex10));
                // The rank is the playlist id passed in, narrowed to int. getSongsByIds passes its
                // id argument and getSongsByFilePath passes 0.
                song.setRank((int)playListId);

                song.setPinyinName(cusor.getString(ex11));
                song.setPinyinNameSimple(cusor.getString(ex12));
                song.setDigitName(cusor.getString(ex13));
                song.setDigitNameSimple(cusor.getString(ex14));

                song.setQuality(cusor.getInt(ex15));
                song.setDisplayName(song.getDisplayName());

                song.setSqHash(cusor.getString(ex16));
                song.setSqSize(cusor.getInt(ex17));
                songs.add(song);
            }
        } else {
            songs = emptyList;
        }

        return songs;
    }

    /**
     * 修复歌曲路径
     */
    public static int updateSongLocation(String hashValue, long length, String uri, long hash) {
        // Matches rows in every playlist whose display_name equals the hashValue argument,
        // ignoring case, and whose size equals length. Each match gets filePath set to uri, songid
        // set to the hash argument and type set to 0. The return value is the number of rows
        // updated.
        String pressLength = "size" + " = " + length;
        ContentValues cv = new ContentValues();
        cv.put("filePath", uri);
        cv.put("songid", hash);
        cv.put("type", 0);
        return KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, cv,
                "display_name" +" =? "
                        + " COLLATE NOCASE "
                        + " AND "
                        + pressLength,
                new String[] {
                        hashValue
                });
    }

    /**
     * Changes artistName on every row with this songid in all playlists and returns the number
     * updated.
     */
    public static int updateArtistName(long hash, String artistName) {
        String hashValue = "songid" + " = " + hash;
        ContentValues values = new ContentValues();
        values.put("artistName", artistName);
        return KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, values, hashValue, null);
    }

    /**
     * Rewrites the names on every row with this songid in all playlists. The pinyin and digit
     * search columns are rebuilt from the new display name exactly as insertSongs builds them, so
     * searches follow the rename.
     */
    public static int updateSongMetadata(KGSong ri) {
        String hashValue = "songid" + " = " + ri.getId();
        ContentValues values = new ContentValues();
        values.put("display_name", ri.getDisplayName());
        values.put("trackName", ri.getTrackName());
        values.put("artistName", ri.getArtistName());

        String[] strs = ChineseTextUtil.toPinyinParts(ri.getDisplayName());
        String pinyin = strs[0]; // 全拼
        String jianpin = strs[1]; //简拼
        values.put("file_pinyin_name", pinyin);
        values.put("file_pinyin_name_simple", jianpin);

        String pinyinDigit=ChineseTextUtil.toDigitKeys(pinyin.toCharArray());
        String jianpinDigit=ChineseTextUtil.toDigitKeys(jianpin.toCharArray());
        values.put("file_digit_name", pinyinDigit);
        values.put("file_digit_name_simple", jianpinDigit);
        return KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, values, hashValue, null);
    }

    /**
     * Limited to one songid in one playlist; both values are bound as strings. The update count is
     * discarded.
     */
    public static void updateExtName(String extName, long songid, long playlistId) {
        ContentValues values = new ContentValues();
        values.put("extName", extName);
        KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, values, "songid=? AND playlistid=?",
                new String[] {
                        songid + "", playlistId + ""
                });
    }

    /**
     * Stamps modified_date with the current time in milliseconds on the row of playlist 2 with
     * this songid. It returns the number of rows updated, 0 when no such row exists.
     */
    public static int updateModifiedDate(KGSong song, long playlistId) {
        ContentValues cv = new ContentValues(1);
        cv.put("modified_date", System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid").append("=").append(2);
        sb.append(" AND ");
        sb.append("songid").append("=").append(song.getId());
        return KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, cv, sb.toString(), null);
    }

    /**
     * Writes sid into fileid, together with playorder and downloadStatus, for one songid in one
     * playlist. The update count is discarded.
     */
    public static void updateSongStatus(long songId, int playlistId, int sid,
                                        int playorder, int status) {
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid").append("=").append(playlistId);
        sb.append(" AND ");
        sb.append("songid").append("=").append(songId);

        ContentValues cv = new ContentValues(2);
        cv.put("fileid", sid);
        cv.put("playorder", playorder);
        cv.put("downloadStatus", status);
        KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, cv, sb.toString(), null);
    }

    /**
     * Nothing is written here. The update, which sets fileid and playorder but not downloadStatus,
     * runs only when the caller applies the operations list, so many rows can change in one batch.
     */
    public static void addUpdateOperation(long songId, int playlistId, int sid, int playorder, ArrayList operations) {
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid").append("=").append(playlistId);
        sb.append(" AND ");
        sb.append("songid").append("=").append(songId);
        ContentValues cv = new ContentValues(2);
        cv.put("fileid", sid);
        cv.put("playorder", playorder);
        operations.add(ContentProviderOperation
                .newUpdate(PlaylistSongContract.CONTENT_URI)
                .withValues(cv)
                .withSelection(sb.toString(), null).build());
    }

    /**
     * Every row of the playlist gets the new downloadStatus and netType 4 in one update. The
     * playlist id is bound as a string argument.
     */
    public static int updateDownloadStatusByPlaylist(int downloadStatus, long playListId, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("playlistid" ).append(" =? ");
        String[] args = new String[]{String.valueOf(playListId)};
        ContentValues values = new ContentValues(1);
        values.put("downloadStatus", downloadStatus);
        values.put("netType", 4);
        return context.getContentResolver().update(PlaylistSongContract.CONTENT_URI, values, sb.toString(), args);
    }

    /**
     * Matches hashValue exactly in every playlist, and sets type to 0 along with the new
     * downloadStatus.
     */
    public static int updateDownloadStatusByHash(int downloadStatus, String hash, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("hashValue").append(" =? ");
        String[] args = new String[]{hash};
        ContentValues values = new ContentValues(1);
        values.put("type", 0);
        values.put("downloadStatus", downloadStatus);
        return context.getContentResolver().update(PlaylistSongContract.CONTENT_URI, values, sb.toString(), args);
    }

    /**
     * Same selection as updateDownloadStatusByHash, but only downloadStatus changes.
     */
    public static int updateStatusByHash(int downloadStatus, String hash, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("hashValue").append(" =? ");
        String[] args = new String[]{hash};
        ContentValues values = new ContentValues(1);
        values.put("downloadStatus", downloadStatus);
        return context.getContentResolver().update(PlaylistSongContract.CONTENT_URI, values, sb.toString(), args);
    }

    /**
     * Queues one update per song keyed by its hashValue, so songs sharing a hash produce repeated
     * updates of the same rows. The return value is the size of what applyInBatches returns, not a
     * row count from the database.
     */
    public static int batchUpdateStatus(ArrayList<KGSong> uploadSongs, int status) {
        ArrayList operations = new ArrayList();
        for (int i = 0; i < uploadSongs.size(); i++) {
            KGSong song = uploadSongs.get(i);
            operations.add(ContentProviderOperation
                    .newUpdate(PlaylistSongContract.CONTENT_URI)
                    .withSelection("hashValue" + " =? ",
                            new String[]{song.getHashValue()})
                    .withValue("downloadStatus", status).build());
        }

        return BatchOperations.applyInBatches(KugouApplication.getAppContext(), operations).size();
    }

    /**
     * Turns every row with downloadStatus 1 into 0, in all playlists. A null context returns 0
     * without touching the table.
     */
    public static int resetDownloadingStatus(Context context) {
        if (context != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("downloadStatus").append(" =? ");
            String[] args = new String[]{String.valueOf(1)};
            ContentValues values = new ContentValues(1);
            values.put("downloadStatus", 0);
            return context.getContentResolver().update(PlaylistSongContract.CONTENT_URI, values, sb.toString(), args);
        }

        return 0;
    }

    /**
     * Counts rows, not distinct songs, with downloadStatus 2 across all playlists. It returns 0 on
     * a null cursor or an exception.
     */
    public static int countFinishedDownloads(Context context) {
        int rtValue = 0;
        Cursor cursor = null;

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("downloadStatus").append(" = ? ");
            String[] args = new String[]{String.valueOf(2)};
            cursor = context.getContentResolver().query( PlaylistSongContract.CONTENT_URI,
                    new String[]{"songid"}, sb.toString(), args, null);
            if (cursor != null) {
                rtValue = cursor.getCount();
                return rtValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * The same values and selection are applied to both this table and SongContract. The file size
     * goes to m4a_size when extName is "m4a" in any case, otherwise to size. For example, "M4A"
     * with 3000 writes m4a_size=3000 and leaves size alone. Duration is written only when
     * positive, so 0 keeps the stored value.
     */
    public static void saveSongInfo(String md5Code, boolean needCheckExt, String extName,
                                    int durationMs, long fileSize, int bitrate, String fullFilePath) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("extName", extName);
            if (durationMs > 0) {
                cv.put("duration", durationMs);
            }
            if ("m4a".equalsIgnoreCase(extName)) {
                cv.put("m4a_size", fileSize);
            } else {
                cv.put("size", fileSize);
            }
            cv.put("bitrate", bitrate);
            cv.put("filePath", fullFilePath);
            cv.put("parentPath",
                    StringUtil.getDirectory(fullFilePath));
            cv.put("mime_type",
                    MimeTypeResolver.getMimeType(fullFilePath));
            cv.put("add_date", System.currentTimeMillis());
            cv.put("playCount", 0);
            cv.put("netType", 5);
            cv.put("hashValue", md5Code);
            cv.put("is_delete", false);

            // The hash is compared case-insensitively. The trailing space lets the optional
            // extName clause be appended directly, giving "hashValue=? COLLATE NOCASE AND
            // extName=? COLLATE NOCASE ".
            String hashValue = "hashValue" + "=? COLLATE NOCASE ";
            String args[] = new String[] { md5Code };

            if (needCheckExt) {
                hashValue += "AND " + "extName" + "=? COLLATE NOCASE ";
                args = new String[] { md5Code, extName };
            }
            // If this first update throws, the catch below also skips the SongContract update.
            KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, cv,
                    hashValue, args);

           KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI,
                    cv, hashValue, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds rows without inserting them. The playlist id comes from info.getBitrateType().
     * playorder and fileid are copied from the song (getPlayOrder, getFileId) rather than
     * computed, and the search columns are copied as stored rather than rebuilt from the name.
     */
    public static ContentValues[] buildContentValues(ArrayList<KGSong> arr, SongInfo info) {
        ContentValues[] values = new ContentValues[arr.size()];

        for (int j = 0; j < arr.size(); j++) {
            values[j] = new ContentValues();
            KGSong s = (KGSong) arr.get(j);

            values[j].put("type", s.getType());
            values[j].put("hashValue", s.getHashValue());
            values[j].put("size", s.getSize());
            values[j].put("bitrate", s.getBitrate());
            values[j].put("extName", s.getExtName());

            values[j]
                    .put("duration", s.getDuration());
            values[j].put("filePath",
                    s.getFilePath());

            values[j].put("display_name", s.getDisplayName());

            values[j].put("file_pinyin_name", s.getPinyinName());
            values[j].put("file_pinyin_name_simple", s.getPinyinNameSimple());

            values[j].put("file_digit_name", s.getDigitName());
            values[j].put("file_digit_name_simple", s.getDigitNameSimple());

            values[j].put("artistName", s.getArtistName());
            values[j].put("trackName", s.getTrackName());
            values[j].put("netType", s.getNetType());
            values[j].put("mvHashvalue", s.getMvHashValue());
            values[j].put("mvtrack", s.getMvTrack());
            values[j].put("mvtype", s.getMvType());
            values[j].put("songid", s.getId());
            values[j].put("playlistid", info.getBitrateType());
            values[j].put("mime_type", s.getMimeType());
            values[j].put("playCount", 0);
            values[j].put("fileid", s.getFileId());
            values[j].put("playorder", s.getPlayOrder());

            values[j].put("quality", s.getQuality());
            values[j].put("sq_hash", s.getSqHash());
            values[j].put("sq_size", s.getSqSize());

            // When the playlist's lyricType is 1, a downloadStatus of -1 is changed to 0. This
            // change is made on the KGSong object itself, so the caller's list changes as well as
            // the row.
            if (info.getLyricType() == 1 && s.getDownloadStatus() == -1) {
                s.setDownloadStatus(0);
            }
            values[j].put("downloadStatus", s.getDownloadStatus());
        }

        return values;
    }

    /**
     * Same rule as deleteSongsFromPlaylist: the deleted count is returned only when it equals the
     * list size, otherwise 0. A null or empty list returns 0 without deleting.
     */
    public static int removeSongsFromPlaylist(ArrayList<KGSong> songList, long playListId) {
        if (songList != null && songList.size() > 0) {
            int length = songList.size();
            StringBuilder sb = new StringBuilder();
            sb.append("playlistid").append("=").append(playListId);

            sb.append(" AND ");
            sb.append("songid").append(" IN ").append("(");

            for (int i = 0; i < length; i++) {
                sb.append(songList.get(i).getId()).append(",");
            }

            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            int val = KugouApplication.getAppContext().getContentResolver().delete(PlaylistSongContract.CONTENT_URI,
                    sb.toString(), null);
            if (val != length) {
                val = 0;
            }

            return val;
        } else {
            return 0;
        }
    }

    /**
     * Builds rows for playListId without inserting them or checking for duplicates. playorder and
     * fileid are copied from each song. The playlist's current rows are read once up front, and
     * each song then scans them linearly for a matching hash.
     */
    public static ContentValues[] buildValuesForPlaylist(List<KGSong> songs, long playListId) {
        ContentValues[] values = new ContentValues[songs.size()];

        ArrayList<KGSong> existSongList= getPlaylistSongsOrdered(playListId,
                "未知来源");

        for (int j = 0; j < songs.size(); j++) {
            values[j] = new ContentValues();

            KGSong s = (KGSong) songs.get(j);
            values[j].put("type", s.getType());
            values[j].put("hashValue", s.getHashValue());
            values[j].put("size", s.getSize());
            values[j].put("bitrate", s.getBitrate());
            values[j].put("extName", s.getExtName());

            values[j]
                    .put("duration", s.getDuration());
            values[j].put("filePath",
                    s.getFilePath());

            values[j].put("display_name", s.getDisplayName());

            values[j].put("file_pinyin_name", s.getPinyinName());
            values[j].put("file_pinyin_name_simple", s.getPinyinNameSimple());

            values[j].put("file_digit_name", s.getDigitName());
            values[j].put("file_digit_name_simple", s.getDigitNameSimple());

            values[j].put("artistName", s.getArtistName());
            values[j].put("trackName", s.getTrackName());
            values[j].put("netType", s.getNetType());
            values[j].put("mvHashvalue", s.getMvHashValue());
            values[j].put("mvtrack", s.getMvTrack());
            values[j].put("mvtype", s.getMvType());
            values[j].put("songid", s.getId());

            values[j].put("playlistid", playListId);
            values[j].put("mime_type", s.getMimeType());
            values[j].put("playCount", 0);
            values[j].put("fileid", s.getFileId());
            values[j].put("playorder", s.getPlayOrder());

            values[j].put("quality", s.getQuality());
            values[j].put("sq_hash", s.getSqHash());
            values[j].put("sq_size", s.getSqSize());

            // The first existing row whose hashValue equals the song's hashValue supplies
            // downloadStatus. With no match, downloadStatus is left out of these values.
            for(int k=0;k<existSongList.size();k++){
                KGSong ds = (KGSong) existSongList.get(k);
                String hashValue = ds.getHashValue();
                if (hashValue != null && hashValue.equals(s.getHashValue())) {
                    values[j].put("downloadStatus",ds.getDownloadStatus());
                    break;
                }
            }
        }

        return values;
    }

    /**
     * ids is a comma-separated list of playlist ids to keep. A user playlist also survives when
     * PlaylistSongDao.getPlaylist(4, id) finds it. A non-numeric or blank entry makes
     * Integer.parseInt throw NumberFormatException, which propagates, and null ids throws
     * NullPointerException. The method always returns 0.
     */
    public static int syncPlaylistsWithIds(String ids) {
        String arrays[] = ids.split(",");
        ArrayList<SongInfo> existedPlaylists = PlaylistDao.getUserPlaylists();
        if (existedPlaylists != null) {
            for (int i = 0; i < existedPlaylists.size(); i++) {
                SongInfo s = (SongInfo) existedPlaylists.get(i);
                boolean needRemove = true;
                for (int j = 0; j < arrays.length; j++) {
                    // The lookup depends only on s, not on j, yet it runs once for each entry
                    // examined.
                    SongInfo temp = PlaylistSongDao.getPlaylist(
                            4, s.getBitrateType());
                    if (Integer.parseInt(arrays[j]) == s.getBitrateType() || temp != null) {
                        needRemove = false; // 如果需要保留
                        break;
                    }
                }

                if (needRemove) {
                    // For lyricType 1 playlists, the songs are read and passed to DownloadFileDao
                    // before deletePlaylist runs.
                    if (s.getLyricType() == 1) {
                        ArrayList<KGSong> songs = getPlaylistSongsNewestFirst(s.getBitrateType(), "未知来源");
                        DownloadFileDao.decreaseCountOffForSongs(songs);
                        DownloadFileDao.removeFilesForSongs(songs, s.getBitrateType());
                    }

                    PlaylistDao.deletePlaylist(s.getBitrateType());
                }
            }
        }

        return 0;
    }

    /**
     * Sums only the size column, not m4a_size, over song rows whose playlist has type 2 or 3 and
     * belongs to the account from PlayerBridge.getAccount(). No row, a NULL sum read by getLong,
     * or an exception leaves the result at the value read or 0.
     */
    public static long sumPlaylistSongSize(Context context) {
        long size = 0l;
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("SELECT sum(a.[size]) num FROM kugou_playlist_songs a,kugou_playlists letters ");
        sbSQL.append("WHERE a.[playlistid] = letters.[_id] ");
        sbSQL.append("AND (letters.[type] = 2 OR letters.[type] = 3) ");
        sbSQL.append(" AND letters.[userAccount] = ? ");
        Cursor cursor = null;
        try {
            cursor = KugouMediaProvider.rawQuery(sbSQL.toString(),
                    new String[] { PlayerBridge.getAccount() });
            if (null != cursor && cursor.moveToNext()) {
                size = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return size;
    }

    /**
     * Returns the largest playorder in the playlist itself, or 0 when there is no row or the query
     * throws. getNextPlayOrder returns that maximum plus one instead.
     */
    public static int getMaxPlayOrder(int pid) {
        int max = 0;
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("SELECT MAX(kugou_playlist_songs.[playorder]) FROM kugou_playlist_songs ");
        sbSQL.append("where kugou_playlist_songs.[playlistid]=?");
        Cursor cursor = null;
        try {
            cursor = KugouMediaProvider.rawQuery(sbSQL.toString(),
                    new String[] { String.valueOf(pid) });
            if (null != cursor && cursor.moveToNext()) {
                max = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return max;
    }

    /**
     * Copies size and m4a_size from the kugou_songs row whose _id equals each playlist row's
     * songid into every playlist row with that songid, all inside one transaction. The transaction
     * starts only when at least one playlist row exists. A songid in two rows is visited twice and
     * each visit updates both rows, so it adds 4 to the returned count.
     */
    public static int syncSongSizes(SQLiteDatabase db) {
        int rtValue = 0;

        //查询歌单歌曲表
        Cursor playlistCursor = db.query(
                "kugou_playlist_songs",
                new String[]{
                "songid"
                },
                null,
                null,
                null,
                null,
                null);

        if (playlistCursor != null) {
            try {
                if (playlistCursor.getCount() > 0) {
                    db.beginTransaction();
                    // One ContentValues is reused for every update. Both keys are overwritten each
                    // time, so no value from an earlier song survives into the next update.
                    ContentValues values = new ContentValues();
                    String[] projection = new String[]{"_id",
                            "m4a_size", "size"};
                    while (playlistCursor.moveToNext()) {
                        int songId = playlistCursor.getInt(playlistCursor.getColumnIndexOrThrow("songid"));

                        // songId is joined into the selection as a number; a songid with no
                        // kugou_songs row leaves its playlist rows unchanged.
                        Cursor songCursor = db.query(
                                "kugou_songs",
                                projection,
                                "_id" + " = "
                                        + songId,
                                null,
                                null,
                                null,
                                null);

                        if (songCursor != null) {
                            if (songCursor.getCount() > 0) {
                                if (songCursor.moveToFirst()) {
                                    long size = songCursor
                                            .getLong(songCursor
                                                    .getColumnIndexOrThrow("size"));

                                    int m4aSize = songCursor
                                            .getInt(songCursor
                                                    .getColumnIndexOrThrow("m4a_size"));

                                    values.put("size", size);

                                    values.put("m4a_size", m4aSize);

                                    rtValue += db
                                            .update("kugou_playlist_songs",
                                                    values, "songid" + " = "
                                                            + songId, null);

                                }

                            }
                            songCursor.close();
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            } finally {
                playlistCursor.close();
            }
        }

        return rtValue;

    }

    /**
     * Replaces hashValue on every row with this songid in all playlists, with the songid bound as
     * a string, and returns the number of rows updated.
     */
    public static int updateHashBySongId(long songId, String hashValue) {
        StringBuilder sb = new StringBuilder();
        sb.append("songid").append(" =? ");
        ContentValues cv = new ContentValues();
        cv.put("hashValue", hashValue);
        return KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, cv, sb.toString(),
                new String[]{String.valueOf(songId)});
    }

}
