/*
 * Runs a one-time data move from an old database file into the current one after an app upgrade,
 * then deletes the old file. onCreate shows a loading message and queues message 1 on
 * UpdateDbHandler, which runs on the work looper. migrateOldDatabase picks a path from the
 * previous version code. On the full path, songs are read by querySongs and written by
 * insertSongs. Each old playlist is then read by queryPlaylists and queryPlaylistSongs, recreated
 * through PlaylistDao, and filled by insertPlaylistSongs, which links only songs that insertSongs
 * has already stored. Each static helper opens its own database handle by file name.
 */
package com.zaltatro.android.app;

import com.zaltatro.framework.common.utils.Md5Calculator;
import com.zaltatro.android.common.popup.CommonUtils;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.utils.ChineseTextUtil;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.scan.MimeTypeResolver;
import com.zaltatro.framework.statistics.labels.NavigationLabels;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

//将旧数据库 KugouMusic.db 中的本地歌曲和歌单迁移到新数据库
public class UpdateDBActivity extends AbsBaseActivity {

    private UpdateDbHandler updateHandler;

    TextView loadingTitle;
    TextView loadingText;
    Handler handler = new UpdateDbFinishHandler(this);

    /**
     * Projection for the old songs table. querySongs looks every column up by name, so the order
     * here does not matter.
     */
    private static final String[] songColumns = new String[]{"_id", "sid", "type", "trackName", "albumName", "artistName", "size", "duration", "hashValue", "filePath", "parentPath"
            , "error", "netType", "playCount", "display_name", "bitrate", "extName", "m4aUrl", "mvHashvalue", "mvtrack", "mvtype", "mime_type", "is_delete"};
    private static final String[] playlistColumns = new String[]{"_id", "name", "add_date", "modified_date"};
    /**
     * Shared zero-capacity list returned when a query gives no cursor. Every such caller gets the
     * same instance, so it must not be added to.
     */
    public static ArrayList emptyList = new ArrayList(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_db_activity);
        loadingTitle = (TextView) findViewById(R.id.loading_title_text);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // Messages to this handler run on the work looper, off the UI thread. Removing any queued
        // message 1 first keeps at most one pending.
        updateHandler = new UpdateDbHandler(this, getWorkLooper());
        updateHandler.removeMessages(1);
        updateHandler.sendEmptyMessage(1);


