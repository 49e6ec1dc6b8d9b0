/*
 * Builds and migrates the app's local SQLite music database through Android's SQLiteOpenHelper
 * lifecycle. On a new file, onCreate creates every table, a playlist-cascade trigger and lookup
 * indexes, then seeds three named playlists from string resources. On an older file, onUpgrade
 * moves forward from the stored version by falling through switch cases, and uses columnIsExist to
 * add columns only when they are missing. The Context kept by the constructor supplies the
 * localized playlist names on both paths.
 */
package com.zaltatro.framework.database.old;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltatro.tv.android.R;

public class DatabaseHelperV5 extends SQLiteOpenHelper {
	/**
	 * Kept for the helper's lifetime so onCreate and onUpgrade can resolve string resources
	 * whenever the helper opens the database.
	 */
	private Context context;
	public DatabaseHelperV5(Context context) {
		// Version 3 is the schema onCreate builds, so a file stored at version 1 or 2 is routed to
		// onUpgrade instead; no cursor factory is passed, so default cursors are used.
		super(context, "kugou_music_phone.db", null, 3);
		this.context = context;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// The tables use IF NOT EXISTS, but the trigger and indexes below do not, so this method
		// depends on the helper calling it only once, for an empty database.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_songs ("
				+ "_id INTEGER PRIMARY KEY,sid INTEGER,type INTEGER,display_name TEXT,trackName TEXT,albumName TEXT,album_id INTEGER,"
				+ "track_id INTEGER,artistName TEXT,genre TEXT,artist_id INTEGER,size INTEGER,m4a_size INTEGER,m4a_hash TEXT,size_320 INTEGER," +
					"hash_320 TEXT,duration INTEGER,hashValue TEXT,m4aUrl TEXT,mvHashvalue TEXT,mvtrack INTEGER,mvtype INTEGER,"
				+ "mv_match_time INTEGER,bitrate INTEGER,extName TEXT,filePath TEXT,parentPath TEXT,error INTEGER,netType INTEGER,"
				+ "playCount INTEGER,mime_type TEXT,alphabet CHAR(1),is_delete BOOLEAN,add_date INTEGER,modified_date INTEGER,sorted_index FLOAT,file_pinyin_name TEXT,file_pinyin_name_simple TEXT," +
					"file_digit_name TEXT,file_digit_name_simple TEXT,quality INTEGER DEFAULT -1,sq_hash TEXT,sq_size INTEGER );");

