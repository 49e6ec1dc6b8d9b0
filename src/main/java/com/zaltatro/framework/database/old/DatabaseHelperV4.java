/*
 * Defines the oldest music database as an SQLiteOpenHelper fixed at version 1, so opening it gives
 * a database whose seven tables exist even when the file is new. SQLiteOpenHelper calls onCreate
 * only for a file whose stored version is 0. Each statement uses IF NOT EXISTS, so any table
 * already there keeps its rows and columns. The two empty callbacks leave every other file as it
 * is, whatever version it carries.
 */
package com.zaltatro.framework.database.old;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the oldest database, ShoujiKugouMusic.db, for DbUpgradeTask, which copies it into the V6
 * file. Its tables hold the columns that copy reads: those of DatabaseHelperV5 without quality,
 * sq_hash, sq_size, countOff, downloadStatus and the playlists' status, userAccount and list_*
 * columns (upgradeSix adds some of them back before the copy).
 */
public class DatabaseHelperV4 extends SQLiteOpenHelper {

	public DatabaseHelperV4(Context context) {
		// Version 1 with no cursor factory: a file at version 0 gets onCreate, one above 1 goes to
		// the empty onDowngrade, and one at 1 is opened untouched.
		super(context, "ShoujiKugouMusic.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each _id is INTEGER PRIMARY KEY and so aliases the SQLite rowid; the pinyin and digit
		// name columns sit beside display_name and trackName.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_songs (_id INTEGER PRIMARY KEY,sid INTEGER,type INTEGER,display_name TEXT,trackName TEXT,albumName TEXT,album_id INTEGER,track_id INTEGER,artistName TEXT,genre TEXT,artist_id INTEGER,size INTEGER,m4a_size INTEGER,m4a_hash TEXT,size_320 INTEGER,hash_320 TEXT,duration INTEGER,hashValue TEXT,m4aUrl TEXT,mvHashvalue TEXT,mvtrack INTEGER,mvtype INTEGER,mv_match_time INTEGER,bitrate INTEGER,extName TEXT,filePath TEXT,parentPath TEXT,error INTEGER,netType INTEGER,playCount INTEGER,mime_type TEXT,alphabet CHAR(1),is_delete BOOLEAN,add_date INTEGER,modified_date INTEGER,sorted_index FLOAT,file_pinyin_name TEXT,file_pinyin_name_simple TEXT,file_digit_name TEXT,file_digit_name_simple TEXT);");
		// The CHECK rejects an empty name with a constraint error, but a NULL name passes, since a
		// CHECK that evaluates to NULL does not fail; list_id is 0 when an insert leaves it out.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlists (_id INTEGER PRIMARY KEY,name TEXT CHECK( name != '' ),type INTEGER,create_type INTEGER,list_id INTEGER DEFAULT 0,weight INTEGER,version INTEGER,add_date INTEGER,modified_date INTEGER);");
		// The same CHECK rule covers fmname, classname, isnew, imageurl, offset and value1 to
		// value3, while bannerurl and the hash and URL columns accept empty strings.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_channellists (_id INTEGER PRIMARY KEY,fmid INTEGER,fmname TEXT CHECK( fmname != '' ),classid INTEGER,classname TEXT CHECK( classname != '' ),history INTEGER,fmtype INTEGER,isnew TEXT CHECK( isnew != '' ),imageurl TEXT CHECK( imageurl != '' ),bannerurl TEXT ,offset TEXT CHECK( offset != '' ),fmorder INTEGER,hashvalue CHAR(32),m4a_hash TEXT,size_320 INTEGER,hash_320 TEXT,m4aurl TEXT,displayname CHAR(256),trackname CHAR(256),artistname CHAR(100),extname CHAR(10),duration INTEGER,bitrate INTEGER,value1 TEXT CHECK( value1 != '' ),value2 TEXT CHECK( value2 != '' ),value3 TEXT CHECK( value3 != '' ),add_date INTEGER,modified_date INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_play_record (_id INTEGER PRIMARY KEY,audioid INTEGER,type INTEGER,position INTEGER,duration INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,add_date INTEGER,modified_date INTEGER);");
		// Repeats the song columns without mv_match_time and sorted_index, and adds playlistid,
		// songid, fileid and playorder.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlist_songs (_id INTEGER PRIMARY KEY,sid INTEGER,type INTEGER,display_name TEXT,trackName TEXT,albumName TEXT,album_id INTEGER,track_id INTEGER,artistName TEXT,genre TEXT,artist_id INTEGER,size INTEGER,m4a_size INTEGER,m4a_hash TEXT,size_320 INTEGER,hash_320 TEXT,duration INTEGER,hashValue TEXT,m4aUrl TEXT,mvHashvalue TEXT,mvtrack INTEGER,mvtype INTEGER,bitrate INTEGER,extName TEXT,filePath TEXT,parentPath TEXT,error INTEGER,netType INTEGER,playCount INTEGER,mime_type TEXT,alphabet CHAR(1),is_delete BOOLEAN,playlistid INTEGER,songid INTEGER,fileid INTEGER,playorder INTEGER,add_date INTEGER,modified_date INTEGER,file_pinyin_name TEXT,file_pinyin_name_simple TEXT,file_digit_name TEXT,file_digit_name_simple TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_lyr_offsets (_id INTEGER PRIMARY KEY,path TEXT,offset INTEGER,ext1 TEXT,ext2 TEXT,add_date INTEGER,modified_date INTEGER);");
		// Its columns line up with DownloadFile: haveRead with getHaveRead, classid with
		// getClassId and ext2 with the userData field.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_download (_id INTEGER PRIMARY KEY,key TEXT,filePath TEXT,fileName TEXT,fileSize INTEGER,haveRead INTEGER,mimeType TEXT,state INTEGER,classid INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,ext4 TEXT,ext5 TEXT,add_date INTEGER,modified_date INTEGER);");
	}

	/**
	 * With the helper at version 1, a lower stored version can only be 0, which goes to onCreate,
	 * so this callback is not reached.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * An old file may carry a higher version than this helper; it is opened as it is.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