        loadingTitle.setText(R.string.update_loading_title1);
        loadingText.setText(R.string.update_loading_text1);
    }

    void migrateOldDatabase(Context context) {
        try {
            // Blocks the calling thread for two seconds before any database is touched.
            Thread.sleep(2000);
            StringBuilder builder = new StringBuilder();
            builder.append(getDatabasePath("KugouMusic.db").getPath());
            File dbFileOld = new File(builder.toString());
            // Full migration needs all three conditions: the old file exists, this is the first
            // run after an upgrade, and the previous version code is below 5000. For example, an
            // upgrade from 4900 with the file present copies songs and playlists. An upgrade from
            // 5003, or from 4900 with no file, takes the second branch and only calls the pinyin
            // update.
            if (dbFileOld.exists() && PlayerBridge.isFirstRunAfterUpgrade() && PlayerBridge.getPreviousVersionCode() < 5000) {
                ArrayList songs = querySongs(context);
                insertSongs(context, songs);
                // Each old playlist gets a new row and id. Its old id, which queryPlaylists stored
                // through setBitrateType, is used only to fetch its songs.
                ArrayList playlists = queryPlaylists(context, 1);
                for (int i = 0, size = playlists.size(); i < size; i++) {
                    SongInfo playlist = (SongInfo) playlists.get(i);
                    SongInfo playlistInfo = new SongInfo();
                    playlistInfo.setSongName(playlist.getSongName());
                    playlistInfo.setHeight(1);
                    playlistInfo.setSize(-1);
                    playlistInfo.setLyricType(0);
                    // If insertPlaylist returns null, that playlist's songs are skipped. Otherwise
                    // ContentUris.parseId reads the new playlist id from the trailing number of
                    // the returned Uri.
                    Uri mPlaylistUri = PlaylistDao.insertPlaylist(playlistInfo);
                    int playlistId = playlist.getBitrateType();
                    ArrayList songlist = queryPlaylistSongs(context, playlistId);
                    if (mPlaylistUri != null) {
                        insertPlaylistSongs(context, songlist, (int) ContentUris.parseId(mPlaylistUri));
                    }
                }
            } else if (PlayerBridge.isFirstRunAfterUpgrade() && PlayerBridge.getPreviousVersionCode() < 5007) {
                ArrayList songlist = LocalSongStore.getAllSongsByPinyin();
                LocalSongStore.updatePinyinFields(songlist);
            }
        } catch (Exception e) {
            // A failure is only logged, and the finally block still runs.
            e.printStackTrace();
        } finally {
            // The old file is deleted on every path, including after an exception. A migration
            // that threw part way therefore cannot take the full path again on the next launch.
            StringBuilder builder = new StringBuilder();
            builder.append(getDatabasePath("KugouMusic.db").getPath());
            File dbFileOld = new File(builder.toString());
            if (dbFileOld.exists()) {
                dbFileOld.delete();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so the base class's
        // onKeyDown never runs while this screen is up.
        return false;
    }

    /**
     * Returns old rows whose type is 0 and whose is_delete is 0 or null, oldest add_date first.
     * The ORDER BY is written into the selection string, because the orderBy argument of query is
     * null. The resulting text is type=0 AND (is_delete=0 OR is_delete IS  NULL ) order by
     * add_date asc.
     */
    public static ArrayList querySongs(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("KugouMusic.db", 0, null);
        ArrayList list = null;
        StringBuilder builder = new StringBuilder();
        builder.append("type").append("=").append(0);
        builder.append(" AND ");
        builder.append("(");
        builder.append("is_delete").append("=").append("0");
        builder.append(" OR ");
        builder.append("is_delete").append(" IS ").append(" NULL ");
        builder.append(")").append(" order by add_date asc");
        Cursor cursor = db.query("kugou_songs", songColumns, builder.toString(), null, null, null, null);
        if (cursor != null) {
            list = new ArrayList(cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                KGSong song = new KGSong(NavigationLabels.localMusicLabel);
                song.setId((long) cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                song.setSid((long) cursor.getInt(cursor.getColumnIndexOrThrow("sid")));
                song.setTrackName(cursor.getString(cursor.getColumnIndexOrThrow("trackName")));
                song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("albumName")));
                song.setArtistName(cursor.getString(cursor.getColumnIndexOrThrow("artistName")));
                song.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
                song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("display_name")));
                song.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                song.setHashValue(cursor.getString(cursor.getColumnIndexOrThrow("hashValue")));

                song.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                song.setNetType(cursor.getInt(cursor.getColumnIndexOrThrow("netType")));
                song.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
                song.setExtName(cursor.getString(cursor.getColumnIndex("extName")));

                // For an m4a extension in any letter case, the size column goes to m4aSize, cast
                // to int, and setSize is not called. Every other extension fills size instead.
                // insertSongs later writes both fields.
                if ("m4a".equalsIgnoreCase(song.getExtName())) {
                    song.setM4aSize((int) cursor.getLong(cursor.getColumnIndexOrThrow("size")));
                } else {
                    song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
                }

                song.setMvHashValue(cursor.getString(cursor.getColumnIndexOrThrow("mvHashvalue")));
                // hasMv is true exactly when mvHashvalue is non-null, even if that value is an
                // empty string.
                song.setHasMv(song.getMvHashValue() != null);
                song.setMvTrack(cursor.getInt(cursor.getColumnIndexOrThrow("mvtrack")));

                song.setBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("bitrate")));
                song.setStatus(-1);

                list.add(song);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } else {
            list = emptyList;
        }
        return list;
    }

    /**
     * Returns playlists whose create_type is 2 and whose type is 1. Each one is a SongInfo:
     * songName holds the playlist name and bitrateType holds its old _id.
     */
    public static ArrayList queryPlaylists(Context context, int playlistType) {
        SQLiteDatabase db = context.openOrCreateDatabase("KugouMusic.db", 0, null);
        StringBuilder builder = new StringBuilder();
        builder.append("create_type").append("=").append(2);
        builder.append(" AND ");
        builder.append("type").append("=").append(1);
        Cursor cursor = db.query("kugou_playlists", playlistColumns, builder.toString(), null, null, null, null);
        ArrayList result = new ArrayList();
        // A cursor with no rows yields a new empty list, not the shared emptyList.
        if (cursor != null && cursor.getCount() > 0) {
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                SongInfo playlistInfo = new SongInfo();
                playlistInfo.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                playlistInfo.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                result.add(playlistInfo);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Returns one old playlist's songs in the order they were added to it, joining the songs table
     * to the map table on audio_id and filtering by playlist_id. LocalSongStore.cursorToSongList
     * turns the rows into songs, given -1 and a fixed string argument.
     */
    public static ArrayList queryPlaylistSongs(Context context, long id) {
        ArrayList songList = null;
        SQLiteDatabase db = context.openOrCreateDatabase("KugouMusic.db", 0, null);
        Cursor playlistCursor = db.rawQuery("select kugou_songs.* from kugou_songs join kugou_playlist_audio_map on(kugou_playlist_audio_map.audio_id=kugou_songs._id) where kugou_playlist_audio_map.playlist_id=? order by kugou_playlist_audio_map.add_date  ", new String[]{String.valueOf(id)});
        if (playlistCursor != null) {
            songList = LocalSongStore.cursorToSongList(playlistCursor, -1, "\u672a\u77e5\u6765\u6e90");
            db.close();
        } else {
            db.close();
            songList = emptyList;
        }
        return songList;
    }

    /**
     * Copies songs into the current database (kugou_music_phone_v6.db, where PlaylistDao puts the
     * playlists) in one transaction. A song whose filePath already
     * exists there is skipped, so a rerun adds no duplicates. Any exception rolls back every
     * insert and returns 0. Otherwise returns the last inserted row id cast to int, or 0 if
     * nothing was inserted.
     */
    public static int insertSongs(Context context, ArrayList songsList) {
        SQLiteDatabase db = null;
        db = context.openOrCreateDatabase("kugou_music_phone_v6.db", 0, null);
        db.beginTransaction();
        int id = 0;
        try {
            ContentValues values = new ContentValues();
            int songCount = 0;
            // values is reused for every song. No field carries over from one song to the next,
            // because every key is put again on each pass.
            for (Iterator iterator = songsList.iterator(); iterator.hasNext(); ) {
                KGSong song = (KGSong) iterator.next();
                StringBuilder builder = new StringBuilder();
                builder.append("filePath").append("=").append("?");
                // The duplicate check matches on filePath alone and runs inside the same
                // transaction. If the input holds two songs with the same path, only the first is
                // inserted.
                Cursor cursor = db.query("kugou_songs", new String[]{"_id"}, builder.toString(), new String[]{song.getFilePath()}, null, null, null);
                if (cursor.getCount() > 0) {
                    cursor.close();
                    continue;
                }
                cursor.close();

                values.put("display_name", song.getDisplayName());
                // Example: display name "Singer - Song" with extension "mp3" gives "Singer -
                // Song.mp3". The dash is at index 7 and the last dot at 13, so trackName becomes
                // "Song" and artistName "Singer". With no dash, or a dash at index 0, trackName
                // keeps the whole string including ".mp3", and the artist is the unknown-artist
                // resource string.
                String displayName = (new StringBuilder()).append(song.getDisplayName()).append(".").append(song.getExtName()).toString();
                int positionLine = displayName.indexOf("-");
                int positionDot = displayName.lastIndexOf(".");
                //将“演唱者-歌名.扩展名”拆分为演唱者和歌名
                String trueSongName = ((positionLine > 0 && positionDot > positionLine) ? displayName.substring(positionLine + 1, positionDot).trim() : displayName);
                String artistName = (positionLine > 0 && positionDot > positionLine) ? displayName.substring(0, positionLine).trim() : context.getResources().getString(R.string.unknown_artist_name);

                values.put("trackName", trueSongName);
                values.put("artistName", artistName);
                values.put("albumName", song.getAlbumName());
                values.put("duration", Long.valueOf(song.getDuration()));
                values.put("size", Long.valueOf(song.getSize()));
                values.put("m4a_size", Integer.valueOf(song.getM4aSize()));
                values.put("bitrate", Integer.valueOf(song.getBitrate()));
                values.put("filePath", song.getFilePath());
                values.put("parentPath", CommonUtils.getParentPath(song.getFilePath()));
                values.put("mime_type", MimeTypeResolver.getMimeType(song.getFilePath()));
                values.put("type", Integer.valueOf(0));
                values.put("add_date", Long.valueOf(System.currentTimeMillis()));
                values.put("playCount", Integer.valueOf(0));
                values.put("hashValue", Md5Calculator.getInstance().hashFile(new File(song.getFilePath())));
                values.put("is_delete", Boolean.valueOf(false));
                // sorted_index counts down only for songs that are actually inserted: the first
                // new song gets -1, the second -2, and skipped songs use no number.
                songCount--;
                values.put("sorted_index", Integer.valueOf(songCount));
                values.put("extName", song.getExtName());
                // Element 0 of the returned array is stored as the full pinyin name and element 1
                // as the simple form. Each is also mapped to digit keys with toDigitKeys.
                String pinyin[] = ChineseTextUtil.toPinyinParts(song.getDisplayName());
                values.put("file_pinyin_name", pinyin[0]);
                values.put("file_pinyin_name_simple", pinyin[1]);
                String digitName = ChineseTextUtil.toDigitKeys(pinyin[0].toCharArray());
                String digitNameSimple = ChineseTextUtil.toDigitKeys(pinyin[1].toCharArray());
                values.put("file_digit_name", digitName);
                values.put("file_digit_name_simple", digitNameSimple);

                // SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be
                // inserted, so id can be -1 here.
                id = (int) db.insert("kugou_songs", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return id;
    }

    /**
     * Adds songs to the current database's playlist-songs table under playlistId, all in one
     * transaction. A song is skipped if a row with its filePath and this playlistId already
     * exists. It is also skipped if its filePath is not yet in the new songs table, so insertSongs
     * must run first. Any exception rolls back every insert and returns 0. Otherwise the method
     * returns the last inserted row id, or 0 when nothing was inserted.
     */
    public static int insertPlaylistSongs(Context context, ArrayList songsList, int playlistId) {
        int id = 0;
        SQLiteDatabase db = context.openOrCreateDatabase("kugou_music_phone_v6.db", 0, null);
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Iterator iterator = songsList.iterator(); iterator.hasNext(); ) {
                KGSong song = (KGSong) iterator.next();
                StringBuilder builder = new StringBuilder();
                builder.append("filePath").append("=").append("?");
                StringBuilder playlistWhere = new StringBuilder();
                // playlistId is an int written into the SQL text; only filePath is bound as an
                // argument.
                playlistWhere.append("filePath").append("=").append("?").append(" AND ").append("playlistid").append("=").append(playlistId);
                Cursor playlistCursor = db.query("kugou_playlist_songs", new String[]{"_id"}, playlistWhere.toString(), new String[]{song.getFilePath()}, null, null, null);
                if (playlistCursor.getCount() > 0) {
                    playlistCursor.close();
                    continue;
                }
                playlistCursor.close();

                // 只有在新库的歌曲表中存在的歌曲才加入歌单
                Cursor cursor = db.query("kugou_songs", new String[]{"_id"}, builder.toString(), new String[]{song.getFilePath()}, null, null, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // songid points at the song's _id in the new songs table, not its id in the
                    // old database.
                    values.put("songid", Integer.valueOf(cursor.getInt(0)));
                    cursor.close();

                    values.put("hashValue", Md5Calculator.getInstance().hashFile(new File(song.getFilePath())));
                    values.put("size", Long.valueOf(song.getSize()));
                    values.put("bitrate", Integer.valueOf(song.getBitrate()));
                    values.put("extName", song.getExtName());
                    values.put("duration", Long.valueOf(song.getDuration()));
                    values.put("display_name", song.getDisplayName());

                    String pinyin[] = ChineseTextUtil.toPinyinParts(song.getDisplayName());
                    values.put("file_pinyin_name", pinyin[0]);
                    values.put("file_pinyin_name_simple", pinyin[1]);
                    String digitName = ChineseTextUtil.toDigitKeys(pinyin[0].toCharArray());
                    String digitNameSimple = ChineseTextUtil.toDigitKeys(pinyin[1].toCharArray());
                    values.put("file_digit_name", digitName);
                    values.put("file_digit_name_simple", digitNameSimple);

                    // Same artist/title split as in insertSongs.
                    String displayName = (new StringBuilder()).append(song.getDisplayName()).append(".").append(song.getExtName()).toString();
                    int positionLine = displayName.indexOf("-");
                    int positionDot = displayName.lastIndexOf(".");
                    //将“演唱者-歌名.扩展名”拆分为演唱者和歌名
                    String trueSongName = ((positionLine > 0 && positionDot > positionLine) ? displayName.substring(positionLine + 1, positionDot).trim() : displayName);
                    String artistName = (positionLine > 0 && positionDot > positionLine) ? displayName.substring(0, positionLine).trim() : context.getResources().getString(R.string.unknown_artist_name);

                    values.put("artistName", artistName);
                    values.put("trackName", trueSongName);
                    values.put("netType", Integer.valueOf(song.getNetType()));
                    values.put("mvHashvalue", song.getMvHashValue());
                    values.put("mvtrack", Integer.valueOf(song.getMvTrack()));
                    values.put("mvtype", Integer.valueOf(song.getMvType()));
                    values.put("filePath", song.getFilePath());
                    values.put("extName", song.getExtName());
                    values.put("playlistid", playlistId);
                    values.put("mime_type", song.getMimeType());
                    values.put("type", Integer.valueOf(0));
                    id = (int) db.insert("kugou_playlist_songs", null, values);
                } else {
                    cursor.close();
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            return 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return id;
    }
}
