/*
 * Creates and opens the app's SQLite store through SQLiteOpenHelper: on first open, onCreate
 * builds every table, a trigger tying playlist songs to their playlist, four lookup indexes and
 * three starter playlists. The schema version given to the framework is fixed at 1 and the upgrade
 * and downgrade callbacks do nothing, so an existing file is changed only by upgradeSix, which
 * checks each column with columnIsExist before altering it and can safely run more than once.
 */
package com.zaltatro.framework.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltatro.tv.android.R;

public class DatabaseHelperV6 extends SQLiteOpenHelper {

	/**
	 * Kept so onCreate can read localized string resources for the default playlist names.
	 */
	private Context context;

	public DatabaseHelperV6(Context context) {
		// File name and schema version 1; the framework compares this version with the one stored
		// in the file to decide between onCreate, onUpgrade and onDowngrade.
		super(context, "kugou_music_phone_v6.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// kugou_songs and kugou_playlist_songs share most song columns, but only this table has
		// mv_match_time and sorted_index, the latter also the last key of
		// idx_kugou_songs_filepath_hashvalue; quality defaults to -1 when an insert omits it.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_songs (_id INTEGER PRIMARY KEY,sid INTEGER,type INTEGER,display_name TEXT,trackName TEXT,albumName TEXT,album_id INTEGER,track_id INTEGER,artistName TEXT,genre TEXT,artist_id INTEGER,size INTEGER,m4a_size INTEGER,m4a_hash TEXT,size_320 INTEGER,hash_320 TEXT,duration INTEGER,hashValue TEXT,m4aUrl TEXT,mvHashvalue TEXT,mvtrack INTEGER,mvtype INTEGER,mv_match_time INTEGER,bitrate INTEGER,extName TEXT,filePath TEXT,parentPath TEXT,error INTEGER,netType INTEGER,playCount INTEGER,mime_type TEXT,alphabet CHAR(1),is_delete BOOLEAN,add_date INTEGER,modified_date INTEGER,sorted_index FLOAT,file_pinyin_name TEXT,file_pinyin_name_simple TEXT,file_digit_name TEXT,file_digit_name_simple TEXT,quality INTEGER DEFAULT -1,sq_hash TEXT,sq_size INTEGER );");
		// The CHECK on name makes an insert with an empty name fail, and db.insert reports that by
		// returning -1 rather than throwing; status, list_id, list_type, list_album_id and
		// list_fav_version default to 0 and list_create_source to 1 when omitted.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlists (_id INTEGER PRIMARY KEY,name TEXT CHECK( name != '' ),type INTEGER,create_type INTEGER,list_id INTEGER DEFAULT 0,weight INTEGER,version INTEGER,add_date INTEGER,modified_date INTEGER,status INTEGER DEFAULT 0, userAccount TEXT,list_type INTEGER DEFAULT 0,list_create_userid TEXT,list_create_listid TEXT,list_create_username TEXT,list_ico TEXT,list_tags TEXT,list_intro TEXT,list_create_version INTEGER,list_create_source INTEGER DEFAULT 1,list_album_id INTEGER DEFAULT 0,list_create_time INTEGER,list_fav_version INTEGER DEFAULT 0);");
		// Several text columns carry the same CHECK, so inserts must give fmname, classname,
		// isnew, imageurl, offset and value1 to value3 either a non-empty value or NULL, since a
		// NULL comparison does not fail a CHECK.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_channellists (_id INTEGER PRIMARY KEY,fmid INTEGER,fmname TEXT CHECK( fmname != '' ),classid INTEGER,classname TEXT CHECK( classname != '' ),history INTEGER,fmtype INTEGER,isnew TEXT CHECK( isnew != '' ),imageurl TEXT CHECK( imageurl != '' ),bannerurl TEXT ,offset TEXT CHECK( offset != '' ),fmorder INTEGER,hashvalue CHAR(32),m4a_hash TEXT,size_320 INTEGER,hash_320 TEXT,m4aurl TEXT,displayname CHAR(256),trackname CHAR(256),artistname CHAR(100),extname CHAR(10),duration INTEGER,bitrate INTEGER,value1 TEXT CHECK( value1 != '' ),value2 TEXT CHECK( value2 != '' ),value3 TEXT CHECK( value3 != '' ),add_date INTEGER,modified_date INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_play_record (_id INTEGER PRIMARY KEY,audioid INTEGER,type INTEGER,position INTEGER,duration INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,add_date INTEGER,modified_date INTEGER);");
		// Besides the song columns, each row points at its playlist through playlistid, which the
		// kgplaylist_delete trigger below relies on; downloadStatus defaults to -1.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlist_songs (_id INTEGER PRIMARY KEY,sid INTEGER,type INTEGER,display_name TEXT,trackName TEXT,albumName TEXT,album_id INTEGER,track_id INTEGER,artistName TEXT,genre TEXT,artist_id INTEGER,size INTEGER,m4a_size INTEGER,m4a_hash TEXT,size_320 INTEGER,hash_320 TEXT,duration INTEGER,hashValue TEXT,m4aUrl TEXT,mvHashvalue TEXT,mvtrack INTEGER,mvtype INTEGER,bitrate INTEGER,extName TEXT,filePath TEXT,parentPath TEXT,error INTEGER,netType INTEGER,playCount INTEGER,mime_type TEXT,alphabet CHAR(1),is_delete BOOLEAN,playlistid INTEGER,songid INTEGER,fileid INTEGER,playorder INTEGER,add_date INTEGER,modified_date INTEGER,file_pinyin_name TEXT,file_pinyin_name_simple TEXT,file_digit_name TEXT,file_digit_name_simple TEXT,downloadStatus INTEGER DEFAULT -1,quality INTEGER DEFAULT -1,sq_hash TEXT,sq_size INTEGER );");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_lyr_offsets (_id INTEGER PRIMARY KEY,path TEXT,offset INTEGER,ext1 TEXT,ext2 TEXT,add_date INTEGER,modified_date INTEGER);");
		// countOff defaults to 0; upgradeSix adds the same column with the same default to files
		// that lack it.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_download (_id INTEGER PRIMARY KEY,key TEXT,filePath TEXT,fileName TEXT,fileSize INTEGER,haveRead INTEGER,mimeType TEXT,state INTEGER,classid INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,ext4 TEXT,ext5 TEXT,add_date INTEGER,modified_date INTEGER,countOff INTEGER DEFAULT 0 );");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_mv_download (_id INTEGER PRIMARY KEY,fileName TEXT,filePath TEXT,mvHash TEXT,singer TEXT,mvBitrate INTEGER,add_date INTEGER,modified_date INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlist_operate (_id INTEGER PRIMARY KEY,type INTEGER,songId INTEGER,localListId INTEGER,serverListId INTEGER,playlistName TEXT,hashValue TEXT,duration INTEGER,size INTEGER,weight INTEGER,bitrate INTEGER,displayName TEXT,extname TEXT,fileID INTEGER,listVersion INTEGER,add_date INTEGER,modified_date INTEGER,useraccount TEXT,status INTEGER DEFAULT 0);");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_alarms (_id INTEGER PRIMARY KEY,hour INTEGER,minutes INTEGER,days_of_week INTEGER,alarm_time INTEGER,enabled INTEGER,vibrate INTEGER,message TEXT,alert TEXT,times INTEGER,interval INTEGER,add_date INTEGER,modified_date INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_artist_follow (_id INTEGER PRIMARY KEY,artist_name TEXT,artist_id INTEGER,artist_img_url TEXT,artist_song_count INTEGER,artist_mv_count INTEGER,artist_album_count INTEGER,add_date INTEGER,modified_date INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS kguou_subscribe (_id INTEGER PRIMARY KEY,depend_id INTEGER,depend_extend_id INTEGER,title TEXT,list_image_url TEXT,detail_image_url TEXT,depend_type INTEGER,add_date INTEGER,modified_date INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_full_screen_avatar (_id INTEGER PRIMARY KEY,artist_name TEXT,show_mode INTEGER,last_download_time INTEGER,add_date INTEGER,modified_date INTEGER);");
		// Deleting a kugou_playlists row also removes every kugou_playlist_songs row whose
		// playlistid equals the deleted _id, within the same statement.
		db
				.execSQL("CREATE TRIGGER kgplaylist_delete DELETE ON kugou_playlists BEGIN DELETE from kugou_playlist_songs where playlistid=old._id;END;");

		// Unlike the tables, the trigger and indexes have no IF NOT EXISTS, so these statements
		// would fail if they were already present; that cannot happen when SQLiteOpenHelper calls
		// onCreate for a new file.
		db
				.execSQL("CREATE INDEX idx_kugou_songs_filepath_hashvalue ON kugou_songs ( filePath, hashValue, sorted_index );");
		db
				.execSQL("CREATE INDEX idx_playlist_songs_filepath_hashvalue ON kugou_playlist_songs ( filePath, hashValue );");
		db
				.execSQL("CREATE INDEX idx_playlist_songs_songid_playlistid ON kugou_playlist_songs ( songid, playlistid );");
		db
				.execSQL("CREATE INDEX idx_lyroffset_path ON kugou_lyr_offsets ( path );");

		// Three starter playlists, each with type 1, create_type 1 and the current time as add and
		// modified date; because the table is empty, SQLite gives them _id 1, 2 and 3 in insert
		// order.
		ContentValues[] cv_default_playlist = new ContentValues[3];
		cv_default_playlist[0] = new ContentValues(5);
		cv_default_playlist[0].put("name", this.context
				.getString(R.string.navigation_my_fav));
		cv_default_playlist[0].put("type", Integer.valueOf(1));
		cv_default_playlist[0].put("create_type", Integer.valueOf(1));
		cv_default_playlist[0].put("add_date", Long.valueOf(System
				.currentTimeMillis()));
		cv_default_playlist[0].put("modified_date", Long.valueOf(System
				.currentTimeMillis()));

		cv_default_playlist[1] = new ContentValues(5);
		cv_default_playlist[1].put("name", this.context
				.getString(R.string.menu_recent));
		cv_default_playlist[1].put("type", Integer.valueOf(1));
		cv_default_playlist[1].put("create_type", Integer.valueOf(1));
		cv_default_playlist[1].put("add_date", Long.valueOf(System
				.currentTimeMillis()));
		cv_default_playlist[1].put("modified_date", Long.valueOf(System
				.currentTimeMillis()));

		cv_default_playlist[2] = new ContentValues(5);
		cv_default_playlist[2].put("name", this.context
				.getString(R.string.netlisten_playlist_name));
		cv_default_playlist[2].put("type", Integer.valueOf(1));
		cv_default_playlist[2].put("create_type", Integer.valueOf(1));
		cv_default_playlist[2].put("add_date", Long.valueOf(System
				.currentTimeMillis()));
		cv_default_playlist[2].put("modified_date", Long.valueOf(System
				.currentTimeMillis()));

		// The second argument is the null-column hack, used only when the values are empty; each
		// insert returns the new row id, or -1 on failure.
		db.insert("kugou_playlists", "name", cv_default_playlist[0]);
		db.insert("kugou_playlists", "name", cv_default_playlist[1]);
		db.insert("kugou_playlists", "name", cv_default_playlist[2]);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Overriding with an empty body replaces SQLiteOpenHelper's default, which throws when the
	 * stored version is higher than 1, so such a file opens unchanged.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Reports whether colName is one of tableName's columns by running SELECT * and asking the
	 * cursor for the column's index, which is -1 when the column is absent. Any exception, for
	 * example a missing table, yields false, and the finally block closes the cursor on every
	 * path.
	 */
	private boolean columnIsExist(SQLiteDatabase db, String tableName,
			String colName) {
		boolean ret = true;
		Cursor cursor = null;
		int index = -1;
		String sql = "SELECT * from " + tableName;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor == null) {
				ret = false;
			} else {
				index = cursor.getColumnIndex(colName);
				if (index < 0) {
					ret = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Brings an older file up to this schema without losing data: it creates kugou_mv_download if
	 * it is missing and adds countOff, status, userAccount and downloadStatus only where
	 * columnIsExist reports them absent, so a second run changes nothing. Each added column takes
	 * the same default as in onCreate.
	 */
	public void upgradeSix(SQLiteDatabase db) {
		db
				.execSQL("CREATE TABLE IF NOT EXISTS kugou_mv_download (_id INTEGER PRIMARY KEY,fileName TEXT,filePath TEXT,mvHash TEXT,singer TEXT,mvBitrate INTEGER,add_date INTEGER,modified_date INTEGER);");
		if (!columnIsExist(db, "kugou_download", "countOff")) {
			db
					.execSQL("ALTER TABLE kugou_download ADD COLUMN countOff INTEGER DEFAULT 0");
		}
		if (!columnIsExist(db, "kugou_playlists", "status")) {
			db
					.execSQL("ALTER TABLE kugou_playlists ADD COLUMN status INTEGER DEFAULT 0");
		}
		if (!columnIsExist(db, "kugou_playlists", "userAccount")) {
			db
					.execSQL("ALTER TABLE kugou_playlists ADD COLUMN userAccount TEXT");
		}

		if (!columnIsExist(db, "kugou_playlist_songs", "downloadStatus")) {
			db
					.execSQL("ALTER TABLE kugou_playlist_songs ADD COLUMN downloadStatus INTEGER DEFAULT -1");
		}
	}
}
