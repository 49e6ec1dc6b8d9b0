/*
 * Moves stored data into the V6 database once, then signals the activity. When the V6 file is
 * missing it picks a source, the file handled by DatabaseHelperV5 if present and otherwise the one
 * handled by DatabaseHelperV4. It empties the matching V6 tables through the V6 helper and opens
 * the source with openOrCreateDatabase. It then attaches the V6 file as newdb and calls
 * UpgradeSixDBActivity.copyTable once per table with that table's column list. Exceptions are
 * logged and swallowed, and handler message 0 follows.
 */
package com.zaltatro.android.app;

import android.database.sqlite.SQLiteDatabase;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.DatabaseHelperV6;
import com.zaltatro.framework.database.old.DatabaseHelperV4;
import com.zaltatro.framework.database.old.DatabaseHelperV5;

import java.io.File;

/**
 * 升级任务
 */
class DbUpgradeTask implements Runnable {
    /**
     * The activity is the Context for paths, helpers and openOrCreateDatabase, and it also
     * receives the results: dbHelper is assigned on it and its handler gets the closing message.
     */
    final UpgradeSixDBActivity activity;

    DbUpgradeTask(UpgradeSixDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SQLiteDatabase db = null;
        // Created before the try and stored on the activity even when no copy is needed, so
        // dbHelper is set by the time message 0 arrives; an exception from this constructor is
        // outside the catch, escapes run, and no message is sent.
        activity.dbHelper = new DatabaseHelperV6(activity);
        try {
            // Three paths in the app's database directory: the source for the V4-helper branch,
            // the source for the V5-helper branch, and the V6 target whose existence decides
            // everything below.
            StringBuilder oldStandardDBPath = new StringBuilder();
            oldStandardDBPath.append(activity.getDatabasePath("ShoujiKugouMusic.db").getPath());
            StringBuilder customOldDBPath = new StringBuilder();
            customOldDBPath.append(activity.getDatabasePath("kugou_music_phone.db").getPath());
            StringBuilder customCurrDBPath = new StringBuilder();
            customCurrDBPath.append(activity.getDatabasePath("kugou_music_phone_v6.db").getPath());
            // These paths and the attach below all come from getDatabasePath.
            File customDB = new File(customCurrDBPath.toString());
            // An existing V6 file means nothing is copied. Otherwise the V5-helper file wins, so a
            // device holding both old files runs only the first branch, and one holding neither
            // copies nothing but still gets the handler message.
            if (!customDB.exists()) {
                File standardDB = new File(oldStandardDBPath.toString());
                File customOldDB = new File(customOldDBPath.toString());
                if (customOldDB.exists()) {
                    DatabaseHelperV5 oldHelper = new DatabaseHelperV5(activity);
                    // Opened for writing and closed at once with nothing read through it; the rows
                    // are read later through the separate openOrCreateDatabase connection, so only
                    // what opening the helper does to its file matters here.
                    SQLiteDatabase oldDB = oldHelper.getWritableDatabase();
                    oldDB.close();
                    // The 11 V6 tables this branch later copies are emptied first, so copied rows,
                    // which keep their old _id values, meet tables with no rows in them.
                    SQLiteDatabase currDB = activity.dbHelper.getWritableDatabase();
                    currDB.delete("kugou_songs", null, null);
                    currDB.delete("kugou_playlists", null, null);
                    currDB.delete("kugou_channellists", null, null);
                    currDB.delete("kugou_play_record", null, null);
                    currDB.delete("kugou_playlist_songs", null, null);
                    currDB.delete("kugou_lyr_offsets", null, null);
                    currDB.delete("kugou_download", null, null);
                    currDB.delete("kugou_mv_download", null, null);
                    currDB.delete("kugou_playlist_operate", null, null);
                    currDB.delete("kugou_alarms", null, null);
                    currDB.delete("kugou_artist_follow", null, null);
                    // The helper's connection is closed before the V6 file is attached to another
                    // connection, so the copy runs through one connection rather than two open on
                    // the same file.
                    currDB.close();
                    // Mode 0 is Context.MODE_PRIVATE and no cursor factory is given; this db is
                    // the handle the finally block closes.
                    db = activity.openOrCreateDatabase("kugou_music_phone.db", 0, null);
                    // SQLite ATTACH makes the V6 file reachable on this same connection as schema
                    // newdb, so statements on db can read the old tables and address newdb tables,
                    // as the list_intro update does; ATTACH also creates the file when it is
                    // absent.
                    db.execSQL("attach database '" + activity.getDatabasePath("kugou_music_phone_v6.db") + "' as newdb");
                    // Each array is the column list handed with its table to copyTable. This song
                    // list has 41 names ending in quality; the V4 branch's song list is the same
                    // first 40, without quality.
                    String[] songCols = {
                            "_id",
                            "sid",
                            "type",
                            "display_name",
                            "trackName",
                            "albumName",
                            "album_id",
                            "track_id",
                            "artistName",
                            "genre",
                            "artist_id",
                            "size",
                            "m4a_size",
                            "m4a_hash",
                            "size_320",
                            "hash_320",
                            "duration",
                            "hashValue",
                            "m4aUrl",
                            "mvHashvalue",
                            "mvtrack",
                            "mvtype",
                            "mv_match_time",
                            "bitrate",
                            "extName",
                            "filePath",
                            "parentPath",
                            "error",
                            "netType",
                            "playCount",
                            "mime_type",
                            "alphabet",
                            "is_delete",
                            "add_date",
                            "modified_date",
                            "sorted_index",
                            "file_pinyin_name",
                            "file_pinyin_name_simple",
                            "file_digit_name",
                            "file_digit_name_simple",
                            "quality"
                    };
                    // The playlist, channel, play-record, lyric-offset and download lists here
                    // match the V4 branch's name for name, so a change to one should be weighed
                    // against the other.
                    String[] playlistCols = {
                            "_id",
                            "name",
                            "name",
                            "type",
                            "create_type",
                            "list_id",
                            "weight",
                            "version",
                            "add_date",
                            "modified_date",
                            "status",
                            "userAccount"
                    };
                    String[] channelLists = {
                            "_id",
                            "fmid",
                            "fmname",
                            "fmname",
                            "classid",
                            "classname",
                            "classname",
                            "history",
                            "fmtype",
                            "isnew",
                            "isnew",
                            "imageurl",
                            "imageurl",
                            "offset",
                            "offset",
                            "fmorder",
                            "hashvalue",
                            "m4a_hash",
                            "size_320",
                            "hash_320",
                            "m4aurl",
                            "displayname",
                            "trackname",
                            "artistname",
                            "extname",
                            "duration",
                            "bitrate",
                            "value1",
                            "value1",
                            "value2",
                            "value2",
                            "value3",
                            "value3",
                            "add_date",
                            "modified_date"
                    };
                    String[] playRecords = {
                            "_id",
                            "audioid",
                            "type",
                            "position",
                            "duration",
                            "ext1",
                            "ext2",
                            "ext3",
                            "add_date",
                            "modified_date"
                    };
                    // Playlist-song columns: 44 names ending in downloadStatus and quality, where
                    // the V4 list stops at downloadStatus; unlike the song list it has no
                    // mv_match_time or sorted_index.
                    String[] playlistSongs = {
                            "_id",
                            "sid",
                            "type",
                            "display_name",
                            "trackName",
                            "albumName",
                            "album_id",
                            "track_id",
                            "artistName",
                            "genre",
                            "artist_id",
                            "size",
                            "m4a_size",
                            "m4a_hash",
                            "size_320",
                            "hash_320",
                            "duration",
                            "hashValue",
                            "m4aUrl",
                            "mvHashvalue",
                            "mvtrack",
                            "mvtype",
                            "bitrate",
                            "extName",
                            "filePath",
                            "parentPath",
                            "error",
                            "netType",
                            "playCount",
                            "mime_type",
                            "alphabet",
                            "is_delete",
                            "playlistid",
                            "songid",
                            "fileid",
                            "playorder",
                            "add_date",
                            "modified_date",
                            "file_pinyin_name",
                            "file_pinyin_name_simple",
                            "file_digit_name",
                            "file_digit_name_simple",
                            "downloadStatus",
                            "quality"
                    };
                    String[] lyrOffsets = {
                            "_id",
                            "path",
                            "offset",
                            "ext1",
                            "ext2",
                            "add_date",
                            "modified_date"
                    };
                    String[] downloads = {
                            "_id",
                            "key",
                            "filePath",
                            "fileName",
                            "fileSize",
                            "haveRead",
                            "mimeType",
                            "state",
                            "classid",
                            "ext1",
                            "ext2",
                            "ext3",
                            "ext4",
                            "ext5",
                            "add_date",
                            "modified_date",
                            "countOff"
                    };
                    // MV download columns end with mvBitrate, which the V4 branch's list lacks.
                    String[] mvDownloads = {
                            "_id",
                            "fileName",
                            "filePath",
                            "mvHash",
                            "singer",
                            "add_date",
                            "modified_date",
                            "mvBitrate"
                    };
                    // The playlist-operation, alarm and followed-artist lists exist only in this
                    // branch; the V4 branch neither clears nor copies those three tables.
                    String[] playlistOperates = {
                            "_id",
                            "type",
                            "songId",
                            "localListId",
                            "serverListId",
                            "playlistName",
                            "hashValue",
                            "duration",
                            "size",
                            "weight",
                            "bitrate",
                            "displayName",
                            "extname",
                            "fileID",
                            "listVersion",
                            "add_date",
                            "modified_date",
                            "useraccount",
                            "status"
                    };
                    String[] alarms = {
                            "_id",
                            "hour",
                            "minutes",
                            "days_of_week",
                            "alarm_time",
                            "enabled",
                            "vibrate",
                            "message",
                            "alert",
                            "times",
                            "interval",
                            "add_date",
                            "modified_date"
                    };
                    String[] artists = {
                            "_id",
                            "artist_name",
                            "artist_id",
                            "artist_img_url",
                            "artist_song_count",
                            "artist_mv_count",
                            "artist_album_count",
                            "add_date",
                            "modified_date"
                    };
                    // This method opens no transaction around the copies, so an exception in one
                    // call leaves the tables copied before it in place, skips the rest, and goes
                    // to the catch below.
                    UpgradeSixDBActivity.copyTable(db, "kugou_songs", songCols);
                    UpgradeSixDBActivity.copyTable(db, "kugou_playlists", playlistCols);
                    // A list the app makes holds "" as its intro, which its page renders; a copied list
                    // without one gets the same.
                    db.execSQL("update newdb.kugou_playlists set list_intro = ? where list_intro is null", new Object[]{""});
                    UpgradeSixDBActivity.copyTable(db, "kugou_channellists", channelLists);
                    UpgradeSixDBActivity.copyTable(db, "kugou_play_record", playRecords);
                    UpgradeSixDBActivity.copyTable(db, "kugou_playlist_songs", playlistSongs);
                    UpgradeSixDBActivity.copyTable(db, "kugou_lyr_offsets", lyrOffsets);
                    UpgradeSixDBActivity.copyTable(db, "kugou_download", downloads);
                    UpgradeSixDBActivity.copyTable(db, "kugou_mv_download", mvDownloads);
                    UpgradeSixDBActivity.copyTable(db, "kugou_playlist_operate", playlistOperates);
                    UpgradeSixDBActivity.copyTable(db, "kugou_alarms", alarms);
                    UpgradeSixDBActivity.copyTable(db, "kugou_artist_follow", artists);
                } else if (standardDB.exists()) {
                    // Same steps as the branch above but for 8 tables, with upgradeSix run on the
                    // old connection before the attach, so whatever it changes in the old file is
                    // in place when copyTable reads from it.
                    DatabaseHelperV4 oldHelper = new DatabaseHelperV4(activity);
                    SQLiteDatabase oldDB = oldHelper.getWritableDatabase();
                    oldDB.close();
                    // Only the 8 tables this branch copies are emptied.
                    SQLiteDatabase currDB = activity.dbHelper.getWritableDatabase();
                    currDB.delete("kugou_songs", null, null);
                    currDB.delete("kugou_playlists", null, null);
                    currDB.delete("kugou_channellists", null, null);
                    currDB.delete("kugou_play_record", null, null);
                    currDB.delete("kugou_playlist_songs", null, null);
                    currDB.delete("kugou_lyr_offsets", null, null);
                    currDB.delete("kugou_download", null, null);
                    currDB.delete("kugou_mv_download", null, null);
                    currDB.close();
                    db = activity.openOrCreateDatabase("ShoujiKugouMusic.db", 0, null);
                    activity.dbHelper.upgradeSix(db);
                    // The attach uses the same db handle that upgradeSix was given, and it happens
                    // only after upgradeSix returns.
                    db.execSQL("attach database '" + activity.getDatabasePath("kugou_music_phone_v6.db") + "' as newdb");
                    // The 40-name song list: the first branch's list without quality.
                    String[] songCols = {
                            "_id",
                            "sid",
                            "type",
                            "display_name",
                            "trackName",
                            "albumName",
                            "album_id",
                            "track_id",
                            "artistName",
                            "genre",
                            "artist_id",
                            "size",
                            "m4a_size",
                            "m4a_hash",
                            "size_320",
                            "hash_320",
                            "duration",
                            "hashValue",
                            "m4aUrl",
                            "mvHashvalue",
                            "mvtrack",
                            "mvtype",
                            "mv_match_time",
                            "bitrate",
                            "extName",
                            "filePath",
                            "parentPath",
                            "error",
                            "netType",
                            "playCount",
                            "mime_type",
                            "alphabet",
                            "is_delete",
                            "add_date",
                            "modified_date",
                            "sorted_index",
                            "file_pinyin_name",
                            "file_pinyin_name_simple",
                            "file_digit_name",
                            "file_digit_name_simple"
                    };
                    String[] playlistCols = {
                            "_id",
                            "name",
                            "name",
                            "type",
                            "create_type",
                            "list_id",
                            "weight",
                            "version",
                            "add_date",
                            "modified_date",
                            "status",
                            "userAccount"
                    };
                    String[] channelLists = {
                            "_id",
                            "fmid",
                            "fmname",
                            "fmname",
                            "classid",
                            "classname",
                            "classname",
                            "history",
                            "fmtype",
                            "isnew",
                            "isnew",
                            "imageurl",
                            "imageurl",
                            "offset",
                            "offset",
                            "fmorder",
                            "hashvalue",
                            "m4a_hash",
                            "size_320",
                            "hash_320",
                            "m4aurl",
                            "displayname",
                            "trackname",
                            "artistname",
                            "extname",
                            "duration",
                            "bitrate",
                            "value1",
                            "value1",
                            "value2",
                            "value2",
                            "value3",
                            "value3",
                            "add_date",
                            "modified_date"
                    };
                    String[] playRecords = {
                            "_id",
                            "audioid",
                            "type",
                            "position",
                            "duration",
                            "ext1",
                            "ext2",
                            "ext3",
                            "add_date",
                            "modified_date"
                    };
                    String[] playlistSongs = {
                            "_id",
                            "sid",
                            "type",
                            "display_name",
                            "trackName",
                            "albumName",
                            "album_id",
                            "track_id",
                            "artistName",
                            "genre",
                            "artist_id",
                            "size",
                            "m4a_size",
                            "m4a_hash",
                            "size_320",
                            "hash_320",
                            "duration",
                            "hashValue",
                            "m4aUrl",
                            "mvHashvalue",
                            "mvtrack",
                            "mvtype",
                            "bitrate",
                            "extName",
                            "filePath",
                            "parentPath",
                            "error",
                            "netType",
                            "playCount",
                            "mime_type",
                            "alphabet",
                            "is_delete",
                            "playlistid",
                            "songid",
                            "fileid",
                            "playorder",
                            "add_date",
                            "modified_date",
                            "file_pinyin_name",
                            "file_pinyin_name_simple",
                            "file_digit_name",
                            "file_digit_name_simple",
                            "downloadStatus"
                    };
                    String[] lyrOffsets = {
                            "_id",
                            "path",
                            "offset",
                            "ext1",
                            "ext2",
                            "add_date",
                            "modified_date"
                    };
                    String[] downloads = {
                            "_id",
                            "key",
                            "filePath",
                            "fileName",
                            "fileSize",
                            "haveRead",
                            "mimeType",
                            "state",
                            "classid",
                            "ext1",
                            "ext2",
                            "ext3",
                            "ext4",
                            "ext5",
                            "add_date",
                            "modified_date",
                            "countOff"
                    };
                    String[] mvDownloads = {
                            "_id",
                            "fileName",
                            "filePath",
                            "mvHash",
                            "singer",
                            "add_date",
                            "modified_date"
                    };
                    UpgradeSixDBActivity.copyTable(db, "kugou_songs", songCols);
                    UpgradeSixDBActivity.copyTable(db, "kugou_playlists", playlistCols);
                    // Same empty-intro fill as in the first branch, run right after the playlist
                    // copy and before the remaining tables.
                    db.execSQL("update newdb.kugou_playlists set list_intro = ? where list_intro is null", new Object[]{""});
                    UpgradeSixDBActivity.copyTable(db, "kugou_channellists", channelLists);
                    UpgradeSixDBActivity.copyTable(db, "kugou_play_record", playRecords);
                    UpgradeSixDBActivity.copyTable(db, "kugou_playlist_songs", playlistSongs);
                    UpgradeSixDBActivity.copyTable(db, "kugou_lyr_offsets", lyrOffsets);
                    UpgradeSixDBActivity.copyTable(db, "kugou_download", downloads);
                    UpgradeSixDBActivity.copyTable(db, "kugou_mv_download", mvDownloads);
                }
            }
        } catch (Exception e) {
            // Any Exception from the file checks, helpers, SQL or copies lands here and is only
            // logged and printed, so run goes on to the finally block and the handler message.
            LogUtil.logError("数据库数据恢复异常----" + e.getMessage());
            e.printStackTrace();
        } finally {
            // db stays null unless openOrCreateDatabase ran, for example when the V6 file already
            // existed or a failure came first; closing the connection also drops the newdb
            // attachment.
            if (db != null) {
                db.close();
            }
        }
        // Sent after every path through the try: data copied, copy skipped, or copy failed with an
        // Exception. The message alone doesn't tell these cases apart.
        activity.handler.sendEmptyMessage(0);
    }
}