		// The CHECK rejects an empty-string name, but a null name still passes, because a CHECK
		// that evaluates to NULL is not treated as a violation.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlists (_id INTEGER PRIMARY KEY,"
				+ "name TEXT CHECK( name != '' ),type INTEGER,create_type INTEGER,list_id INTEGER DEFAULT 0,weight INTEGER,version INTEGER,add_date INTEGER,modified_date INTEGER,status INTEGER DEFAULT 0, userAccount TEXT,list_type INTEGER DEFAULT 0,list_create_userid TEXT,list_create_listid TEXT,list_create_username TEXT,list_ico TEXT,list_tags TEXT,list_intro TEXT,list_create_version INTEGER,list_create_source INTEGER DEFAULT 1,list_album_id INTEGER DEFAULT 0,list_create_time INTEGER,list_fav_version INTEGER DEFAULT 0);");

		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_channellists (_id INTEGER PRIMARY KEY,"
				+ "fmid INTEGER,fmname TEXT CHECK( fmname != '' ),classid INTEGER,classname TEXT CHECK( classname != '' ),history INTEGER,"
				+ "fmtype INTEGER,isnew TEXT CHECK( isnew != '' ),imageurl TEXT CHECK( imageurl != '' ),bannerurl TEXT ,offset TEXT CHECK( offset != '' ),"
				+ "fmorder INTEGER,hashvalue CHAR(32),m4a_hash TEXT,size_320 INTEGER,hash_320 TEXT,m4aurl TEXT,"
				+ "displayname CHAR(256),trackname CHAR(256),artistname CHAR(100),extname CHAR(10),duration INTEGER,bitrate INTEGER,value1 TEXT CHECK( value1 != '' ),"
				+ "value2 TEXT CHECK( value2 != '' ),value3 TEXT CHECK( value3 != '' ),add_date INTEGER,modified_date INTEGER);");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_play_record ("
				+ "_id INTEGER PRIMARY KEY,audioid INTEGER,type INTEGER,position INTEGER,"
				+ "duration INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,add_date INTEGER,modified_date INTEGER);");


		// Each row copies the song columns for one playlist entry and links to its playlist
		// through playlistid; downloadStatus and quality default to -1.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlist_songs ("
				+ "_id INTEGER PRIMARY KEY,sid INTEGER,type INTEGER,display_name TEXT,trackName TEXT,albumName TEXT,"
				+ "album_id INTEGER,track_id INTEGER,artistName TEXT,genre TEXT,artist_id INTEGER,size INTEGER,m4a_size INTEGER,m4a_hash TEXT,size_320 INTEGER,hash_320 TEXT,duration INTEGER,hashValue TEXT,m4aUrl TEXT,mvHashvalue TEXT,mvtrack INTEGER,mvtype INTEGER,"
				+ "bitrate INTEGER,extName TEXT,filePath TEXT,parentPath TEXT,error INTEGER," +
					"netType INTEGER,playCount INTEGER,mime_type TEXT,alphabet CHAR(1),is_delete BOOLEAN,playlistid INTEGER,songid INTEGER," +
						"fileid INTEGER,playorder INTEGER,add_date INTEGER,modified_date INTEGER,file_pinyin_name TEXT,file_pinyin_name_simple TEXT,"+
							"file_digit_name TEXT,file_digit_name_simple TEXT,downloadStatus INTEGER DEFAULT -1,quality INTEGER DEFAULT -1,sq_hash TEXT,sq_size INTEGER );");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_lyr_offsets "
				+ "(_id INTEGER PRIMARY KEY,path TEXT,offset INTEGER,ext1 TEXT,ext2 TEXT,add_date INTEGER,modified_date INTEGER);");

		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_download ("
				+ "_id INTEGER PRIMARY KEY,key TEXT,filePath TEXT,fileName TEXT,fileSize INTEGER,haveRead INTEGER,mimeType TEXT,state INTEGER,classid INTEGER," +
					"ext1 TEXT,ext2 TEXT,ext3 TEXT,ext4 TEXT,ext5 TEXT,add_date INTEGER,modified_date INTEGER,countOff INTEGER DEFAULT 0 );");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_mv_download ("
				+ "_id INTEGER PRIMARY KEY,fileName TEXT,filePath TEXT,mvHash TEXT,singer TEXT,mvBitrate INTEGER,add_date INTEGER,modified_date INTEGER);");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlist_operate ("
				+ "_id INTEGER PRIMARY KEY,type INTEGER,songId INTEGER,localListId INTEGER,serverListId INTEGER,playlistName TEXT,hashValue TEXT,duration INTEGER,size INTEGER,weight INTEGER,bitrate INTEGER,displayName TEXT," +
						"extname TEXT,fileID INTEGER,listVersion INTEGER,add_date INTEGER,modified_date INTEGER,useraccount TEXT,status INTEGER DEFAULT 0);");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_alarms ("
				+ "_id INTEGER PRIMARY KEY,hour INTEGER,minutes INTEGER,days_of_week INTEGER,alarm_time INTEGER,enabled INTEGER,"
				+ "vibrate INTEGER,message TEXT,alert TEXT,times INTEGER,interval INTEGER,add_date INTEGER,modified_date INTEGER);");

		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_artist_follow ("
				+ "_id INTEGER PRIMARY KEY,artist_name TEXT,artist_id INTEGER,artist_img_url TEXT,artist_song_count INTEGER,artist_mv_count INTEGER,"
				+ "artist_album_count INTEGER,add_date INTEGER,modified_date INTEGER);");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS kguou_subscribe (_id INTEGER PRIMARY KEY,"
				+ "depend_id INTEGER,depend_extend_id INTEGER,title TEXT,list_image_url TEXT,detail_image_url TEXT,depend_type INTEGER,add_date INTEGER,modified_date INTEGER);");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_full_screen_avatar (_id INTEGER PRIMARY KEY,"
				+ "artist_name TEXT,show_mode INTEGER,last_download_time INTEGER,add_date INTEGER,modified_date INTEGER);");

		// Deleting a playlist row removes every kugou_playlist_songs row whose playlistid equals
		// the deleted _id, so callers do not delete entries separately.
		db.execSQL("CREATE TRIGGER kgplaylist_delete DELETE ON "
				+ "kugou_playlists BEGIN DELETE from kugou_playlist_songs where playlistid=old._id;END;");
		// A composite index serves queries that filter on its leading column, so these help
		// lookups by filePath (then hashValue) and by songid (then playlistid).
		db.execSQL("CREATE INDEX idx_kugou_songs_filepath_hashvalue ON kugou_songs ( filePath, hashValue, sorted_index );");
		db.execSQL("CREATE INDEX idx_playlist_songs_filepath_hashvalue ON kugou_playlist_songs ( filePath, hashValue );");
		db.execSQL("CREATE INDEX idx_playlist_songs_songid_playlistid ON kugou_playlist_songs ( songid, playlistid );");
		db.execSQL("CREATE INDEX idx_lyroffset_path ON kugou_lyr_offsets ( path );");

		// Add default playlists
		ContentValues[] initialValues = new ContentValues[3];
		
		// Each seed row sets five values, matching the capacity given, with type and create_type
		// both 1. add_date and modified_date come from separate clock reads, so they can differ by
		// a millisecond.
		initialValues[0] = new ContentValues(5);
        initialValues[0].put("name", context.getString(R.string.navigation_my_fav));
        initialValues[0].put("type", 1);
        initialValues[0].put("create_type", 1);
        initialValues[0].put("add_date", System.currentTimeMillis());
        initialValues[0].put("modified_date", System.currentTimeMillis());
        
        initialValues[1] = new ContentValues(5);
        initialValues[1].put("name", context.getString(R.string.menu_recent));
        initialValues[1].put("type", 1);
        initialValues[1].put("create_type", 1);
        initialValues[1].put("add_date", System.currentTimeMillis());
        initialValues[1].put("modified_date", System.currentTimeMillis());
        
        initialValues[2] = new ContentValues(5);
        initialValues[2].put("name", context.getString(R.string.netlisten_playlist_name));
        initialValues[2].put("type", 1);
        initialValues[2].put("create_type", 1);
        initialValues[2].put("add_date", System.currentTimeMillis());
        initialValues[2].put("modified_date", System.currentTimeMillis());      

		// On the empty table created above, these rows get _id 1, 2 and 3 in insertion order,
		// which is why onUpgrade can rename the favourites playlist by _id = 1. The "name"
		// argument is used only as the null-column hack for empty values.
		db.insert( "kugou_playlists", "name", initialValues[0] );
		db.insert( "kugou_playlists", "name", initialValues[1] );
		db.insert( "kugou_playlists", "name", initialValues[2] );
		
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// The cases have no break, so migrations chain: oldVersion 1 runs upgradeTwo and then
			// every case-2 step, oldVersion 2 runs only the case-2 steps, and any other value does
			// nothing.
			switch (oldVersion) {
				case 1:
					upgradeTwo(db);
					
				case 2:
					db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlist_operate ("
							+ "_id INTEGER PRIMARY KEY,type INTEGER,songId INTEGER,localListId INTEGER,serverListId INTEGER,playlistName TEXT,hashValue TEXT,duration INTEGER,size INTEGER,weight INTEGER,bitrate INTEGER,displayName TEXT," +
									"extname TEXT,fileID INTEGER,listVersion INTEGER,add_date INTEGER,modified_date INTEGER,useraccount TEXT,status INTEGER DEFAULT 0);");
					
					// The bound argument fills ? with the localized name and targets the row
					// seeded first by onCreate.
					db.execSQL("update kugou_playlists set name=? where _id = 1", new Object[]{context.getString(R.string.navigation_my_fav)});

					db.execSQL("CREATE TABLE IF NOT EXISTS kugou_alarms ("
							+ "_id INTEGER PRIMARY KEY,hour INTEGER,minutes INTEGER,days_of_week INTEGER,alarm_time INTEGER,enabled INTEGER,"
							+ "vibrate INTEGER,message TEXT,alert TEXT,times INTEGER,interval INTEGER,add_date INTEGER,modified_date INTEGER);");

					db.execSQL("CREATE TABLE IF NOT EXISTS kugou_artist_follow ("
							+ "_id INTEGER PRIMARY KEY,artist_name TEXT,artist_id INTEGER,artist_img_url TEXT,artist_song_count INTEGER,artist_mv_count INTEGER,"
							+ "artist_album_count INTEGER,add_date INTEGER,modified_date INTEGER);");

					// DROP TRIGGER without IF EXISTS throws when the trigger is absent; the catch
					// below absorbs that, and no later step depends on it.
					db.execSQL("DROP TRIGGER kgsong_delete;");
				default:
					break;
			}
		} catch (Exception e) {
			// A failing step skips the steps after it in this method. Because the exception is
			// swallowed, onUpgrade returns normally and the helper still records the new version.
			e.printStackTrace();
		}

	}

	/**
	 * The empty body means that opening a file stored at a higher version leaves the schema
	 * unchanged, instead of throwing as the SQLiteOpenHelper default does.
	 */
	@Override
	public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	
	}
	
	/**
	 * ALTER TABLE ADD COLUMN fails if the column already exists, so each add is guarded. Existing
	 * rows then read the default: quality -1 and mvBitrate 0, the same defaults onCreate declares.
	 */
	private void upgradeTwo(SQLiteDatabase db){
		if(! columnIsExist(db, "kugou_songs", "quality")) {
			db.execSQL("ALTER TABLE kugou_songs ADD COLUMN quality INTEGER DEFAULT -1");
		}
		if(! columnIsExist(db, "kugou_playlist_songs", "quality")) {
			db.execSQL("ALTER TABLE kugou_playlist_songs ADD COLUMN quality INTEGER DEFAULT -1");
		}

		if(!columnIsExist(db, "kugou_mv_download", "mvBitrate")) {
			db.execSQL("ALTER TABLE kugou_mv_download ADD COLUMN mvBitrate INTEGER DEFAULT 0");
		}
	}

	/**
	 * Reports whether a table has the named column by reading the column names of a SELECT *
	 * cursor. It returns false when the cursor is null, when the column is absent, or when the
	 * query throws, for example because the table does not exist.
	 */
	private boolean columnIsExist(SQLiteDatabase db , String table, String column){
		Cursor cursor = null ;
		String sql =	"SELECT * from " +table ;
		try {
			cursor = db.rawQuery(sql, null);
			 if (cursor == null) {
	                return false;
			}
			 // getColumnIndex returns -1 for an unknown name, so any index of 0 or more means the
			 // column is present.
			 int index = cursor.getColumnIndex(column) ;
			 if(index >= 0){
				 return true;
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Closing in finally releases the cursor on every path, including the early returns
			// above.
			if(cursor != null){
				cursor.close();
			}
		}
		return false;
	}

}
