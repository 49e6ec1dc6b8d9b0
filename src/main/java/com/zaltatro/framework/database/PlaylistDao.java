/*
 * Reads and writes playlist rows through the Android ContentResolver at
 * PlaylistContract.CONTENT_URI, and reads song rows of a playlist at
 * PlaylistSongContract.CONTENT_URI. Each full read maps the row's columns onto SongInfo setters:
 * _id goes through setBitrateType, name through setSongName, type through setHeight, status
 * through setLyricType and list_type through setLevel, and the writers put the same getters back
 * into those columns. Most lookups scope rows to the account returned by PlayerBridge.getAccount()
 * when the playlist type is 2, and to create_type 2 otherwise. The list readers add a song count
 * from PlaylistSongStore and derive a download state from countDownloadedSongs. A second group of
 * methods checks network settings before handing songs or sync work to BackgroundServiceManager.
 */
package com.zaltatro.framework.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.util.MediaQuery;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class PlaylistDao {

	/**
	 * Columns requested by every full-row read. The readers look each column up by name with
	 * getColumnIndexOrThrow, so a column dropped from this array makes those reads throw at that
	 * column; the exception is then caught and printed in most readers.
	 */
	private static final String[] PROJECTION =
		{ "_id", "name", "list_id",
		 "version", "weight", "create_type",
		 "type", "status", "userAccount",
		 "list_type", "list_create_userid",
		 "list_create_listid", "list_create_username",
		 "list_ico", "list_tags", "list_intro",
		 "list_create_version", "list_create_source", 
		 "list_album_id", "list_create_time", 
		 "list_fav_version" };
	
	public static Uri insertPlaylist(SongInfo playlist){
		// Builds the new row from SongInfo getters, using the same column-to-getter pairs that the
		// readers use in reverse. This method does not write create_type, list_id or version.
		Context context=KugouApplication.getAppContext();
		ContentValues cv = new ContentValues();
		
		String name = playlist.getSongName();
		// TextUtils.isEmpty is true for both null and "", so either case stores the fallback name
		// "未命名" instead of an empty name.
		cv.put("name" ,TextUtils.isEmpty(name) ? "未命名" : name);
		cv.put("type",playlist.getHeight());
		cv.put("status",playlist.getLyricType());
		cv.put("list_type", playlist.getLevel());
		
		// The icon column stores the result of buildImageUrl(-1). The readers put list_ico back
		// through setUrlTemplate, not through a matching getter.
		cv.put("list_ico", playlist.buildImageUrl(-1));
		cv.put("list_tags", playlist.getTag());
		cv.put("list_intro", playlist.getAuthor());
		
		cv.put("list_create_time", playlist.getTimestamp());
		cv.put("list_create_version", playlist.getSortOrder());
		cv.put("list_create_listid", playlist.getType());
		cv.put("list_create_userid", playlist.getPlayCount());
		cv.put("list_create_username", playlist.getCoverUrl());
		cv.put("list_create_source", playlist.getImageMode());
		cv.put("list_album_id", playlist.getPageIndex());

		// Only rows whose type is not 1 get the current account and a weight from this method. A
		// type-1 row is inserted without either column being set here.
		if(playlist.getHeight()!=1){
			cv.put("userAccount", PlayerBridge.getAccount());
			cv.put("weight", playlist.getSize());
		}
		// Returns the Uri of the new row as given by the resolver's insert. ContentResolver.insert
		// may return null, and this method passes that result on unchanged.
		return context.getContentResolver().insert(PlaylistContract.CONTENT_URI, cv);
	}
	/**
	 * 根据播放列表id查询播放列表
	 */
	public static SongInfo findById(long playlistId) {
		// Stays null unless a row is found. If a column read throws after the object has been
		// created, the method returns the SongInfo filled only up to that column.
		SongInfo playlist=null;
		Cursor cursor = null;
		try {
			Context context=KugouApplication.getAppContext();
			// The id is a long and is concatenated directly into the selection, so no quoting or
			// binding is needed for this condition.
			String where="_id="+playlistId;
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI, PROJECTION, where, null, null);
			// Only the first matching row is read. Because _id is the key, at most one row can
			// match.
			if (cursor != null && cursor.moveToNext()) {
				playlist = new SongInfo();
				// The row key is stored as an int through setBitrateType. Other methods in this
				// class use getBitrateType() as the playlist id when they count songs or compare
				// lists.
				playlist.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
				playlist.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				playlist.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("list_id")));
				playlist.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
				playlist.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));
				playlist.setLyricType(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
				playlist.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				playlist.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("list_type")));
				
				playlist.setPlayCount(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_userid")));
				playlist.setType(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_listid")));
				playlist.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("list_create_username")));
				playlist.setUrlTemplate(cursor.getString(cursor.getColumnIndexOrThrow("list_ico")));
				playlist.setTag(cursor.getString(cursor.getColumnIndexOrThrow("list_tags")));
				playlist.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("list_intro")));
				playlist.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_version")));
				playlist.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("list_create_time")));
				playlist.setImageMode(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_source")));
				playlist.setPageIndex(cursor.getInt(cursor.getColumnIndexOrThrow("list_album_id")));
				// list_fav_version comes back through setSourceId. updatePlaylist writes
				// getSourceId() to the same column, so the two methods must stay paired.
				playlist.setSourceId(cursor.getInt(cursor.getColumnIndexOrThrow("list_fav_version")));
			} 
		} catch (Exception e) {
			// The exception is printed and not rethrown, so the caller sees null or a partly
			// filled object rather than an error.
			e.printStackTrace();
		} finally {
			// Runs on every path, including early failures; it only closes the cursor when the
			// query returned one.
			if (cursor != null) cursor.close();
		} 
		return playlist;
	}
	
	/**
	 * 删除列表
	 */
	public static int deletePlaylist(long playlist_id){
		Context context=KugouApplication.getAppContext();
		// Deletes the row whose _id equals the argument, with the id passed as a bound string.
		int result=context.getContentResolver().delete(PlaylistContract.CONTENT_URI,BaseColumns._ID+" = ?", new String[]{String.valueOf(playlist_id)});
		// Songs of the playlist are removed only when exactly one playlist row was deleted. A
		// result of 0, for example when the id does not exist, leaves the song rows untouched.
		if(result==1)
			PlaylistSongStore.deleteAllFromPlaylist(playlist_id);
		return result;
	}
	
	/**
	 * 下一索引Id，从1开始
	 */
	public static int getNextWeight(){
		// Stays 0 when the query throws or returns no row, so the method then returns 1.
		int weight = 0;
		Cursor cursor = null;
		try {
			Context context=KugouApplication.getAppContext();
			// The projection is a raw SQL aggregate, max of the weight column aliased back to
			// "weight", so the resolver returns a single row holding the current highest weight.
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI,
					new String[] {
                            "max(kugou_playlists.[weight]) as weight"
                    },
					null,
					null,
					null);
			
		    if (cursor != null && cursor.moveToNext()) {
		    	// The alias in the projection is what lets getColumnIndexOrThrow find the "weight"
		    	// column here.
		    	weight=cursor.getInt(cursor.getColumnIndexOrThrow("weight"));
		    }
		   
		} catch (Exception e) {
			 e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		} 
		
		// Example: when the highest stored weight is 7, the method returns 8. When weight stayed
		// 0, the result is 1.
		return weight+1;
	}
	
	/**
	 * 根据播放列表名称查询播放列表
	 * @param name
	 * @return playlist
	 */
	public static SongInfo findByNameAndType(String name,int type) {
		// Matches on name, type and the current account in every case, whatever the type value, so
		// rows without a matching userAccount are never found by this method.
		SongInfo playlist=null;
		Cursor cursor = null;
		try {
			Context context=KugouApplication.getAppContext();
			String where="name=? AND type =? AND userAccount =? ";
			// All three values are bound as strings, and the type is converted with String.valueOf
			// to match the "type =?" placeholder.
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI, PROJECTION, where, new String[] {name,String.valueOf(type),PlayerBridge.getAccount()}, null);
			// When several rows match, only the first one the provider returns is read. No sort
			// order is given.
			if (cursor != null && cursor.moveToNext()) {
				playlist = new SongInfo();
				playlist.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
				playlist.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				playlist.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("list_id")));
				playlist.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
				playlist.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));
				playlist.setLyricType(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
				playlist.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				playlist.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("list_type")));
				
				playlist.setPlayCount(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_userid")));
				playlist.setType(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_listid")));
				playlist.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("list_create_username")));
				playlist.setUrlTemplate(cursor.getString(cursor.getColumnIndexOrThrow("list_ico")));
				playlist.setTag(cursor.getString(cursor.getColumnIndexOrThrow("list_tags")));
				playlist.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("list_intro")));
				playlist.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_version")));
				playlist.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("list_create_time")));
				
				playlist.setImageMode(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_source")));
				playlist.setPageIndex(cursor.getInt(cursor.getColumnIndexOrThrow("list_album_id")));
				playlist.setSourceId(cursor.getInt(cursor.getColumnIndexOrThrow("list_fav_version")));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		} 
		return playlist;
	}

	/**
	 * 根据类型(type) 查询列表，如果tupe=1（本地）则查询所有列表(本地列表和支持离线)，否则查询用户列表(包括收藏列表)
	 */
	public static ArrayList getPlaylistsByType(int type){
		// Returns an empty list when nothing matches or when the query throws, never null.
		ArrayList data = new ArrayList();
		// Excludes the row named by the navigation_my_fav string unless its list_type is 1.
		// Example for type 2: "type=? AND (name!=?  OR list_type = 1) AND userAccount=?" with the
		// arguments ["2", that string, the account].
		String where="type"+"=?"+" AND ("+"name"+"!=? "+" OR "+"list_type"+" = "+1+")";
		// The placeholders are filled in order: first the type, then the favourites name. The
		// type-2 branch below rebuilds this array with the account added as a third value.
		String[] selectionArgs = new String[]{String.valueOf(type),KugouApplication.getAppContext().getString(R.string.navigation_my_fav)};
		
		if(type==2){
			where=where+" AND "+"userAccount"+"=?";//查询用户列表
			selectionArgs=new String[]{String.valueOf(type),KugouApplication.getAppContext().getString(R.string.navigation_my_fav),PlayerBridge.getAccount()};
		}else{
			where=where+" AND "+"create_type"+"="+2;
		}
		Cursor cursor = null;
		try{
			Context context=KugouApplication.getAppContext();
			// Rows come back sorted by type and then by _id, so within one type the oldest
			// inserted row comes first.
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI, PROJECTION, where,selectionArgs, "type"+","+BaseColumns._ID);
			if (cursor != null) {
                while (cursor.moveToNext()) {
                	SongInfo playlist = new SongInfo();
                	playlist.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                	playlist.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    playlist.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("list_id")));
                    playlist.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
                    playlist.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));
                    playlist.setLyricType(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                    playlist.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                    playlist.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("list_type")));
                    playlist.setPlayCount(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_userid")));
					playlist.setType(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_listid")));
					playlist.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("list_create_username")));
					playlist.setUrlTemplate(cursor.getString(cursor.getColumnIndexOrThrow("list_ico")));
					
					playlist.setTag(cursor.getString(cursor.getColumnIndexOrThrow("list_tags")));
					playlist.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("list_intro")));
					playlist.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_version")));
					playlist.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("list_create_time")));
					
					playlist.setImageMode(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_source")));
					playlist.setPageIndex(cursor.getInt(cursor.getColumnIndexOrThrow("list_album_id")));
					playlist.setSourceId(cursor.getInt(cursor.getColumnIndexOrThrow("list_fav_version")));
					
					// Width holds the number of songs in the playlist, counted through
					// PlaylistSongStore using the row key read above.
					playlist.setWidth(PlaylistSongStore.countSongsInPlaylist(playlist.getBitrateType()));
					// Subtype encodes download state only for rows with status 1. Example with 10
					// songs: 10 counted at downloadStatus 2 gives 1; 7 at status 2 and 2 at status
					// 1 gives 2; 7 and 0 gives 3. An empty playlist gives 1, because 0 equals 0.
					if(playlist.getLyricType() == 1){//需要下载的
						// countDownloadedSongs also counts rows whose song type is 0, whatever
						// their download status, so those rows are included in both this count and
						// downloadingCount.
						int downloadCount = countDownloadedSongs(playlist.getBitrateType(), 2);
						int downloadingCount = countDownloadedSongs(playlist.getBitrateType(), 1);
						if(downloadCount == playlist.getWidth()){//已下载完成
							playlist.setSubtype(1);
						}else if(downloadingCount > 0){//未下载完成
							playlist.setSubtype(2);
						}else{//未下载
							playlist.setSubtype(3);
						}
					}else{//无须下载
						playlist.setSubtype(0);
					}
					
                    // A list_type 0 row named exactly "默认收藏" is moved to the front of the list. If
                    // several rows match, each one is inserted at index 0, so the last one read
                    // ends up first.
                    if(playlist.getLevel()==0&&("默认收藏").equals(playlist.getSongName()))
                        data.add(0, playlist);//默认收藏博放第一
                    else
                    	data.add(playlist);
                }
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return data;
	}
	/**
	 * 根据类型(type+listType) 查询列表
	 */
	public static ArrayList getPlaylistsByListTypeAndType(int listtype,int type){
		// Returns an empty list when nothing matches or when the query throws.
		ArrayList data = new ArrayList();
		// Both ints are concatenated into the SQL text, and only the name is bound. Unlike
		// getPlaylistsByType, the favourites-named row is excluded here even when its list_type is
		// 1.
		String where="type"+"="+type+" AND "+"list_type"+"="+listtype+" AND "+"name"+"!=? ";
		// This array holds only the favourites name. The type-2 branch below rebuilds it with the
		// account as the second value, so the array order must follow the order of the
		// placeholders.
		String[] selectionArgs = new String[]{KugouApplication.getAppContext().getString(R.string.navigation_my_fav)};
		
		if(type==2){
			where=where+" AND "+"userAccount"+"=?";//查询用户列表
			selectionArgs=new String[]{KugouApplication.getAppContext().getString(R.string.navigation_my_fav),PlayerBridge.getAccount()};
		}else{
			where=where+" AND "+"create_type"+"="+2;
		}
		Cursor cursor = null;
		try{
			Context context=KugouApplication.getAppContext();
			// Sorted by type and then by _id. The reordering step below may still move the default
			// favourites row to the front.
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI, PROJECTION, where,selectionArgs, "type"+","+BaseColumns._ID);
			if (cursor != null) {
                while (cursor.moveToNext()) {
                	SongInfo playlist = new SongInfo();
                	playlist.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                	playlist.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    playlist.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("list_id")));
                    playlist.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
                    playlist.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));
                    playlist.setLyricType(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                    playlist.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                    playlist.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("list_type")));
                    playlist.setPlayCount(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_userid")));
					playlist.setType(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_listid")));
					playlist.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("list_create_username")));
					playlist.setUrlTemplate(cursor.getString(cursor.getColumnIndexOrThrow("list_ico")));
					
					playlist.setTag(cursor.getString(cursor.getColumnIndexOrThrow("list_tags")));
					playlist.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("list_intro")));
					playlist.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_version")));
					playlist.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("list_create_time")));
					
					playlist.setImageMode(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_source")));
					playlist.setPageIndex(cursor.getInt(cursor.getColumnIndexOrThrow("list_album_id")));
					playlist.setSourceId(cursor.getInt(cursor.getColumnIndexOrThrow("list_fav_version")));
					
					// The song count and subtype here are derived exactly as in
					// getPlaylistsByType, so a change to the rules must be made in both places.
					playlist.setWidth(PlaylistSongStore.countSongsInPlaylist(playlist.getBitrateType()));
					if(playlist.getLyricType() == 1){//需要下载的
						int downloadCount = countDownloadedSongs(playlist.getBitrateType(), 2);
						int downloadingCount = countDownloadedSongs(playlist.getBitrateType(), 1);
						if(downloadCount == playlist.getWidth()){//已下载完成
							playlist.setSubtype(1);
						}else if(downloadingCount > 0){//未下载完成
							playlist.setSubtype(2);
						}else{//未下载
							playlist.setSubtype(3);
						}
					}else{//无须下载
						playlist.setSubtype(0);
					}
					
                    //默认收藏博放第一
                    if(playlist.getLevel()==0&&("默认收藏").equals(playlist.getSongName()))
                        data.add(0, playlist);//默认收藏博放第一
                    else
                    	data.add(playlist);
                }
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return data;
	}
	/**
	 * 根据类型(type) 查询列表
	 */
	public static ArrayList getPlaylistsByTypeWithStatus(int type){
		// Unlike the two methods above, no favourites name is excluded and no row is moved, so the
		// list keeps the type,_id order.
		ArrayList data=new ArrayList();
		String where="type"+"=?";
		String[] selectionArgs = new String[]{String.valueOf(type)};
		// For type 2 the rows are limited to the current account. For any other type, only rows
		// with create_type 2 are kept.
		if(type==2){
			where=where+" AND "+"userAccount"+"=?";//查询用户列表
			selectionArgs=new String[]{String.valueOf(type),PlayerBridge.getAccount()};
		}else{
			where=where+" AND "+"create_type"+"="+2;
		}
		Cursor cursor = null;
		try{
			Context context=KugouApplication.getAppContext();
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI, PROJECTION, where,selectionArgs, "type"+","+BaseColumns._ID);
			if (cursor != null) {
                while (cursor.moveToNext()) {
                	SongInfo playlist = new SongInfo();
                	playlist.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                	playlist.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    playlist.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("list_id")));
                    playlist.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
                    playlist.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));
                    playlist.setLyricType(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                    playlist.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                    playlist.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("list_type")));
                    playlist.setPlayCount(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_userid")));
					playlist.setType(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_listid")));
					playlist.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("list_create_username")));
					playlist.setUrlTemplate(cursor.getString(cursor.getColumnIndexOrThrow("list_ico")));
					
					playlist.setTag(cursor.getString(cursor.getColumnIndexOrThrow("list_tags")));
					playlist.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("list_intro")));
					playlist.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_version")));
					playlist.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("list_create_time")));
					
					playlist.setImageMode(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_source")));
					playlist.setPageIndex(cursor.getInt(cursor.getColumnIndexOrThrow("list_album_id")));
					playlist.setSourceId(cursor.getInt(cursor.getColumnIndexOrThrow("list_fav_version")));
					
					// Each row costs three song-table queries: one count here and up to two counts
					// through countDownloadedSongs.
					playlist.setWidth(PlaylistSongStore.countSongsInPlaylist(playlist.getBitrateType()));
					if(playlist.getLyricType() == 1){//需要下载的
						int downloadCount = countDownloadedSongs(playlist.getBitrateType(), 2);
						int downloadingCount = countDownloadedSongs(playlist.getBitrateType(), 1);
						if(downloadCount == playlist.getWidth()){//已下载完成
							playlist.setSubtype(1);
						}else if(downloadingCount > 0){//未下载完成
							playlist.setSubtype(2);
						}else{//未下载
							playlist.setSubtype(3);
						}
					}else{//无须下载
						playlist.setSubtype(0);
					}
                    data.add(playlist);
                }
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return data;
	}
	/**
	 * @return [_id, version]
	 */
	public static int[] getIdAndVersion(int listId){
		// Starts as {0, 0}, which is what the caller receives when no row matches.
		int[] result=new int[2] ;
		StringBuilder builder =new StringBuilder();
		// listId is concatenated directly into the SQL, and only the account is bound.
		builder.append("list_id").append("=").append(listId);
		builder.append(" AND ").append("userAccount").append(" =? ");
		Cursor cursor = null;
		try{
			Context context = KugouApplication.getAppContext();
			// This method has no catch block, so a query failure propagates to the caller after
			// the finally block closes the cursor.
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI, new String[] {
					BaseColumns._ID,"version"  }, builder.toString(),
	                 new String[] {PlayerBridge.getAccount()}, null);
			if (cursor != null && cursor.moveToNext()) {
				// Index-based reads depend on the projection order, which is _id first and then
				// version.
				result[0]=cursor.getInt(0);// _id
				result[1]=cursor.getInt(1);// version
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	/**
	 * 根据名称和类型判断列表是否存在
	 */
	public static boolean existsByName(String name,int type){
		// Stays 0 when nothing matches, which makes the result false.
		int id=0;
		Cursor cursor=null;
		// Example: for name "A" and type 1 the selection is "type = 1 and name =  ? " with the
		// argument ["A"], which matches rows from every account.
		String where="type" +" = "+type+" and " + "name" + " =  ? ";
		String[] selectionArgs=new String[] {name};
		
		
		try{
			// For type 2 only, the check is limited to the current account, and the argument array
			// grows to match the second placeholder.
			if(type==2){
				where=where+" and "+"userAccount"+" =? ";
				selectionArgs=new String[] {name,PlayerBridge.getAccount()};
			}
			// Only the first _id is read, ordered by name. Because _id values are positive, any
			// match makes the result true.
			cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistContract.CONTENT_URI, new String[] { BaseColumns._ID }, where, selectionArgs,"name");
			if (cursor != null && cursor.moveToNext()) {
				id=cursor.getInt(0);
			}
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return id>0;
	}
	
	/**
	 * 根据作者,idl,和类型,判断分享的列表是否存在
	 */
	public static boolean existsByCreator(int userId,int listId,int type){
		// True only when at least one row matches and its first _id is greater than 0.
		boolean result = false;
		Cursor cursor = null;
		 // Stays null unless type is 2, which works because the base selection holds only literal
		 // numbers and no placeholders.
		 String[] selectionArgs = null;
		
		// Example: userId 5 and listId 9 give "list_create_userid = 5 AND list_create_listid = 9".
		String where = "list_create_userid" + " = " + userId + " AND "
				+ "list_create_listid" + " = " + listId;
		if(type == 2){//只查询用户列表
			where += " AND " + "userAccount" + " =? ";
			selectionArgs = new String[]{PlayerBridge.getAccount()};
		}
	    try {
			
	        // Ordered by _id, so the value tested is the smallest matching key.
	        cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistContract.CONTENT_URI, new String[] { "_id" }, where, selectionArgs,"_id");
	        //如果查询结果大于0，表示存在，否则不存在
	        result = cursor != null && cursor.moveToNext() && (cursor.getInt(0) > 0);
	   } finally {
			if (cursor != null)
				cursor.close();
		}

		return result;
	}

	public static boolean existsByAlbumId(int albumId, int type) {
		// Same pattern as existsByCreator, applied to the album id column.
		boolean result = false;
		Cursor cursor = null;
		// albumId is concatenated as an int, so arguments are needed only for the account
		// placeholder that the type-2 branch adds.
		String where = "list_album_id" + " = " + albumId;
		String[] selectionArgs = null;
		if (type == 2) {// 只查询用户列表
			where += " AND " + "userAccount" + " =? ";
			selectionArgs = new String[] { PlayerBridge.getAccount() };
		}
		try {

			// This method has no catch block, so a query error reaches the caller; the cursor is
			// still closed in finally.
			cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistContract.CONTENT_URI, new String[] { BaseColumns._ID }, where, selectionArgs, BaseColumns._ID);
			// 如果查询结果大于0，表示存在，否则不存在
			result = cursor != null && cursor.moveToNext() && (cursor.getInt(0) > 0);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return result;
	}
	/**
	 * 判断分享的列表是否存在,返回存在的listId
	 */
	public static int findIdByCreator(int userId, int listId) {
		// Returns 0 without running any query when either id is 0. It also returns 0 when no row
		// matches.
		int result = 0;
		if (userId != 0 && listId != 0 ) {
			Cursor cursor = null;
			String[] selectionArgs = null;
			
			String where = "list_create_userid" + " = " + userId + " AND "
					+ "list_create_listid" + " = " + listId;
			// The account filter is added only when PlayerBridge.getListSize() is above 0.
			// Otherwise, rows from any account can match.
			if (PlayerBridge.getListSize() > 0) {
				where += " AND " + "userAccount" + " =? ";
				selectionArgs = new String[] { PlayerBridge.getAccount() };
			}
			try {

				cursor = KugouApplication.getAppContext().getContentResolver().query(PlaylistContract.CONTENT_URI, new String[] { BaseColumns._ID }, where, selectionArgs, BaseColumns._ID);
				//  如果查询结果大于0，表示存在，否则不存在
				result = cursor != null && cursor.moveToNext() ? cursor.getInt(0) : 0;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return result;
	}
	/**
	 * 返回当前用户除我的收藏外的用户列表数量
	 */
	public static int countOtherPlaylists() {
		// Counts rows of type 2 that belong to the current account and whose name is not the
		// navigation_my_fav string.
		StringBuilder buffer = new StringBuilder();
		buffer.append("type").append("=").append(String.valueOf(2));
		buffer.append(" AND ").append("userAccount").append(" =? ");
		buffer.append(" AND ").append("name").append(" !=? ");
		// The argument order follows the placeholder order: first the account, then the name to
		// exclude.
		String[] selectionsArgs = new String[]{PlayerBridge.getAccount(),KugouApplication.getAppContext().getString(R.string.navigation_my_fav)};
		return countRows(PlaylistContract.CONTENT_URI, buffer.toString(), selectionsArgs);

	}

	public static int countLocalPlaylists(){
        // Counts rows with create_type 2 and type 1 across all accounts, because no account
        // condition is added.
        StringBuilder buffer = new StringBuilder();
        buffer.append("create_type").append("=").append(2);
        buffer.append(" AND ").append("type").append("=").append(String.valueOf(1));
        return countRows(PlaylistContract.CONTENT_URI, buffer.toString(), null);
    }
	/**
	 * 总数
	 * @param uri
	 * @param selection
	 * @param selectionArgs
	 */
	private static int countRows(Uri uri, String selection, String[] selectionArgs) {
        // Stays 0 when MediaQuery.query returns null.
        int count = 0;
        // count(*) yields a single row with one column, which is read at index 0 below.
        final String[] proj = new String[] { "count(*)" };
        Cursor cursor = MediaQuery.query(KugouApplication.getAppContext(), uri, proj, selection, selectionArgs, null);
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }
	/**
	 * 统计默认收藏（歌曲数）和用户列表的总数(歌曲数)
	 */
	public static int getTotalSongCount(){
		// Adds up the width of each user playlist. readPlaylists sets width to the song count, so
		// the result is the total number of songs across the current account's type-2 playlists.
		ArrayList playlists=getUserPlaylists();
		if(playlists!=null){
			int sumOfSongs=0;
			// Example: three playlists with 4, 0 and 12 songs give 16. With no playlists the loop
			// does not run and the method returns 0.
			for(SongInfo playlist : (ArrayList<SongInfo>)playlists){
				sumOfSongs=sumOfSongs+playlist.getWidth();
			}
			return sumOfSongs;
		}else{
			return 0;
		}
	}
	
	/**
	 * 取用户播放列表(自定义列表)
	 */
	public static ArrayList getUserPlaylists(){
		// Returns the empty list when no rows match or when the query throws.
		ArrayList data=new ArrayList();
		Cursor cursor = null;
		try {
			Context context=KugouApplication.getAppContext();
			// Only type-2 rows of the current account are returned. No sort order is given, so the
			// order is whatever the provider returns.
			cursor = context.getContentResolver().query(
					PlaylistContract.CONTENT_URI,
					PROJECTION, 
					"type=? AND userAccount =? ",
					new String[] {String.valueOf(2),PlayerBridge.getAccount() },
					null);
			if (cursor != null&&cursor.getCount()>0) {
			    // readPlaylists closes the cursor itself, and the finally block below then calls
			    // close on it a second time.
			    data=readPlaylists(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		} 
		return data;
	}
	/**
	 * 从游标读取播放列表，读取后关闭游标
	 * @param cursor
	 */
	private static  ArrayList readPlaylists(Cursor cursor) {
        // Unlike the other list readers, this one sets neither list_fav_version (sourceId) nor
        // subtype, so those fields keep the SongInfo defaults.
        ArrayList data=new ArrayList();
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                	SongInfo playlist = new SongInfo();
                	//id
                	playlist.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                	//name
                	playlist.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                	//list_id
                	playlist.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("list_id")));
                	// version
                	playlist.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
                	//weight
                	playlist.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));
                	//status
                	playlist.setLyricType(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                	//type
                	playlist.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                	//list_type
                    playlist.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("list_type")));
                    playlist.setPlayCount(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_userid")));
					playlist.setType(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_listid")));
					playlist.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("list_create_username")));
					playlist.setUrlTemplate(cursor.getString(cursor.getColumnIndexOrThrow("list_ico")));
					
					playlist.setTag(cursor.getString(cursor.getColumnIndexOrThrow("list_tags")));
					playlist.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("list_intro")));
					playlist.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_version")));
					playlist.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("list_create_time")));
					
					playlist.setImageMode(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_source")));
					playlist.setPageIndex(cursor.getInt(cursor.getColumnIndexOrThrow("list_album_id")));
					// Width is filled with the song count, which getTotalSongCount relies on when
					// it adds the counts up.
					playlist.setWidth(PlaylistSongStore.countSongsInPlaylist(playlist.getBitrateType()));
					
                    data.add(playlist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This close happens on every path, so the caller must not use the cursor after this
            // method returns.
            if (cursor != null) cursor.close();
        }
        return data;
    }
	
	/**
	 * 更新收藏状态 
	 * @param playlistId
	 */
	public static int updateStatus(long playlistId,int status){
		// Sets only the status column of the row with this _id and returns the number of rows
		// changed, which is 0 when the id does not exist.
		String[] selectionArgs=null;
		StringBuilder builder = new StringBuilder();
		builder.append("_id").append(" =? ");
		selectionArgs = new String[] {String.valueOf(playlistId)};	
		ContentValues cv = new ContentValues(1);
		cv.put("status", status);
		Context context=KugouApplication.getAppContext();
		return context.getContentResolver().update(PlaylistContract.CONTENT_URI, cv, builder.toString(), selectionArgs);
	}
	
	/**
	 * 统计播放列表里下载状态为downloadStatus（或type=0）的歌曲个数
	 * @param playlistId
	 */
	public static int countDownloadedSongs(int playlistId,int downloadStatus){
		//返回结果
		int total=0;
		// Song rows with type 0 are counted whatever their download status. Example: in playlist
		// 4, asking for downloadStatus 2 counts rows where downloadStatus is 2 plus every type-0
		// row.
		String where = "playlistid" + " =? AND (" + "downloadStatus" + " = ? OR " + "type" + " = 0 )";
		String[] selectionArgs = new String[] {String.valueOf(playlistId),String.valueOf(downloadStatus)};
		
		Cursor cursor = null;
		try {
			Context context = KugouApplication.getAppContext();
			// Only the row count is used, so the two requested columns serve just to make the
			// query valid.
			cursor = context.getContentResolver().query(PlaylistSongContract.CONTENT_URI,
					new String[] {"_id","songid" },
					where,
					selectionArgs,
					null);
			if(cursor != null){
				// Returning from inside the try block still runs the finally block, so the cursor
				// is closed before the count reaches the caller.
				return cursor.getCount();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!= null){
				cursor.close();
			}
		}
		
		// Reached only when the cursor is null or the query threw, in which case the result is 0.
		return total;
	}
	
	
	/**
	 * 统计支持离线的播放列表
	 */
	public static int countActivePlaylists() {
		Cursor cursor = null;
		// Counts every row with status 1, across all accounts and all types.
		int count=0;
		try {
			Context context=KugouApplication.getAppContext();
			StringBuilder builder = new StringBuilder();
			builder.append("status").append("="+1);
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI,
					new String[] {
                            BaseColumns._ID
                    },
					builder.toString(),
					null,
					null);
			if(cursor!=null){
				count=cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		} 
		return count;
	}
	
	/**
	 * 取支持离线的播放列表(本地支持离线+支持离线的用户列表[含默认收藏])
	 */
	public static ArrayList getActivePlaylists() {
		// Returns an empty list when no rows match or when the query throws.
		ArrayList data = new ArrayList();
		StringBuilder builder = new StringBuilder();
		// Keeps rows with status 1 that belong to the current account or have type 1. Type-1 rows
		// are included whatever their userAccount.
		builder.append("status").append("="+1);
		builder.append(" and (");
		builder.append("userAccount").append("= ? ");
		builder.append(" or ");
		builder.append("type").append(" = ").append(1);
		builder.append(")");
		Cursor cursor = null;
		try {
			Context context=KugouApplication.getAppContext();
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI,
					PROJECTION,
					builder.toString(),
					new String[]{PlayerBridge.getAccount()},
					null);
			if (cursor != null) {
				if(cursor.getCount() > 0){
					// This reader sets neither status (lyricType), sourceId, width nor subtype, so
					// callers must not expect those fields to be filled.
					while (cursor.moveToNext()) {
	                	SongInfo playlist = new SongInfo();
	                	playlist.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
	                	playlist.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
	                    playlist.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("list_id")));
	                    playlist.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
	                    playlist.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));

	                    playlist.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
	                    playlist.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("list_type")));
	                    playlist.setPlayCount(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_userid")));
						playlist.setType(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_listid")));
						playlist.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("list_create_username")));
						playlist.setUrlTemplate(cursor.getString(cursor.getColumnIndexOrThrow("list_ico")));
						
						playlist.setTag(cursor.getString(cursor.getColumnIndexOrThrow("list_tags")));
						playlist.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("list_intro")));
						playlist.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_version")));
						playlist.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("list_create_time")));
						
						playlist.setImageMode(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_source")));
						playlist.setPageIndex(cursor.getInt(cursor.getColumnIndexOrThrow("list_album_id")));
	                    data.add(playlist);
	                }
				}
				    
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		} 
		return data;
	}
	
	/**
	 * 取指定的播放列表，条件是支持离线的
	 */
	public static SongInfo getActivePlaylistById(long playlistId) {
		// Stays null unless a row exists with both status 1 and the given _id.
		SongInfo playlist = null;
		StringBuilder builder = new StringBuilder();
		builder.append("status").append("="+1);
		builder.append(" AND ").append("_id").append(" =? ");
		Cursor cursor = null;
		try {
			Context context=KugouApplication.getAppContext();
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI,
					PROJECTION,
					builder.toString(),
					new String[]{String.valueOf(playlistId)},
					null);
			// getCount() > 0 is checked before moveToNext, so the first row is read only when one
			// exists.
			if (cursor != null && (cursor.getCount() > 0 && cursor.moveToNext())) {
				playlist = new SongInfo();
				playlist.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
	        	playlist.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
	            playlist.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("list_id")));
	            playlist.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
	            playlist.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));
	            playlist.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
	            playlist.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("list_type")));
	            playlist.setPlayCount(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_userid")));
				playlist.setType(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_listid")));
				playlist.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("list_create_username")));
				playlist.setUrlTemplate(cursor.getString(cursor.getColumnIndexOrThrow("list_ico")));
				
				playlist.setTag(cursor.getString(cursor.getColumnIndexOrThrow("list_tags")));
				playlist.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("list_intro")));
				playlist.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_version")));
				playlist.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("list_create_time")));
				
				playlist.setImageMode(cursor.getInt(cursor.getColumnIndexOrThrow("list_create_source")));
				playlist.setPageIndex(cursor.getInt(cursor.getColumnIndexOrThrow("list_album_id")));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		} 
		return playlist;
	}
	
	
	//=============================播放器接口

	/*
	 * 加入到队列
	 */
	public static void uploadSongs(ArrayList songs) {
		// Does nothing when isSyncNetworkAllowed() returns false.
		if(!isSyncNetworkAllowed()) return;
		
		// Each element is cast to KGSong, so any element of another type throws ClassCastException
		// before anything is handed over to BackgroundServiceManager.
		KGSong[] kgSongs = new KGSong[songs.size()];
		for(int i=0; i<songs.size(); i++){
			kgSongs[i] = (KGSong)songs.get(i);
		}
		BackgroundServiceManager.saveSongsToFavorites(kgSongs);
	}
	
	/*
	 * 获取设置的品质信息
	 */
	public static int getQualitySetting() {
		// Returns the stored default mode unchanged. getQualityLevel below maps the same value to
		// a SongQuality.
		return AppSettings.getInstance().getDefaultMode();
	}

	public static SongQuality getQualityLevel() {
		// Any value other than 0 or 1 keeps this initial QUALITY_HIGH.
		SongQuality quality = SongQuality.QUALITY_HIGH;
		int qulityLevel = AppSettings.getInstance().getDefaultMode();
		// Example: 0 gives QUALITY_LOW, 1 gives QUALITY_HIGH, and 5 also gives QUALITY_HIGH.
		if(qulityLevel == 0){
			quality = SongQuality.QUALITY_LOW;
		}else if(qulityLevel == 1){
			quality = SongQuality.QUALITY_HIGH;
		}
		
		return quality;
	}
	
	/*
	 * 启动同步
	 */
	public static synchronized void startBackgroundSync() {
		// Synchronized on the class, so concurrent callers start their threads one at a time. Each
		// call that passes the network check starts a new OfflineSongSaveThread.
		if(!isSyncNetworkAllowed()) return;
		OfflineSongSaveThread thread = new OfflineSongSaveThread();
		thread.start();
	}

	// 强制移动网络时下载
	public static synchronized boolean performSync(boolean forceMobileSync) {
		// Stays true when forceMobileSync is true, even if the try block below catches an
		// exception. Only a false argument makes the method return false, and in that case nothing
		// is done.
		boolean isSuccess = true;
		if(forceMobileSync == true){//强制移动网络时下载
			try{
				// Every non-empty path in this list that is still pending has its download task
				// removed.
				String[] removeSongPath = BackgroundServiceManager
						.getDownloadPathsList(5);
				if (removeSongPath != null)
					for (String path : removeSongPath) {
						// Null and empty paths are skipped before any BackgroundServiceManager
						// call is made with them.
						if (path == null || path.equals("")) {
							continue;
						}
						if (BackgroundServiceManager.isTaskPending(path)) {
							BackgroundServiceManager.removeDownloadTask(path);
						}
					}
			
				// The task keys returned here are cancelled one by one. Their number is logged
				// first.
				String[] songPaths2 = BackgroundServiceManager
						.getTaskKeys(5);
				if (songPaths2 != null) {
					LogUtil.logError("test", "当前网络正在离线所有歌曲:"+ songPaths2.length);
					for (String path : songPaths2) {
						if (path == null || path.equals("")) {
							continue;
						}
						BackgroundServiceManager.cancelDownload(path);
					}
				}
				// decrementPendingCount and the downloading-status reset run after both path loops. An
				// exception in the loops skips them.
				BackgroundServiceManager.decrementPendingCount();

				// Resets the downloading status of playlist songs through PlaylistSongStore.
				PlaylistSongStore.resetDownloadingStatus(KugouApplication.getAppContext());
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 查找其他列表同步到当前列表
	 * @param playListId
	 */
	public static ArrayList getSongsFromOtherPlaylists(long playListId){
		// Collects songs from every active playlist except the one with the given id. A song held
		// by two of those playlists is added twice, because no duplicates are removed.
		ArrayList result = new ArrayList();
		// getActivePlaylists applies the status-1 and account-or-type-1 filter, so only those
		// playlists contribute songs.
		ArrayList activePlayListList = getActivePlaylists();
		for(int i = 0 ; i < activePlayListList.size(); i++){
			int id = ((SongInfo)activePlayListList.get(i)).getBitrateType();
			// The row key from getBitrateType() is compared with the long argument, so the current
			// playlist is skipped by its _id.
			if(playListId != id){
				ArrayList songList = PlaylistSongStore.getDownloadablePlaylistSongs(id, "未知来源");
				result.addAll(songList);
			}
			
		}
		return result;
	}
	
	public static boolean isSyncNetworkAllowed() {		
		boolean flag = true;
		// The stored setting and the current network type string together decide the result.
		int netType = AppSettings.getInstance().getOfflinePlayNetType();
		String netWorkState = CommonUtils.getNetworkType(KugouApplication.getAppContext());
		// Setting 0 allows only wifi. Any other setting allows a known network type, but only when
		// PlayerBridge.isNetworkAllowed() is true; otherwise syncing is refused.
		if(netType == 0)
		{
			if (!"wifi".equals(netWorkState)) {
				flag = false;
			}
		}
		else if(PlayerBridge.isNetworkAllowed())// 3g,4g
		{
			// Example: with a non-zero setting and PlayerBridge.isNetworkAllowed() true, the state
			// "unknown" refuses syncing, while "wifi" or any other known string allows it.
			if ("unknown".equals(netWorkState)) {
				flag = false;
			}
		}else
		{
			flag = false;
		}
		// Logs the network state, the setting and the result on every call, whichever branch was
		// taken.
		LogUtil.logInfo("当前用户网络为:"+netWorkState + ",设置离线的网络为"+ netType + ",flag：" + flag);
		return flag;
	}

	public static void uploadSongsToPlaylist(boolean active, int sourceId, KGSong[] sourceList) {
		// When active is false, nothing is looked up and nothing is saved.
		if (!active) return;
		
		// Saving goes ahead only when sourceId names a playlist row with status 1. Unlike
		// uploadSongs, this path does not call isSyncNetworkAllowed().
		SongInfo playList = getActivePlaylistById(sourceId);
		if (playList == null) return;
			
		BackgroundServiceManager.saveSongsToFavorites(sourceList);
	
	}	
	
	/**
	 * 另存为列表
	 */
	public static long insertPlaylistRecord(SongInfo playlist) {
		// Stays -1 when playlist is null or when the insert returns no Uri.
		long id = -1;
		if(playlist!=null){
			ContentValues cv = new ContentValues();
			// Unlike insertPlaylist, this method writes list_id and version, and it always writes
			// create_type 2 and the current account, whatever the type value.
			cv.put("list_id", playlist.getDuration());
			cv.put("weight", playlist.getSize());

			String name = playlist.getSongName();
			cv.put("name", TextUtils.isEmpty(name) ? "未命名" : name);
			
			cv.put("list_type", playlist.getLevel());
			cv.put("version", playlist.getRank());
			cv.put("type", playlist.getHeight());
			cv.put("create_type", 2);
			cv.put("userAccount", PlayerBridge.getAccount());
			cv.put("list_create_source", playlist.getImageMode());
			cv.put("list_album_id", playlist.getPageIndex());
			Context context=KugouApplication.getAppContext();
			Uri row = context.getContentResolver().insert(PlaylistContract.CONTENT_URI, cv);
			if (row != null) {
				// The new key is parsed from the returned Uri and written back into the SongInfo,
				// so the caller's object can be used as an existing row afterwards.
				id = ContentUris.parseId(row);
				playlist.setBitrateType((int) id);
			}
		}
		return id;
	}
	/**
	 * 修改列表
	 */
	public static int updatePlaylist(SongInfo playlist) {
		// Stays -1 when playlist is null. Otherwise it holds the number of rows updated, which is
		// 0 when no row has that key.
		int line = -1;
		if(playlist!=null){
			ContentValues cv = new ContentValues();
			Context context=KugouApplication.getAppContext();
			// list_id is written only when it is positive, so a zero or negative value leaves the
			// stored list_id as it was.
			if(playlist.getDuration()>0)
			    cv.put("list_id", playlist.getDuration());
			cv.put("weight", playlist.getSize());

			String name = playlist.getSongName();
			// A null name or one made only of spaces becomes "未命名". Example: "  " is stored as
			// "未命名".
			cv.put("name", name == null || "".equals(name.trim())? "未命名" : name);
			cv.put("version", playlist.getRank());
			// type 2 is kept, and any other value is stored as 1. Example: 3 becomes 1.
			cv.put("type", playlist.getHeight()==2?2:1);
			
			cv.put("create_type", 2);
			
			cv.put("list_ico", playlist.buildImageUrl(-1));
			cv.put("list_tags", playlist.getTag());
			cv.put("list_intro", playlist.getAuthor());
			
			cv.put("list_create_time", playlist.getTimestamp());
			// As with list_id, list_create_version is updated only when the new value is above 0.
			if(playlist.getSortOrder()>0)
			    cv.put("list_create_version", playlist.getSortOrder());
			cv.put("list_create_listid", playlist.getType());
			cv.put("list_create_userid", playlist.getPlayCount());
			cv.put("list_create_username", playlist.getCoverUrl());
			cv.put("list_create_source", playlist.getImageMode());
			cv.put("list_fav_version", playlist.getSourceId());
			// list_album_id is written only when imageMode is 2 and pageIndex is positive. In
			// every other case the stored album id is left unchanged.
			if(playlist.getImageMode() == 2 && playlist.getPageIndex() > 0)
				cv.put("list_album_id", playlist.getPageIndex());
			// Targets one row by appending its key to the content Uri, so no selection is passed.
			line = context.getContentResolver().update(ContentUris.withAppendedId(PlaylistContract.CONTENT_URI, playlist.getBitrateType()), cv,null, null);
		}
		return line;
	}
	/**
	 * 修改列表
	 */
	public static int updatePlaylistRow(SongInfo playlist) {
		// Stays -1 when playlist is null. Otherwise it holds the number of rows updated.
		int line = -1;
		Context context=KugouApplication.getAppContext();
		if(playlist!=null){
			ContentValues cv = new ContentValues();
			// Unlike updatePlaylist, this method writes list_id and list_type unconditionally and
			// leaves the icon, tags, intro and creator columns untouched.
			cv.put("list_id", playlist.getDuration());
			cv.put("weight", playlist.getSize());

			String name = playlist.getSongName();
			cv.put("name", name == null || "".equals(name.trim())? "未命名" : name);
			
			cv.put("version", playlist.getRank());
			cv.put("type", playlist.getHeight()==2?2:1);
			cv.put("create_type", 2);
			cv.put("list_type", playlist.getLevel());
			// The key is concatenated into the selection instead of being appended to the Uri as
			// updatePlaylist does; both forms select the same row.
			String where = BaseColumns._ID+"="+playlist.getBitrateType();
			line = context.getContentResolver().update(PlaylistContract.CONTENT_URI, cv,where, null);
		}
		return line;
	}
	
	/**
	 * 根据id修改列表名称
	 */
    public static void updatePlaylistName(int id,String name){
		// Ids of 0 or below are ignored. The name is stored as given, without the "未命名" fallback
		// the other writers use.
		if(id>0){
			ContentValues values=new ContentValues();
			values.put("name", name);
			// Sets create_type to 2 on each rename, like the other update paths in this class.
			values.put("create_type", 2);
			Context context=KugouApplication.getAppContext();
			context.getContentResolver().update(ContentUris.withAppendedId(PlaylistContract.CONTENT_URI, id), values, null, null);
		}
    }
	
	
	/**
	 * 根据listid获取主键ID
	 * @param id
	 */
    public static int getIdByListId(int id){
		// Stays -1 when no row matches or when the query throws.
		int result = -1;
		StringBuilder builder = new StringBuilder();
		// id is concatenated as an int, and the account is bound to the placeholder.
		builder.append("list_id").append("=").append(id);
		builder.append(" AND ").append("userAccount").append(" =? ");
		Cursor cursor = null;
		try{
			Context context=KugouApplication.getAppContext();
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI, new String[] {
					BaseColumns._ID }, builder.toString(),
	                 new String[] {PlayerBridge.getAccount()}, null);
			// If several rows of the account share the list_id, only the first one returned is
			// used.
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return result;
    }
	
	/**
	 * 根据name获取主键ID
	 * @param name
	 */
    public static int getIdByName(String name){
		// Stays -1 when no row matches or when the query throws.
		int result = -1;
		StringBuilder builder = new StringBuilder();
		builder.append("name").append(" =? ");
		builder.append(" AND ").append("userAccount").append(" =? ");
		Cursor cursor = null;
		try{
			Context context=KugouApplication.getAppContext();
			cursor = context.getContentResolver().query(PlaylistContract.CONTENT_URI, new String[] {
					BaseColumns._ID }, builder.toString(),
	                 new String[] {name,PlayerBridge.getAccount()}, null);
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return result;
    }
	
	/**
	 * 根据列表ID，歌曲ID，查找fileid
	 * @param songId
	 * @param playlistId
	 */
	public static int getFileId(long songId,int playlistId){
		// Stays -1 when the playlist has no song row with this song id, or when the query fails.
		int fileid=-1;
		String[] PROJECTS = new String[]{
			BaseColumns._ID,
			"fileid"
        };  
		Cursor cursor = null;
		StringBuilder builder = new StringBuilder();
		// Both ids are concatenated into the SQL, and the query goes to the playlist-song table
		// rather than the playlist table.
		builder.append("playlistid").append("=").append(playlistId);
		builder.append(" AND ").append("songid").append("=").append(songId);
		try{
			Context context=KugouApplication.getAppContext();
			cursor = context.getContentResolver().query(PlaylistSongContract.CONTENT_URI, PROJECTS, builder.toString(), null, null);
			if (cursor != null&&cursor.moveToNext()) {
				fileid=cursor.getInt(cursor.getColumnIndexOrThrow("fileid"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return fileid;
	}
	
	
	
	
    /**
     * Writes only the version column of the row with this key and returns the number of rows
     * changed.
     */
    public static int updateVersion(int id,int version){
    	ContentValues cv = new ContentValues(1);
    	cv.put("version", version);
    	Context ctx=KugouApplication.getAppContext();
    	Uri uri=ContentUris.withAppendedId(PlaylistContract.CONTENT_URI, id);
		return ctx.getContentResolver().update(uri, cv,null,null);
    }
    
    /**
     * Writes list_create_version and list_fav_version together on the row with this key.
     */
    public static int updateVersions(int id,int listVersion,int favVersion){
    	ContentValues cv = new ContentValues();
    	cv.put("list_create_version", listVersion);
    	cv.put("list_fav_version", favVersion);
    	Context ctx=KugouApplication.getAppContext();
    	Uri uri=ContentUris.withAppendedId(PlaylistContract.CONTENT_URI, id);
		return ctx.getContentResolver().update(uri, cv,null,null);
    }

	/**
	 * 生成不重名的新列表名称；查询失败时返回默认名称，游标为空时返回null
	 */
	public static String getDefaultPlaylistName(int type) {
		Cursor cursor=null;
		String selection=null;
		String name = null;
		String t = null;
		// Holds the row type to count: 1 for type 1, and 2 for any other argument.
		int tmp = 1;
		if(type ==1)//type=1本地                                                        
		{
			t = KugouApplication.getAppContext().getString(R.string.new_playlist_name_template);
		}
		else//type=2非本地
		{
			t = KugouApplication.getAppContext().getString(R.string.new_cloud_playlist_name_template);
			tmp = 2;
		}
		String[] PROJECTS = new String[]{
				"name"
        };  
		try {
			
			// Counts only rows with a non-empty name, the chosen type and create_type 2. An
			// account filter is added below only when PlayerBridge.getListSize() is not 0.
			selection ="name" + " != '' and "+"type"+" = "+tmp+" and " + "create_type" + "="+2;
			String[] selectionArgs= null;
			if (PlayerBridge.getListSize() != 0) {
				selection += " and " + "userAccount" + " =? ";
				selectionArgs = new String[] {PlayerBridge.getAccount()};
			}

			Context ctx=KugouApplication.getAppContext();
			cursor = ctx.getContentResolver().query(PlaylistContract.CONTENT_URI, PROJECTS, selection, selectionArgs, "name");
			if (cursor != null) {
				int count = cursor.getCount();
				// For type 2 with more than one row, one row is subtracted from the count. With
				// exactly one row, nothing is subtracted.
				if(tmp == 2 && count > 1){
					count -= 1;//去掉默认收藏
				}
				// Example: 2 type-1 rows give index 3, and the first candidate is the template
				// formatted with 3.
				int index = count + 1;
				name = String.format(t, index);
				ArrayList<String> playListName = new ArrayList<String>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					playListName.add(cursor.getString(0));	
	                cursor.moveToNext();  
	            }  
				// If the candidate is taken, the first pass formats the same index again and then
				// increments it. Example: with 3 taken, the passes yield 3 and then 4, and the
				// name formatted with 4 is returned when it is free.
				while (playListName.contains(name)) {
					name = String.format(t, index);
					index ++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception replaces the name with this fixed fallback instead of a formatted one.
			name = "歌曲列表 " + 1;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return name;
	}
	

	/**
	 * 根据列表listid更新图标
	 */
	public static int updateListIcoByListId(long listid, String ico) {
		StringBuilder builder = new StringBuilder();
		// Matches on list_id and the current account, so every row of that account with this
		// list_id gets the new icon.
		builder.append("list_id").append(" =? ").append(" AND ").append("userAccount").append(" =? ");
		String[] selectionArgs = new String[] {String.valueOf(listid),PlayerBridge.getAccount()};	
		ContentValues cv = new ContentValues(1);
		cv.put("list_ico", ico);
		Context context=KugouApplication.getAppContext();
		// Returns the number of rows updated, which is 0 when no row of the current account has
		// this list_id.
		return context.getContentResolver().update(PlaylistContract.CONTENT_URI, cv, builder.toString(), selectionArgs);
	}
	/**
	 * 根据播放列表主键更新图标
	 */
	public static int updateListIcoById(long id, String ico) {
		StringBuilder builder = new StringBuilder();
		// Matches on the row key alone, with no account condition, so at most one row changes.
		builder.append("_id").append(" =? ");
		String[] selectionArgs = new String[] {String.valueOf(id)};	
		ContentValues cv = new ContentValues(1);
		cv.put("list_ico",ico);
		Context context=KugouApplication.getAppContext();
		return context.getContentResolver().update(PlaylistContract.CONTENT_URI, cv, builder.toString(), selectionArgs);
	}
}
