/*
 * Reads and writes the song table through the content resolver at SongContract.CONTENT_URI, and
 * sends grouped or aggregate SQL through KugouMediaProvider.rawQuery. Rows become KGSong objects
 * through several mappers: cursorToSong reads only the row the caller has already positioned,
 * while the array and list mappers walk the whole cursor and close it. Local songs are type 0 rows
 * whose is_delete is 0 or NULL; saveSong, insertSong and saveSongsToLibrary add type 1 rows.
 * Several lookups check the file on disk, and when it is missing they call deleteSongRelations,
 * which detaches the row from playlists and turns it into a type 1 row. The sorted_index column is
 * kept in list order: new local rows get the current minimum minus one, and the sorted queries
 * write it back as 0..n-1.
 */
package com.zaltatro.framework.database;

import com.zaltatro.framework.common.utils.Md5Calculator;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.cache.HashPathCache;
import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.entity.SortableItem;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.mymusic.localmusic.ArtistListFragment;
import com.zaltatro.framework.common.utils.ChineseTextUtil;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.SongTitleParser;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.util.BatchOperations;
import com.zaltatro.framework.database.util.MediaQuery;
import com.zaltatro.framework.scan.MimeTypeResolver;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.labels.NavigationLabels;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 本地歌曲的数据库访问类
 */
public class LocalSongStore {

	/**
	 * Columns read by the full mappers. Most reads go through getColumnIndexOrThrow, so a column
	 * dropped from this array makes mapping throw; the callers catch that and return null or an
	 * empty result. add_date is not selected here, but it can still be used in ORDER BY.
	 */
	private static final String[] SONG_PROJECTION = new String[] { 
		"_id", 
		"sid",
		"type", 
		"trackName", 
		"albumName", 
		"artistName", 
		"size",
		"duration", 
		"hashValue", 
		"filePath", 
		"parentPath", 
		"error",
		"netType", 
		"playCount", 
		"display_name", 
		"bitrate", 
		"extName", 
		"m4aUrl", 
		"mvHashvalue", 
		"mvtrack", 
		"mvtype", 
		"mv_match_time", 
		"mime_type", 
		"is_delete", 
		"m4a_size",
		"m4a_hash", 
		"hash_320", 
		"size_320", 
		"sorted_index", 
		"file_pinyin_name", 
		"file_pinyin_name_simple", 
		"file_digit_name",
		"file_digit_name_simple", 
		"quality", 
		"sq_hash", 
		"sq_size" };
	
	/**
	 * 根据歌曲的hash和后缀更新该歌曲的filepath
	 * 
	 * @param filePath 本地歌曲的路径
	 * @param hash 歌曲的hash
	 * @param ext 歌曲的后缀
	 */
	public static void updateFilePath(String filePath, String hash, String ext) {
		// Updates every row with this hash and extension, of any type, with plain equality and
		// without the COLLATE NOCASE that the lookup methods use.
		ContentValues values = new ContentValues();
		values.put("filePath", filePath);
		KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values, "hashValue =? AND extName =? ", new String[] { hash, ext });
	}
	
	/**
	 * Light projection used by getLocalSongsFrom, whose results go to cursorToSongListSimple.
	 */
	private static final String[] HASH_PROJECTION = new String[] { 
		"_id", "hashValue", "extName" };
	/**
	 * One shared instance that the list mappers and finders return on failure or empty input, so
	 * every caller receiving it holds the same object.
	 */
	public static ArrayList EMPTY_SONG_LIST = new ArrayList(0);
	/**
	 * Shared empty result returned by findSongGroups when the grouping query fails or yields no
	 * cursor.
	 */
	public static final ArrayList EMPTY_GROUP_LIST = new ArrayList(0);

	/**
	 * Local, non-deleted songs ordered by display_name and mapped with the local-music label. A
	 * NULL is_delete counts as not deleted, so rows written before the flag existed are still
	 * listed.
	 */
	public static KGSong[] getAllSongs() {
		StringBuilder where = new StringBuilder();
		where.append("type");//本地歌曲
		where.append("=");
		where.append(0);
		
		where.append(" AND ");
		where.append("(");
		where.append("is_delete");
		where.append("=");
		where.append("0");
		where.append(" OR ");
		where.append("is_delete");
		where.append(" IS ");
		where.append(" NULL ");
		where.append(")");
		Cursor c = KugouApplication.getAppContext().getContentResolver().query(SongContract.CONTENT_URI, SONG_PROJECTION, where.toString(), null, "display_name");
		return cursorToSongArray(c, NavigationLabels.localMusicLabel);
	}

	/**
	 * Fills an array sized from getCount in cursor order and closes the cursor in finally. A null
	 * cursor, or any exception such as a missing column, yields CommonConstants.EMPTY_SONGS in
	 * place of a partly filled array.
	 */
	private static KGSong[] cursorToSongArray(Cursor cursor, String from) {
		try {
			if (cursor != null) {
				int size = cursor.getCount();
				KGSong[] songs = new KGSong[size];
				cursor.moveToFirst();
				KGSong song;
				// The index and the cursor move together, so the loop fills exactly getCount slots
				// and stops at isAfterLast.
				for (int i = 0; !cursor.isAfterLast(); ++i) {
					song = new KGSong(from);
					song.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
					song.setSid(cursor.getInt(cursor.getColumnIndexOrThrow("sid")));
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
					song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
					
					song.setMvHashValue(cursor.getString(cursor.getColumnIndexOrThrow("mvHashvalue")));
					// hasMv depends only on mvHashvalue being non-null; an empty string still
					// counts as having an MV.
					song.setHasMv(song.getMvHashValue() == null ? false : true);
					song.setMvTrack(cursor.getInt(cursor.getColumnIndexOrThrow("mvtrack")));

					// extName is read with getColumnIndex rather than the throwing variant, unlike
					// the fields around it.
					song.setExtName(cursor.getString(cursor.getColumnIndex("extName")));
					song.setBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("bitrate")));
					
					song.setPinyinName(cursor.getString(cursor.getColumnIndexOrThrow("file_pinyin_name")));
					song.setPinyinNameSimple(cursor.getString(cursor.getColumnIndexOrThrow("file_pinyin_name_simple")));
					song.setDigitName(cursor.getString(cursor.getColumnIndexOrThrow("file_digit_name")));
					song.setDigitNameSimple(cursor.getString(cursor.getColumnIndexOrThrow("file_digit_name_simple")));
					
					// m4a_size is optional: it is read only when the cursor has the column, and
					// the stored long is narrowed to int.
					int index = cursor.getColumnIndex("m4a_size");
					if(index != -1){
						long size1 = cursor.getLong(index);
						song.setM4aSize((int)size1);
					}
					song.setM4aHash(cursor.getString(cursor.getColumnIndexOrThrow("m4a_hash")));
					song.setHash320(cursor.getString(cursor.getColumnIndexOrThrow("hash_320")));
					song.setSize320(cursor.getInt(cursor.getColumnIndexOrThrow("size_320")));
					
					song.setQuality(cursor.getInt(cursor.getColumnIndexOrThrow("quality")));
					
					song.setSqHash(cursor.getString(cursor.getColumnIndexOrThrow("sq_hash")));
					song.setSqSize(cursor.getInt(cursor.getColumnIndexOrThrow("sq_size")));
					
					songs[i] = song;
					cursor.moveToNext();
				}
				return songs;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when the cursor is null or mapping threw.
		return CommonConstants.EMPTY_SONGS;
	}

	/**
	 * Sorts the given list in place with SongNameComparator; no database access.
	 */
	public static void sortSongs(ArrayList songs) {
		Collections.sort(songs, new SongNameComparator());
	}

	/**
	 * Sort codes: 0 is newest add_date first, 1 is display name with localized collation, 2 is
	 * highest playCount first, and any other value uses sorted_index. Code 1 maps the rows and
	 * rotates them so that the first name starting with a CJK ideograph comes first, then stores
	 * that order in sorted_index. The other codes go through cursorToSortedSongs, which also
	 * rewrites sorted_index to match the returned order.
	 */
	private static ArrayList querySongsSorted(int sort) {
		StringBuilder where = new StringBuilder();
		where.append("type");//本地歌曲
		where.append("=");
		where.append(0);
		
		where.append(" AND ");
		where.append("(");
		where.append("is_delete");
		where.append("=");
		where.append("0");
		where.append(" OR ");
		where.append("is_delete");
		where.append(" IS ");
		where.append(" NULL ");
		where.append(")");
		
		String sortstr = "sorted_index";
		// Unknown codes keep the default sorted_index order set just above.
		switch (sort) {
		case 0:
			sortstr = "add_date DESC";
			break;
		case 1:
			sortstr = "display_name COLLATE LOCALIZED ASC";
			break;
		case 2:
			sortstr = "playCount DESC";
			break;
		default:
			break;
		}
		Cursor c = KugouApplication.getAppContext().getContentResolver()
				.query(SongContract.CONTENT_URI, SONG_PROJECTION,
						where.toString(), null, sortstr);
		ArrayList list;
		// Example for code 1: collated order [Abc, Blue, 张三, 李四] becomes [张三, 李四, Abc, Blue]. Only
		// the split point moves; each half keeps its database order.
		if (sort == 1) {
			ArrayList songs = cursorToSongList(c, -1, NavigationLabels.localMusicLabel);
			list = new ArrayList(0);
			int i;
			// Looks for the first song whose display name is non-empty and starts with a character
			// in U+4E00..U+9FA5. It copies the tail and then the head, and stops at the first hit.
			for (i = 0; i < songs.size(); ++i) {
				if (!TextUtils.isEmpty(((KGSong) songs.get(i)).getDisplayName())
						&& ((KGSong) songs.get(i)).getDisplayName()
						.substring(0, 1).matches("[\\u4E00-\\u9FA5]")) {//首字是中文
					list.addAll(songs.subList(i, songs.size()));
					list.addAll(songs.subList(0, i));
					break;
				}
			}
			// No CJK-leading name was found, including the empty case where size is 0 and i is 0.
			// The list is then kept as queried.
			if (i == songs.size()) {
				list.addAll(songs);
			}
			// Writes positions 0..n-1 back so that later sorted_index ordering matches what was
			// just shown.
			resetSortIndex(list);
			return list;
		} else {
			// Codes 0, 2 and the default also renumber sorted_index, through cursorToSortedSongs,
			// to follow the returned order.
			list = cursorToSortedSongs(c);
		}
		return list;
	}

	/**
	 * 获得按添加时间排序的歌曲，最近添加的在最前面
	 * 
	 * @return 歌曲列表
	 */
	public static ArrayList getSongsSortedByDate() {
		// Uses sort code 0, so after this call sorted_index follows add_date from newest to
		// oldest.
		return querySongsSorted(0);
	}

	/**
	 * Counts the same local, non-deleted set that getAllSongs lists, using a count(*) query in
	 * place of mapping rows.
	 */
	public static int countSongs() {
		StringBuilder where = new StringBuilder();
		where.append("type");//本地歌曲
		where.append("=");
		where.append(0);
		
		where.append(" AND ");
		where.append("(");
		where.append("is_delete");
		where.append("=");
		where.append("0");
		where.append(" OR ");
		where.append("is_delete");
		where.append(" IS ");
		where.append(" NULL");
		where.append(")");
		return countRows(SongContract.CONTENT_URI, where.toString(), null);
	}

	/**
	 * Reads the single count(*) cell. A null cursor leaves the result at 0.
	 */
	private static int countRows(Uri contentUri, String selectStatement,
			String[] selectParams) {
		int result = 0;
		// An aggregate without GROUP BY returns exactly one row, so moveToFirst then getInt(0)
		// reads the count.
		String[] columnsToQuery = { "count(*)" };
		Cursor dbResult = MediaQuery.query(KugouApplication.getAppContext(),
				contentUri, columnsToQuery, selectStatement, selectParams, null);
		if (dbResult != null) {
			dbResult.moveToFirst();
			result = dbResult.getInt(0);
			dbResult.close();
		}
		return result;
	}

	/**
	 * 根据歌曲的hash值判断歌曲是否在本地
	 * 
	 * @return true 表示已经下载，false表示未下载 */
	public static boolean existsByHash(String hash, String ext){
		// True when any local row matches the hash and extension, both compared
		// case-insensitively. Unlike existsWithQuality, this does not check that the file exists.
		// An empty or null hash returns false before any query.
		if (TextUtils.isEmpty(hash))
			return false;

		StringBuilder sb = new StringBuilder();
		sb.append("hashValue");
		sb.append(" = ");
		sb.append("?");
		sb.append(" COLLATE NOCASE ");
		sb.append(" AND ");
		sb.append("extName");
		sb.append(" = ");
		sb.append("?");
		sb.append(" COLLATE NOCASE");
		sb.append(" AND ");
		sb.append("type");
		sb.append(" = ");
		// type is compared with the quoted text '0' under NOCASE, not with a bare number as the
		// sibling methods do.
		sb.append("'0'");
		sb.append(" COLLATE NOCASE");
		Cursor cursor = null;
		try {
			// String.valueOf turns a null ext into the text "null", which is then compared as that
			// literal. If the query returns null, getCount throws, the catch block runs and the
			// method returns false.
			cursor = MediaQuery.query(KugouApplication.getAppContext(), SongContract.CONTENT_URI, SONG_PROJECTION, sb.toString(), new String[] { hash, String.valueOf(ext) }, "type asc");
			int count = cursor.getCount();
			if (count > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}

	/**
	 * 判断在本地是否已有hash值的品质
	 * 
	 * @return true 表示已经下载，false表示未下载 */
	public static boolean existsWithQuality(String hash, String ext,int quality){
		// Matches hash and extension case-insensitively and quality exactly, among local rows, and
		// looks only at the first row by sorted_index. When that row's file is gone from disk, the
		// method detaches the row through deleteSongRelations and returns false, so a plain check
		// can change the database.
		boolean result = false;
		if (!TextUtils.isEmpty(hash)) {
			StringBuilder sb = new StringBuilder();
			sb.append("hashValue");sb.append(" = ");sb.append("? COLLATE NOCASE ");
			sb.append(" AND ");sb.append("extName");sb.append(" = ");sb.append("? COLLATE NOCASE ");
			// The int quality is written into the SQL text itself; only hash and ext are bound
			// arguments.
			sb.append(" AND ");sb.append("quality");sb.append(" = ");sb.append(quality);
			sb.append(" AND ");sb.append("type");sb.append("=");sb.append(0);
			
			Cursor cursor = null;
			try {
				cursor = MediaQuery.query(KugouApplication.getAppContext(), SongContract.CONTENT_URI, SONG_PROJECTION, sb.toString(), new String[] { hash, String.valueOf(ext) }, "sorted_index");
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						String filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
						// Later rows with the same hash are not examined, so a missing file on the
						// first row gives false even if another copy exists.
						if(!FileUtils.fileExists(filePath)){//如果歌曲文件不在本地 则清除这首歌的列表关系
							deleteSongRelations(id);
						}else{
							result = true;
						}
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * 判断在本地是否已有hash值的品质(网络歌曲)
	 * 
	 * @return true 表示已经下载，false表示未下载 */
	public static boolean existsNetQuality(String hash, String ext,int quality){
		// Same check and side effect as existsWithQuality, but on type 1 rows with netType 2;
		// checkSongQuality uses it as the fallback after the local check.
		boolean result = false;
		if (!TextUtils.isEmpty(hash)) {
			StringBuilder sb = new StringBuilder();
			sb.append("hashValue");sb.append(" = ");sb.append("? COLLATE NOCASE ");
			sb.append(" AND ");sb.append("extName");sb.append(" = ");sb.append("? COLLATE NOCASE ");
			sb.append(" AND ");sb.append("quality");sb.append(" = ");sb.append(quality);
			sb.append(" AND ");sb.append("type");sb.append("=");sb.append(1);
			// The netType value 2 is fixed in the query, so no other netType qualifies here.
			sb.append(" AND ");sb.append("netType");sb.append("=");sb.append(2);
			
			Cursor cursor = null;
			try {
				cursor = MediaQuery.query(KugouApplication.getAppContext(),
						SongContract.CONTENT_URI, SONG_PROJECTION, sb.toString(),
						new String[] { hash, String.valueOf(ext) }, "sorted_index");
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						String filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
						if(!FileUtils.fileExists(filePath)){//如果歌曲文件不在本地 则清除这首歌的列表关系
							deleteSongRelations(id);
						}else{
							result = true;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * 根据歌曲的hash值判断歌曲是否在本地
	 * 
	 * @return 本地歌曲，如果未下载，返回null */
	public static KGSong findSongByHash(String hash, String ext) {
		// Returns the first local row by sorted_index whose hash and extension match, ignoring
		// case. It returns null when the hash is empty, nothing matches or the query fails. It
		// does not check is_delete or whether the file exists.
		KGSong song = null;
		if (!TextUtils.isEmpty(hash)) {
			StringBuilder sb = new StringBuilder();
			sb.append("hashValue");
			sb.append(" = ");
			sb.append("? COLLATE NOCASE ");
			sb.append(" AND ");
			sb.append("extName");
			sb.append(" = ");
			sb.append("? COLLATE NOCASE ");
			sb.append(" AND ");
			sb.append("type");
			sb.append("=");
			sb.append(0);
			
			Cursor cursor = null;
			try {
				cursor = MediaQuery.query(KugouApplication.getAppContext(),
						SongContract.CONTENT_URI, SONG_PROJECTION, sb.toString(),
						new String[] { hash, String.valueOf(ext) }, "sorted_index");
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// cursorToSong reads the current row only, so the cursor must be
						// positioned first and is closed here, not by the mapper.
						song = cursorToSong(cursor, NavigationLabels.localMusicLabel);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return song;
	}

	/**
	 * Maps the row the cursor is on without moving or closing it; callers position the cursor and
	 * close it in their finally blocks. Unlike the list mappers, it also reads mvtype and
	 * playCount, but it skips pinyin and digit names and never sets hasMv.
	 */
	private static KGSong cursorToSong(Cursor cursor, String from) {
		KGSong song = new KGSong(from);	
		song.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
		song.setSid(cursor.getInt(cursor.getColumnIndexOrThrow("sid")));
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
		song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));

		song.setExtName(cursor.getString(cursor.getColumnIndexOrThrow("extName"))); 

		song.setMvHashValue(cursor.getString(cursor.getColumnIndexOrThrow("mvHashvalue")));
		song.setMvTrack(cursor.getInt(cursor.getColumnIndexOrThrow("mvtrack")));
		// mvtype and playCount are filled only by this mapper, so songs from the list and array
		// mappers leave them unset.
		song.setMvType(cursor.getInt(cursor.getColumnIndexOrThrow("mvtype")));
		song.setBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("bitrate")));
		song.setPlayCount(cursor.getInt(cursor.getColumnIndexOrThrow("playCount")));
		
		int index = cursor.getColumnIndex("m4a_size");
		if(index != -1){
			long size1 = cursor.getLong(index);
			song.setM4aSize((int)size1);
		}
		song.setM4aHash(cursor.getString(cursor.getColumnIndexOrThrow("m4a_hash")));
		song.setHash320(cursor.getString(cursor.getColumnIndexOrThrow("hash_320")));
		song.setSize320(cursor.getInt(cursor.getColumnIndexOrThrow("size_320")));
		
		song.setQuality(cursor.getInt(cursor.getColumnIndexOrThrow("quality")));
		song.setSqHash(cursor.getString(cursor.getColumnIndexOrThrow("sq_hash")));
		song.setSqSize(cursor.getInt(cursor.getColumnIndexOrThrow("sq_size")));
		return song;
	}
	
	/**
	 * 根据歌曲的id判断歌曲是否在本地
	 * 
	 * @return 本地歌曲，如果未下载，返回null */
	public static KGSong findSongById(long id, String from) {
		// Looks up a single row by its content URI with no selection. Deleted-flagged and type 1
		// rows are therefore returned too. An id of 0 or less returns null without querying.
		KGSong song = null;
		if (id > 0) {
			Cursor cursor = null;
			try {
				ContentResolver resolver = KugouApplication.getAppContext().getContentResolver();
				// ContentUris.withAppendedId builds the row URI, for example .../songs/42, which
				// the provider resolves to one _id.
				cursor = resolver.query(ContentUris.withAppendedId(SongContract.CONTENT_URI, id),
						SONG_PROJECTION, null, null, "sorted_index");
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						song = cursorToSong(cursor, from);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return song;
	}
	
	/**
	 * 更新歌曲歌名和歌手信息
	 */
	public static boolean updateSongInfo(KGSong songu) {
		// Renames a song. The pinyin and digit search keys are rebuilt from the new display name
		// so that search and the letter index keep finding it. The playlist copy is updated first
		// through PlaylistSongStore.updateSongMetadata, and only the song-table row count decides
		// the return value.
		String where ="_id=  " + songu.getId();
		Uri itemUri = ContentUris.withAppendedId(
				SongContract.CONTENT_URI, songu.getId());
		ContentValues values = new ContentValues();
		values.put("display_name", songu.getDisplayName());
		values.put("trackName", songu.getTrackName());
		values.put("artistName", songu.getArtistName());
		// Index 0 feeds file_pinyin_name and index 1 feeds file_pinyin_name_simple. The digit keys
		// are then derived from those two strings, not from the raw name.
		String pingyinName[] = ChineseTextUtil.toPinyinParts(songu.getDisplayName());
		values.put("file_pinyin_name", pingyinName[0]);
		values.put("file_pinyin_name_simple", pingyinName[1]);
		String digitAllname = ChineseTextUtil.toDigitKeys(pingyinName[0].toCharArray());
		String digitSimplename = ChineseTextUtil.toDigitKeys(pingyinName[1].toCharArray());
		values.put("file_digit_name", digitAllname);
		values.put("file_digit_name_simple", digitSimplename);
		// The playlist row count goes only to the debug log.
		int row1=PlaylistSongStore.updateSongMetadata(songu);
		int rows = KugouApplication.getAppContext().getContentResolver().update(itemUri, values, where, null);
		LogUtil.logDebug("songdb","row1="+row1+",row2="+rows);
		// True only when the song-table row was changed; a playlist-only change still returns
		// false.
		return rows > 0;
	}
	
	/**
	 * 根据歌曲路径判断歌曲是否在本地
	 * 
	 * @return 本地歌曲，如果未下载，返回null
	 */
	public static KGSong findSongByPath(String path) {
		// Exact, case-sensitive path match among local rows; deleted-flagged rows are included.
		// Returns the first row by sorted_index, or null.
		KGSong song = null;
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		sb.append("type");
		sb.append("=");
		sb.append(0);
		
		sb.append(" AND ");
		sb.append("filePath");
		sb.append("=?");
		try {
			cursor = KugouApplication.getAppContext().getContentResolver()
					.query(SongContract.CONTENT_URI, SONG_PROJECTION,
							sb.toString(), new String[] { path },
							"sorted_index");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					song = cursorToSong(cursor, NavigationLabels.localMusicLabel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return song;
	}
	
	/**
	 * 根据歌曲路径真实删除歌曲
	 * 
	 * @return 删除歌曲行数
	 */
	public static int deleteByPath(String path) {
		// Physically removes every row with this exact path, of any type and delete state, and
		// returns the number removed.
		return KugouApplication.getAppContext().getContentResolver().delete(SongContract.CONTENT_URI, "filePath =?", new String[] { path });
	}
	
	/**
	 * 根据歌曲的hash值和扩展名查找歌曲
	 */
	public static KGSong findSongByHashAndExt(String hash,String ext) {
		// Needs both hash and extension to be non-empty, otherwise it returns null. No type filter
		// applies, and rows are ordered by type, so a local type 0 row is returned ahead of a type
		// 1 row with the same hash.
		KGSong song = null;
		Cursor cursor = null;
		if(TextUtils.isEmpty(hash))
			return song;
		
		if(TextUtils.isEmpty(ext))
			return song;
		StringBuilder sb = new StringBuilder();
		
		sb.append("hashValue = ? COLLATE NOCASE ");
		sb.append(" AND ");
		sb.append("extName = ? COLLATE NOCASE ");
		try {
			cursor = MediaQuery.query(KugouApplication.getAppContext(),
					SongContract.CONTENT_URI, SONG_PROJECTION, sb.toString(),
					new String[] { TextUtils.isEmpty(hash) ? "" : hash, TextUtils.isEmpty(ext) ? "" : ext }, "type");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// The KGSong source label is fixed here rather than taken from the caller.
					song = cursorToSong(cursor, "未知来源");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return song;
	}
	
	
	/**
	 * The caller's where text is passed to the resolver as raw SQL without bound arguments. The
	 * first row by sorted_index is mapped with the given source label.
	 */
	public static KGSong findSongByWhere(String where, String source) {
		KGSong song = null;
		Cursor cursor = null;
		try {
			cursor = KugouApplication.getAppContext().getContentResolver()
					.query(SongContract.CONTENT_URI, SONG_PROJECTION, where,
							null, "sorted_index");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					song = cursorToSong(cursor, source);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return song;
	}


	/**
	 * 根据歌曲id真实删除歌曲
	 * 
	 * @return 删除歌曲行数
	 */
	public static int deleteSongById(long id) {
		// Removes a song for good. It looks up the row by id, deletes the file on disk, removes
		// the download record for that path, detaches playlist links through deleteSongRelations
		// and deletes rows by the old path. The old path comes from the KGSong read before any
		// change. The result is 1 whenever the row was found, whatever each step achieved, and 0
		// when it was not found.
		int row = 0;
		KGSong songu = LocalSongStore.findSongById(id, "未知来源");
		if (songu != null) {
			String filePath = songu.getFilePath();
			// The file is removed before any database change, so a failure later in the method
			// leaves rows that point at a file already gone.
			FileUtils.deleteRecursive(filePath);
			DownloadFileDao.deleteFileByPath(filePath);
			// 删除歌曲与列表的关系表
			deleteSongRelations(id);
			deleteByPath(songu.getFilePath());
			row = 1;
		}
		return row;
	}

	/**
	 * Returns _id, type and the two pinyin names of the first row by sorted_index with this hash
	 * and extension, of any type. Returns null for an empty hash or when nothing matches.
	 * buildSongValues uses it for songs that are not cache songs.
	 */
	public static ContentValues getSongValuesByHash(String hashToQuery, String extName) {
		ContentValues value = null;
		Cursor cursor = null;
		if (TextUtils.isEmpty(hashToQuery))
			return value;

		StringBuilder sb = new StringBuilder();
		sb.append("hashValue");
		sb.append(" = ");
		sb.append("?");
		sb.append(" COLLATE NOCASE ");
		sb.append(" AND ");
		sb.append("extName");
		sb.append(" = ");
		sb.append("? COLLATE NOCASE");
		try {
			cursor = MediaQuery.query(KugouApplication.getAppContext(),
					SongContract.CONTENT_URI, new String[] { "_id",
							"type", "file_pinyin_name", "file_pinyin_name_simple" },
					sb.toString(), new String[] { hashToQuery, String.valueOf(extName) },
					"sorted_index");
			// The ContentValues is created only when a row exists, so null tells the caller that
			// nothing matched.
			if (cursor != null && cursor.moveToFirst()) {
				value = new ContentValues();
				value.put("_id", cursor.getLong(cursor
						.getColumnIndexOrThrow("_id")));

				value.put("type", cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));

				value.put("file_pinyin_name", cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name")));

				value.put("file_pinyin_name_simple", cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name_simple")));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return value;
	}
	
	/**
	 * Builds the values a caller needs to reference a song in the table. If a row with this hash
	 * and extension exists, only its id, type and pinyin names are returned. If
	 * BackgroundServiceManager reports a positive cached size, that number is stored as _id
	 * together with freshly computed name keys. Otherwise a full type 1 insert set is built.
	 * Returns null only for a null song.
	 */
	public static ContentValues buildSongValues(final KGSong kGSong) {
		ContentValues value = null;
		if (kGSong != null) {
			// 判断这首歌是否是在本地已经存在二缓
			String hash = kGSong.getHashValue();
			String filetag = kGSong.getExtName();
			// The sign of this result picks the branch. Negative means a database lookup, positive
			// means use the number itself, and zero skips both branches and falls through to the
			// full insert set.
			long size = BackgroundServiceManager.queryCachedSize(hash, filetag, kGSong.getQuality());
			// Cache songs look up rows ordered by type, so a local row comes first; other songs
			// look up rows ordered by sorted_index.
			if (size < 0) {
				if (kGSong.isCacheSong()) {// 二缓歌曲
					value = getSongValuesByHashType(hash, filetag);
				} else {
					value = getSongValuesByHash(hash, filetag);
				}

			} else if (size > 0) {// 说明音频文件已经存在二缓准备过程中
				// type is 0 when any local row has this hash and extension, otherwise 1, as
				// reported by existsByHash.
				boolean isLocal = existsByHash(hash, filetag);
				value = new ContentValues();
				value.put("_id", size);
				value.put("type", isLocal ? 0 : 1);
				String pingyinName[] = ChineseTextUtil.toPinyinParts(kGSong.getDisplayName());
				value.put("file_pinyin_name", pingyinName[0]);
				value.put("file_pinyin_name_simple", pingyinName[1]);
				String digitAllname = ChineseTextUtil.toDigitKeys(pingyinName[0].toCharArray());
				String digitSimplename = ChineseTextUtil.toDigitKeys(pingyinName[1].toCharArray());
				value.put("file_digit_name", digitAllname);
				value.put("file_digit_name_simple", digitSimplename);
			}

			// No existing row was found. These values describe a new type 1 row, with no _id,
			// add_date or sorted_index.
			if (value == null) {
				value = new ContentValues();
				value.put("type", 1);
				value.put("hashValue", hash);
				value.put("size", kGSong.getSize());
				value.put("bitrate", kGSong.getBitrate());
				value.put("extName", filetag);
				value.put("duration", kGSong.getDuration());

				value.put("display_name", kGSong.getDisplayName());
				value.put("artistName", kGSong.getArtistName());
				value.put("trackName", kGSong.getTrackName());
				value.put("netType",kGSong.getNetType());

				value.put("mvHashvalue", kGSong.getMvHashValue());
				value.put("mvtrack", kGSong.getMvTrack());
				value.put("mvtype", kGSong.getMvType());

				value.put("error", 0);
				value.put("playCount", 0); // 初始播放次数

				value.put("filePath", kGSong.getFilePath());  //添加歌曲路径
				value.put("quality", kGSong.getQuality());
				
				LogUtil.logDebug("test", "M4A_SIZE="+kGSong.getM4aSize());
				
				value.put("m4a_size", kGSong.getM4aSize());
				
				String pingyinName[] = ChineseTextUtil.toPinyinParts(kGSong.getDisplayName());
				value.put("file_pinyin_name", pingyinName[0]);
				value.put("file_pinyin_name_simple", pingyinName[1]);
				String digitAllname = ChineseTextUtil.toDigitKeys(pingyinName[0].toCharArray());
				String digitSimplename = ChineseTextUtil.toDigitKeys(pingyinName[1].toCharArray());
				value.put("file_digit_name", digitAllname);
				value.put("file_digit_name_simple", digitSimplename);
				
				value.put("sq_hash", kGSong.getSqHash());
				value.put("sq_size", kGSong.getSqSize());
			}
		}
		return value;
	}

	/**
	 * Same result shape as getSongValuesByHash, but rows are ordered by type ascending, so a local
	 * type 0 row wins over a type 1 row with the same hash and extension.
	 */
	public static ContentValues getSongValuesByHashType(String hashToQuery, String extName) {
		ContentValues value = null;
		Cursor cursor = null;
		if (TextUtils.isEmpty(hashToQuery))
			return value;

		StringBuilder sb = new StringBuilder();
		sb.append("hashValue");
		sb.append(" = ");
		sb.append("?");
		sb.append(" COLLATE NOCASE ");
		sb.append(" AND ");
		sb.append("extName");
		sb.append(" = ");
		sb.append("? COLLATE NOCASE");
		try {
			cursor = MediaQuery.query(KugouApplication.getAppContext(),
					SongContract.CONTENT_URI, new String[] { "_id",
							"type", "file_pinyin_name", "file_pinyin_name_simple" },
					sb.toString(), new String[] { hashToQuery, String.valueOf(extName) },
					"type asc");
			// Only the first row is read; the method returns null when nothing matches.
			if (cursor != null && cursor.moveToFirst()) {
				value = new ContentValues();
				value.put("_id", cursor.getLong(cursor
						.getColumnIndexOrThrow("_id")));

				value.put("type", cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));

				value.put("file_pinyin_name", cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name")));

				value.put("file_pinyin_name_simple", cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name_simple")));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return value;
	}

	/**
	 * 得到相应歌曲的id
	 * 
	 * @param hashToQuery
	 * @return
	 */
	public static long getSongIdByHash(String hashToQuery,String ext) {
		// Returns the _id of the first row matching hash and extension, ignoring case and ordered
		// by type, so a local row comes before a type 1 row. Returns -1 for an empty hash, no
		// match or a failed query.
		long id = -1;
		if (!TextUtils.isEmpty(hashToQuery)) {
			Cursor cursor = null;
			StringBuilder sb = new StringBuilder();
			sb.append("hashValue");sb.append(" = ");sb.append("?");
			sb.append(" COLLATE NOCASE ");sb.append(" AND ");sb.append("extName");sb.append(" = ");sb.append("? COLLATE NOCASE");
			try {
				cursor = MediaQuery.query(KugouApplication.getAppContext(),
						SongContract.CONTENT_URI, SONG_PROJECTION,
						sb.toString(), new String[] { hashToQuery, String.valueOf(ext) },
						"type asc");
				// A null cursor or no rows leaves id at -1.
				if (cursor != null && cursor.moveToFirst()) {
					id = cursor.getLong(cursor
							.getColumnIndexOrThrow("_id"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return id;
	}

	/**
	 * 将歌曲保存到数据库
	 * 
	 * @return 歌曲id
	 */
	public static long saveSong(final KGSong kGSong) {
		// Returns the table id to use for a song and inserts a type 1 row when none can be found.
		// A null song gives -1. A type 0 song returns its own id without touching the database.
		// The song object's id field is not changed here.
		long id = -1;
		if (kGSong == null) {
			return id;
		} else if (kGSong.getType() == 0) { // 本地歌曲
			return kGSong.getId();
		} else {
			// 判断这首歌是否是在本地已经存在二缓
			String hash = kGSong.getHashValue();
			String filetag = kGSong.getExtName();
			// Negative means search existing rows by hash and extension, positive is taken
			// directly as the id, and zero falls straight through to the insert.
			long size = BackgroundServiceManager.queryCachedSize(hash, filetag, kGSong.getQuality());
			// Cache songs search ordered by type through getSongIdByHash; others search ordered by
			// sorted_index through getSongIdByHashSorted.
			if (size < 0) {
				if (kGSong.isCacheSong()) {// 二缓歌曲
					id = getSongIdByHash(hash,filetag);
				} else {
					id = getSongIdByHashSorted(hash, filetag);
				}

			} else if (size > 0) {// 说明音频文件已经存在二缓准备过程中
				// The positive value returned by queryCachedSize is used as the row id without
				// another lookup.
				id = size;
			}

			// Zero and -1 both lead to an insert, so a lookup that found nothing always ends in a
			// new row here.
			if (id <= 0) {
				ContentValues value = new ContentValues();
				value.put("type", 1);
				value.put("hashValue", hash);
				value.put("size", kGSong.getSize());
				value.put("bitrate", kGSong.getBitrate());
				value.put("extName", filetag);
				value.put("duration", kGSong.getDuration());

				value.put("display_name", kGSong.getDisplayName());

				String artName = kGSong.getArtistName();
				// An artist name parsed from the display name wins over the song's own artist
				// field. The field is used only when parsing yields an empty result.
				String newArt = SongTitleParser.getInstance(
						KugouApplication.getAppContext()).getSingerName(kGSong.getDisplayName());
				value.put("artistName",
						TextUtils.isEmpty(newArt) ? artName : newArt);

				value.put("trackName", kGSong.getTrackName());

				value.put("netType", kGSong.getNetType());

				value.put("mvHashvalue", kGSong.getMvHashValue());
				value.put("mvtrack", kGSong.getMvTrack());
				value.put("mvtype", kGSong.getMvType());

				value.put("error", 0);
				value.put("playCount", 0); // 初始播放次数

				value.put("filePath", kGSong.getFilePath());
				
				value.put("m4a_size", kGSong.getM4aSize());
				
				value.put("m4a_hash", kGSong.getM4aHash());
				value.put("hash_320", kGSong.getHash320());
				value.put("size_320", kGSong.getSize320());
				
				value.put("quality", kGSong.getQuality());
				
				value.put("sq_hash", kGSong.getSqHash());
				value.put("sq_size", kGSong.getSqSize());
				
				// A null insert result gives -1; otherwise the new _id is parsed from the returned
				// row URI.
				Uri result = KugouApplication.getAppContext().getContentResolver().insert(SongContract.CONTENT_URI, value);
				if (result != null) {
					id = ContentUris.parseId(result);
				} else {
					id = -1;
				}
			}
			return id;
		}
	}

	/**
	 * Detaches a song whose file is gone. The same reset values are applied to its playlist rows
	 * (songid = id) and then to its song row (_id = id). The song row becomes type 1 with an empty
	 * path and no album, artist or sid links, and it is no longer flagged deleted. The hash is
	 * kept, so hash lookups can still find the row.
	 */
	public static void deleteSongRelations(long id) {
		ContentValues values = new ContentValues();
		values.put("sid", 0);
		values.put("type", 1);
		values.put("album_id", 0);
		values.put("albumName", "");
		values.put("artist_id", 0);
		values.put("filePath", "");
		values.put("parentPath", "");
		values.put("netType", 0);
		values.put("is_delete", false);

		// The id is concatenated into the SQL text; both where clauses name only the one song.
		String where = "_id = " + id;
		String pWhere = "songid = " + id;
		// Playlist rows are changed before the song row, and no transaction joins the two updates.
		KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, values, pWhere, null);
		KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values, where, null);
	}

	/**
	 * 得到相应歌曲的id
	 * 
	 * @param hashToQuery
	 * @return
	 */
	public static long getSongIdByHashSorted(String hashToQuery, String ext) {
		// Like getSongIdByHash, but rows are ordered by sorted_index and there is no type filter,
		// so the first row in list order wins whatever its type.
		long id = -1;
		if (!TextUtils.isEmpty(hashToQuery)) {
			Cursor cursor = null;
			StringBuilder sb = new StringBuilder();
			sb.append("hashValue");sb.append(" = ");sb.append("?");
			sb.append(" COLLATE NOCASE ");sb.append(" AND ");sb.append("extName");sb.append(" = ");sb.append("? COLLATE NOCASE");
			try {
				cursor = MediaQuery.query(KugouApplication.getAppContext(),
						SongContract.CONTENT_URI, SONG_PROJECTION,
						sb.toString(), new String[] { hashToQuery, String.valueOf(ext) },
						"sorted_index");
				// A null cursor keeps the initial -1, as does an empty one.
				if (cursor != null) {
					if(cursor.moveToFirst()){
						id = cursor.getLong(cursor
								.getColumnIndexOrThrow("_id"));
					}else{
						id = -1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return id;
	}

	/**
	 * 将本地歌曲插入或者更新到数据库
	 * 
	 * @param filePath
	 *            歌曲地址
	 * @param size
	 *            歌曲大小
	 * @return 歌曲id
	 */
	public static long insertOrUpdateSong(String hash, String ext, String displayName, String title, String album, String artist, int duration, int size, int bitrate, String filePath, int quality) {
		// Saves a scanned local file. It returns -1 when the display name or path is empty.
		// Otherwise it looks for an existing row by hash and extension, derives the name fields
		// from the file name and either updates matching type 1 rows to local or inserts a new
		// local row. Matching playlist rows are then refreshed with the same values. Any exception
		// is caught, and the id found so far is returned.
		long id = -1;
		if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(filePath)) {
			return id;
		} else {
			//先根据hash查找一下id
			id = getSongIdByHashSorted(hash,ext);
			try {
				// Read before building values, so the new row can take sorted_index one below the
				// current minimum.
				float minSortIndex = getMinSortIndex();
				ContentValues value = new ContentValues();
				String fileName = ""; // 不含扩展名的文件名
				String sourceName = null; // 歌曲名
				String extString = null; // 扩展名
				// Example "Singer - Title.mp3": the first '-' is at 7 and the last '.' at 14,
				// which gives fileName "Singer - Title", extension "mp3", track "Title" and artist
				// "Singer", the last two used when the tags are unusable.
				final int position = displayName.indexOf("-");
				final int extPosition = displayName.lastIndexOf(".");
				// Without a '.' after the first character, display_name, extName and this early
				// quality stay unset, and fileName stays empty for the pinyin keys.
				if (extPosition > 0) {
					fileName = displayName.substring(0, extPosition);
					extString = displayName.substring(extPosition + 1,
							displayName.length());
					
					value.put("display_name", fileName);
					value.put("extName", extString);
					// This text value is replaced later, when quality is put again with the int
					// parameter, because the later put on the same key wins.
					value.put("quality", extString);
				}
				sourceName = CommonUtils.cleanTag(title);
				// The track name comes from the tag unless cleanTag leaves it empty, StringUtil
				// flags it invalid or it is "<unknown>". It then falls back to the text between
				// the dash and the extension, or to the whole display name.
				if (TextUtils.isEmpty(sourceName) || StringUtil.isInvalidTag(sourceName) || "<unknown>".equals(sourceName)) {
					if (position > 0 && extPosition > position) {
						sourceName = displayName.substring(position + 1,
								extPosition).trim();
					} else {
						sourceName = displayName;
					}
				}
				value.put("trackName", sourceName);
				value.put("albumName", album);
				String authorName = CommonUtils.cleanTag(artist); // 作者
				// The artist falls back to the text before the first dash only when that dash
				// comes before the extension dot; otherwise the cleaned tag is kept even if empty.
				if ((TextUtils.isEmpty(authorName) || StringUtil.isInvalidTag(authorName) || "<unknown>".equals(authorName))
						&& position > 0 && extPosition > position) {
					authorName = displayName.substring(0, position).trim();
				}
				value.put("artistName", authorName);
				
				value.put("duration", duration);//时长
				// m4a files store their length in m4a_size and leave size untouched; every other
				// extension uses size.
				if("m4a".equalsIgnoreCase(ext)){
					value.put("m4a_size", size);
				}else{
					value.put("size", size);  //大小
				}
				value.put("bitrate", bitrate);
				value.put("filePath", filePath);
				value.put("parentPath", CommonUtils.getParentPath(filePath));//父目录
				value.put("mime_type", MimeTypeResolver.getMimeType(filePath));
				value.put("type", 0);
				value.put("add_date", System.currentTimeMillis());
				value.put("playCount", 0);
				// Example: a minimum of -3 stores -4, so the new song sorts above all existing
				// ones under sorted_index order. The int cast truncates the float.
				float min = minSortIndex - 1;
				value.put("sorted_index", (int) min);
				value.put("netType", 3);
				value.put("hashValue", hash);
				value.put("is_delete", false);
				// Pinyin keys are built from the file name without extension, not from the cleaned
				// track name.
				String pingyinName[] = ChineseTextUtil.toPinyinParts(fileName);
				value.put("file_pinyin_name", pingyinName[0]);
				value.put("file_pinyin_name_simple", pingyinName[1]);
				String digitAllname = ChineseTextUtil.toDigitKeys(pingyinName[0].toCharArray());
				String digitSimplename = ChineseTextUtil.toDigitKeys(pingyinName[1].toCharArray());
				value.put("file_digit_name", digitAllname);
				value.put("file_digit_name_simple", digitSimplename);
				
				value.put("quality", quality);
				
				// The lookup found a row for this hash and extension. Only type 1 rows with that
				// hash and extension are updated, and their type becomes 0. The returned id is the
				// one the lookup found.
				if(id > 0){//说明歌曲已经存在
					StringBuilder sb = new StringBuilder();
					sb.append("hashValue");sb.append(" = ");sb.append("? ");sb.append(" COLLATE NOCASE ");sb.append(" AND ");
					sb.append("extName");sb.append(" = ");sb.append("? COLLATE NOCASE ");sb.append(" AND ");
					sb.append("type");sb.append("=");sb.append(1);
					// Hash and ext are passed through String.valueOf, so a null becomes the text
					// "null" in the comparison.
					KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, value, sb.toString(), new String[] { String.valueOf(hash), String.valueOf(ext) });
				}else{
					// The new row's id is parsed from the insert URI; a null result leaves id at
					// -1.
					Uri result = KugouApplication.getAppContext().getContentResolver().insert(SongContract.CONTENT_URI, value);
					if (result != null) {
						id = ContentUris.parseId(result);
					}
				}
				
				// Playlist rows have no sorted_index here, so the key is removed. songid links
				// them to the song row.
				value.remove("sorted_index");
				value.put("songid", id);
				// Playlist rows match on hash alone, ignoring case, so copies with any extension
				// receive these values.
				KugouApplication.getAppContext().getContentResolver().update(PlaylistSongContract.CONTENT_URI, value, "hashValue=? COLLATE NOCASE ", new String[]{hash});
			} catch (Exception e) {
				// Failures in parsing, insert or update are only printed. The id returned is then
				// whatever the lookup or insert had set.
				e.printStackTrace();
			}
		}
		return id;
	}

	/**
	 * Smallest sorted_index among local, non-deleted rows, read through a raw SQL query on the
	 * provider. Returns 0 when the cursor is null, has no rows or the query throws.
	 */
	public static float getMinSortIndex() {
		float result = 0;
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT MIN(");
		sb.append("kugou_songs.[");
		sb.append("sorted_index]) FROM ");
		sb.append("kugou_songs");
		sb.append(" WHERE ");
		sb.append("type");
		sb.append("=");
		sb.append(0);
		
		sb.append(" AND ");
		sb.append("(");
		sb.append("is_delete");
		sb.append("=");
		sb.append("0");
		sb.append(" OR ");
		sb.append("is_delete");
		sb.append(" IS ");
		sb.append(" NULL ");
		sb.append(")");
		try {
			// A raw query is used because MIN needs a custom SELECT rather than a column
			// projection.
			cursor = KugouMediaProvider.rawQuery(sb.toString(), null);
			if (cursor != null) {
				int size = cursor.getCount();
				if (size > 0) {
					boolean flag = cursor.moveToFirst();
					if (flag) {
						result = cursor.getFloat(0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}
	
	/**
	 * 判断是否已有相同的歌曲存在 ( 本地歌曲的hash相同 ) ，歌曲文件不存在时清除列表关系
	 * @param hash  歌曲的hash
	 * @param ext  歌曲的扩展名
	 * @return  true 存在，false 不存在
	 */
	public static boolean hasLocalSongFile(String hash, String ext) {
		// Like existsWithQuality without the quality condition. Only the first local row by
		// sorted_index is checked; if its file is missing, the row is detached and the result is
		// false.
		boolean has = false;
		Cursor c = null;
		if(!TextUtils.isEmpty(hash)){
			StringBuilder sb = new StringBuilder();
			sb.append("hashValue");sb.append(" = ");sb.append("? COLLATE NOCASE  ");sb.append("AND ");sb.append("extName");sb.append(" = ");sb.append("? COLLATE NOCASE ");
			sb.append(" AND ");sb.append("type");sb.append("=");sb.append(0);
			try {
				// queryWithDefaultLimit passes limit 0, so no limit parameter is added. It returns
				// null on the two exception types it catches.
				c = queryWithDefaultLimit(SongContract.CONTENT_URI,SONG_PROJECTION, sb.toString(), new String[]{hash, String.valueOf(ext)}, "sorted_index");
				if (c != null && c.moveToFirst()) {
					long id = c.getLong(c.getColumnIndexOrThrow("_id"));
					//说明本地歌曲文件已经存在
    				String filePath = c.getString(c.getColumnIndexOrThrow("filePath"));
    				// Detaching happens as a side effect of this check, so calling it can change
    				// playlist and song rows.
    				if(!FileUtils.fileExists(filePath)){
    					deleteSongRelations(id);
    				}
    				else{
    					has = true;
    				}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return has;
	}
	
	/**
	 * Builds insert values for a scanned local file without writing anything. It parses the
	 * display name as insertOrUpdateSong does, derives quality from bitrate and extension, and
	 * computes the file hash only for m4a files. displayName must not be null because indexOf is
	 * called on it straight away.
	 */
	public static ContentValues buildLocalSongValues(String displayName, String title, String album,
			String artist, int duration, int leng, int bitrate, String path) {
		float minSortIndex = getMinSortIndex();
		ContentValues value = new ContentValues();
		String fileName = ""; // 不含扩展名的文件名
		String sourceName = null; // 歌曲名
		String extString = null; // 扩展名
		// Same split as insertOrUpdateSong: the first '-' separates artist from title and the last
		// '.' marks the extension. Example "Singer - Title.mp3" gives title "Title" and artist
		// "Singer".
		final int position = displayName.indexOf("-");
		final int extPosition = displayName.lastIndexOf(".");
		if (extPosition > 0) {
			fileName = displayName.substring(0, extPosition);
			extString = displayName.substring(extPosition + 1,
					displayName.length());
			value.put("display_name", fileName);
			value.put("extName", extString);
			// quality is set only when an extension exists, using CommonUtils.getQualityValue with
			// the bitrate.
			value.put("quality", CommonUtils.getQualityValue(bitrate, extString));
		}
		sourceName = CommonUtils.cleanTag(title);
		// Unlike insertOrUpdateSong, StringUtil.isInvalidTag is not checked here; only an empty or
		// "<unknown>" title falls back to the file name.
		if (TextUtils.isEmpty(sourceName) || "<unknown>".equals(sourceName)) {
			if (position > 0 && extPosition > position) {
				sourceName = displayName.substring(position + 1, extPosition)
						.trim();
			} else if (extPosition > 0) {
				// With no dash before the dot, the title becomes the file name without extension,
				// for example "Title.mp3" gives "Title".
				sourceName = displayName.substring(0, extPosition);
			} else {
				sourceName = displayName;
			}
		}

		value.put("trackName", sourceName);
		value.put("albumName", album);
		String authorName = CommonUtils.cleanTag(artist); // 作者
		if ((TextUtils.isEmpty(authorName) || "<unknown>".equals(authorName))
				&& position > 0 && extPosition > position) {
			authorName = displayName.substring(0, position).trim();
		}
		value.put("artistName", authorName);

		value.put("duration", duration);//时长
		value.put("bitrate", bitrate);

		value.put("filePath", path);
		value.put("parentPath", CommonUtils.getParentPath(path));//父目录
		value.put("mime_type", MimeTypeResolver.getMimeType(path));

		value.put("type", 0);
		value.put("add_date", System.currentTimeMillis());
		value.put("playCount", 0);
		// One below the current minimum, so the file sorts first, as in insertOrUpdateSong.
		float min = minSortIndex - 1;
		value.put("sorted_index", (int) min);

		String pingyinName[] = ChineseTextUtil.toPinyinParts(fileName);
		value.put("file_pinyin_name", pingyinName[0]);
		value.put("file_pinyin_name_simple", pingyinName[1]);

		String digitAllname = ChineseTextUtil
				.toDigitKeys(pingyinName[0].toCharArray());
		String digitSimplename = ChineseTextUtil
				.toDigitKeys(pingyinName[1].toCharArray());
		value.put("file_digit_name", digitAllname);
		value.put("file_digit_name_simple", digitSimplename);

		// Only names ending in .m4a, ignoring case, are hashed now. The MD5 of the whole file is
		// read synchronously, and the hash-to-path pair is put in HashPathCache.
		if (displayName.toLowerCase().endsWith(".m4a")) {
			String hash = Md5Calculator.getInstance().hashFile(new File(path));
			value.put("hashValue", hash);
			HashPathCache.put(hash, path);
			value.put("m4a_size",leng);
		} else {
			// no hash yet: SongHash works it out when it is first needed
			value.put("hashValue", "");
			// Non-m4a files store an empty hash and put their length in size rather than m4a_size.
			value.put("size", leng);
		}
		value.put("is_delete", false);
		return value;
	}

	/**
	 * Sets the hash of one song by id. An empty hash returns 0 without writing. Playlist rows are
	 * updated first, then the song row, and only the song-table row count is returned.
	 */
	public static int updateHashById(long id, String hash) {
		int row = 0;
		if (TextUtils.isEmpty(hash))
			return row;
		
		Uri uri = ContentUris.withAppendedId(SongContract.CONTENT_URI, id);
		ContentValues value = new ContentValues();
		value.put("hashValue", hash);
		// Playlist rows change even if the song-table update then finds no row.
		PlaylistSongStore.updateHashBySongId(id, hash);
		row = KugouApplication.getAppContext().getContentResolver().update(uri, value, null, null);
		return row;
	}

	/**
	 * <p>根据歌曲各品质的hash在歌曲表中查找本地或已缓存歌曲的ID。</p><br>
	 * <p>歌曲文件不存在时清除这首歌的列表关系并返回-1</p>
	 * 
	 * @param data
	 */
	public static long getSongIdFromMedia(final KGSong data) {
		// Finds a usable row for any of the song's quality hashes. The base hash is always
		// matched, with an empty string when missing, and the m4a, 320 and sq hashes are added
		// when present. Rows must be local or have netType 1, 2 or 5. The first row by type wins;
		// if its file is gone, it is detached and -1 is returned.
		long id = -1;
		if (data == null) {
			return id;
		}
		
		ArrayList<String> args = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append("hashValue = ? COLLATE NOCASE ");
		// Example: a song with a base hash and an sq hash yields "(hashValue = ? OR hashValue = ?)
		// AND (type = 0 OR ...)" with two arguments.
		args.add(TextUtils.isEmpty(data.getHashValue()) ? "" : data.getHashValue());
		if (!TextUtils.isEmpty(data.getM4aHash())) {
			sb.append(" OR hashValue = ? COLLATE NOCASE ");
			args.add(data.getM4aHash());
		}
		if (!TextUtils.isEmpty(data.getHash320())) {
			sb.append(" OR hashValue = ? COLLATE NOCASE ");
			args.add(data.getHash320());
		}
		if (!TextUtils.isEmpty(data.getSqHash())) {
			sb.append(" OR hashValue = ? COLLATE NOCASE ");
			args.add(data.getSqHash());
		}
		sb.append(") ");
		sb.append("AND (");
		sb.append("type = 0");
		sb.append(" OR ");
		sb.append("netType = 2");
		sb.append(" OR ");
		sb.append("netType = 1");
		sb.append(" OR ");
		sb.append("netType = 5");
		sb.append(") ");
		
		Cursor cursor = null;
        try {
        	// Ordering by type puts local type 0 rows ahead of the others.
        	cursor = MediaQuery.query(KugouApplication.getAppContext(), SongContract.CONTENT_URI, SONG_PROJECTION, sb.toString(), args.toArray(new String[args.size()]), "type");
            if (cursor != null && cursor.moveToFirst()) {
            	id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    			String filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
    			// Only the first row is checked. A missing file returns -1 even if a later row has
    			// the file.
    			if(!FileUtils.fileExists(filePath)){//如果歌曲文件不在本地 则清除这首歌的列表关系
        			deleteSongRelations(id);
        			id = -1;
        		}
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
		
		return id;
	}

	/**
	 * Local, non-deleted songs ordered by full pinyin name, with rank 0. getResultCollections
	 * builds the letter index from this list.
	 */
	public static ArrayList getAllSongsByPinyin() {
		StringBuilder where = new StringBuilder();
		where.append("type");//本地歌曲
		where.append("=");
		where.append(0);
		
		where.append(" AND ");
		where.append("(");
		where.append("is_delete");
		where.append("=");
		where.append("0");
		where.append(" OR ");
		where.append("is_delete");
		where.append(" IS ");
		where.append(" NULL ");
		where.append(")");
		Cursor cursor = KugouApplication.getAppContext().getContentResolver().query(SongContract.CONTENT_URI, SONG_PROJECTION, where.toString(), null, "file_pinyin_name");
		return cursorToSongList(cursor, 0,
				NavigationLabels.localMusicLabel);
	}

	/**
	 * Maps every row to KGSong, with playlistId stored as the rank, and closes the cursor. A null
	 * cursor or any exception returns the shared EMPTY_SONG_LIST. The pinyin and digit columns are
	 * read only when present, so cursors with fewer columns can still be mapped.
	 */
	public static ArrayList cursorToSongList(Cursor cursor, int playlistId, String fromLB) {
		try {
			if (cursor != null) {
				ArrayList list = new ArrayList(cursor.getCount());
				cursor.moveToFirst();
				KGSong song;
				while (!cursor.isAfterLast()) {
					song = new KGSong(fromLB);
					song.setId(cursor.getInt(cursor
							.getColumnIndexOrThrow("_id")));
					song.setSid(cursor.getInt(cursor
							.getColumnIndexOrThrow("sid")));
					song.setTrackName(cursor.getString(cursor
							.getColumnIndexOrThrow("trackName")));
					song.setAlbumName(cursor.getString(cursor
							.getColumnIndexOrThrow("albumName")));
					song.setArtistName(cursor.getString(cursor
							.getColumnIndexOrThrow("artistName")));
					song.setDuration(cursor.getLong(cursor
							.getColumnIndexOrThrow("duration")));
					song.setDisplayName(cursor.getString(cursor
							.getColumnIndexOrThrow("display_name")));
					song.setFilePath(cursor.getString(cursor
							.getColumnIndexOrThrow("filePath")));

					song.setHashValue(cursor.getString(cursor
							.getColumnIndexOrThrow("hashValue")));

					song.setType(cursor.getInt(cursor
							.getColumnIndexOrThrow("type")));
					song.setNetType(cursor.getInt(cursor
							.getColumnIndexOrThrow("netType")));
					song.setMimeType(cursor.getString(cursor
							.getColumnIndexOrThrow("mime_type")));
					
					// extName uses getColumnIndex; the other required fields throw when missing
					// and so end in the shared empty list.
					song.setExtName(cursor.getString(cursor.getColumnIndex("extName"))); 
					

					song.setSize(cursor.getLong(cursor
							.getColumnIndexOrThrow("size")));

					// m4a_size is optional: it is skipped when absent and narrowed from long to
					// int when present.
					int index = cursor.getColumnIndex("m4a_size");
					if(index != -1){
						long size = cursor.getLong(index);
						song.setM4aSize((int)size);
					}
					

					song.setMvHashValue(cursor.getString(cursor
							.getColumnIndexOrThrow("mvHashvalue")));
					song.setHasMv(song.getMvHashValue() == null ? false : true);
					song.setMvTrack(cursor.getInt(cursor
							.getColumnIndexOrThrow("mvtrack")));
					song.setBitrate(cursor.getInt(cursor
							.getColumnIndexOrThrow("bitrate")));

					// The rank field carries the playlist id: -1 from the sorted and filter
					// queries, 0 from the pinyin and field queries.
					song.setRank(playlistId);
					int index1 = cursor.getColumnIndex("file_pinyin_name");
					if(index1 != -1){
						song.setPinyinName(cursor.getString(index1));
					}
					int index2 = cursor.getColumnIndex("file_pinyin_name_simple");
					if(index1 != -1){
						song.setPinyinNameSimple(cursor.getString(index2));
					}
					int index3 = cursor.getColumnIndex("file_digit_name");
					if(index3 != -1){
						song.setDigitName(cursor.getString(index3));
					}
					int index4 = cursor.getColumnIndex("file_digit_name_simple");
					if(index4 != -1){
						song.setDigitNameSimple(cursor.getString(index4));
					}
					
					// sq_hash and sq_size are read with getColumnIndex, so these reads need those
					// columns in the projection.
					song.setSqHash(cursor.getString(cursor.getColumnIndex("sq_hash")));
					song.setSqSize(cursor.getInt(cursor.getColumnIndex("sq_size")));
					
					song.setQuality(cursor.getInt(cursor.getColumnIndexOrThrow("quality")));
					list.add(song);
					cursor.moveToNext();
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return EMPTY_SONG_LIST;
	}

	/**
	 * Minimal mapper for id, hash and extension only, used with HASH_PROJECTION; it closes the
	 * cursor and returns EMPTY_SONG_LIST on a null cursor or an error.
	 */
	public static ArrayList cursorToSongListSimple(Cursor cursor, String fromLB) {
		try {
			if (cursor != null) {
				ArrayList arraylist = new ArrayList(cursor.getCount());
				cursor.moveToFirst();
				KGSong song;
				while (!cursor.isAfterLast()) {
					song = new KGSong(fromLB);
					song.setId(cursor.getInt(cursor
							.getColumnIndexOrThrow("_id")));
					song.setHashValue(cursor.getString(cursor
							.getColumnIndexOrThrow("hashValue")));
					song.setExtName(cursor.getString(cursor.getColumnIndex("extName"))); 
					arraylist.add(song);
					cursor.moveToNext();
				}
				return arraylist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return EMPTY_SONG_LIST;
	}

	/**
	 * Loads songs whose _id is in the given array, ordered by pinyin name, with no type or delete
	 * filter. A null or empty array returns EMPTY_SONGS without a query.
	 */
	public static KGSong[] findSongsByIds(long ids[], String fromLB) {
		if (ids == null || ids.length <= 0) {
			return CommonConstants.EMPTY_SONGS;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		for (int i = 0; i < ids.length; i++) {
			sb.append(ids[i]).append(",");
		}
		int index = sb.length();
		// Removes the trailing comma: ids {4, 9} build "(4,9," and then "(4,9)".
		sb.deleteCharAt(index - 1);
		sb.append(")");
		StringBuilder selection = new StringBuilder().append("_id")
				.append(" in ").append(sb.toString());

		Cursor c = MediaQuery.query(KugouApplication.getAppContext(),
				SongContract.CONTENT_URI, SONG_PROJECTION,
				selection.toString(), null, "file_pinyin_name");
		// cursorToSongArray closes the cursor and turns failures into EMPTY_SONGS.
		return (c != null) ? cursorToSongArray(c, fromLB) : CommonConstants.EMPTY_SONGS;
	}

	/**
	 * Sets netType on one row by id and returns true if a row changed.
	 */
	public static boolean updateNetType(long id, int type) {
		StringBuilder where = new StringBuilder();
		where.append("_id");
		where.append(" =  ");
		where.append(id);

		ContentValues values = new ContentValues();
		values.put("netType", type);
		int rows = KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values, where.toString(), null);
		return rows > 0;
	}

	/**
	 * 标记歌曲是否被删除
	 * 
	 * @param songId
	 * @return
	 */
	public static int markDeleted(long songId) {
		// Soft delete. The row stays, but every query that filters on is_delete 0 or NULL hides
		// it, and restoreDeletedByPath can bring it back.
		ContentValues values = new ContentValues();
		values.put("is_delete", 1);
		String where = "_id" + " = " + songId;
		return KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values, where, null);
	}

	/**
	 * 标记歌曲是否被删除
	 * 
	 * @param list
	 * @return
	 */
	public static int markDeletedList(ArrayList list) {
		// Soft-deletes the given songs in chunks of up to 500 ids per update, each chunk being one
		// OR chain. The counts are summed. Null or empty input returns 0.
		int result = 0;
		if (list == null || list.size() == 0) {
			return result;
		}
		int size = list.size();
		// Ceiling division: 1201 songs give 3 groups covering indexes 0-499, 500-999 and
		// 1000-1200.
		int group = (size % 500 == 0 ? (size / 500) : (size / 500 + 1));

		for (int j = 0; j < group; j++) {
			StringBuffer wherestr = new StringBuffer();
			int start = 0 + j * 500;
			int end = (j + 1) * 500;
			// The inner range can pass the list end in the last group; the i < size check keeps
			// the OR chain to real entries.
			for (int i = start; i < end; i++) {
				if (i < size) {
					wherestr.append(String.valueOf("_id"));
					wherestr.append(" = ");
					wherestr.append(String.valueOf(((KGSong) list.get(i))
							.getId()));
					wherestr.append(" or ");
				}
			}
			ContentValues values = new ContentValues();
			values.put("is_delete", 1);
			// Removes the trailing "or" of the last " or ": delete(len-4, len-1) keeps the final
			// space, so the selection ends with a harmless blank.
			if (wherestr.length() > 4) {
				wherestr.delete(wherestr.length() - 4, wherestr.length() - 1);
			}
			int count = KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values,wherestr.toString(), null);
			result += count;
		}
		return result;
	}

	/**
	 * 根据路径恢复被删除的本地歌曲
	 * 
	 * @param path
	 *            文件路径
	 * @return true 如果有歌曲更新返回true
	 */
	public static boolean restoreDeletedByPath(String path) {
		// Clears the delete flag for rows with this path, ignoring case, that are currently
		// flagged 1. Returns true if any row changed. An empty path returns false without writing.
		int count = 0;
		if (!TextUtils.isEmpty(path)) {
			ContentValues values = new ContentValues();
			values.put("is_delete", false);
			// The extra is_delete = '1' condition limits the update to flagged rows, so the count
			// counts real restores.
			count = KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values, "filePath = ? COLLATE NOCASE AND is_delete = ?", new String[] { path, "1" });
		}
		return count != 0;
	}

	/**
	 * Runs the caller's filter as raw SQL against local rows whose extName is exactly 'mp3'.
	 * Deleted-flagged rows are not excluded. The sort codes mean the same as in querySongsSorted.
	 * An empty filter returns the shared empty list.
	 */
	public static ArrayList findSongsByFilter(String filter, int sort) {
		Cursor cursor;
		ArrayList list;
		cursor = null;
		if (filter == null || TextUtils.isEmpty(filter)) {
			return EMPTY_SONG_LIST;
		} 
		String sortstr = "sorted_index";
		switch (sort) {
		case 0:
			sortstr = "add_date DESC";
			break;
		case 1:
			sortstr = "display_name COLLATE LOCALIZED ASC";
			break;
		case 2:
			sortstr = "playCount DESC";
			break;
		default:
			break;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("type").append("=").append(0);
		sb.append(" AND ").append("extName").append("='mp3'");
		sb.append(" AND ");
		// The filter text is appended without parentheses, so an OR inside it binds more loosely
		// than the AND conditions before it.
		sb.append(filter);
		cursor = MediaQuery.query(KugouApplication.getAppContext(), SongContract.CONTENT_URI,
				SONG_PROJECTION, sb.toString(), null, sortstr);
		list = cursorToSongList(cursor, -1, NavigationLabels.localMusicLabel);
		return list;
	}

	/**
	 * Finds local, non-deleted songs whose named column equals the value. The column name is
	 * concatenated into the SQL; the value is bound. With sort code 1 both sides go through LOWER,
	 * so the match ignores case; other codes match exactly.
	 */
	public static ArrayList findSongsByField(String field, String value, int sort) {
		Cursor cursor;
		ArrayList list;
		cursor = null;
		if (field == null || TextUtils.isEmpty(field)) {
			return EMPTY_SONG_LIST;
		} 
		String sortstr = "sorted_index";
		switch (sort) {
		case 0:
			sortstr = "add_date DESC";
			break;
		case 1:
			sortstr = "display_name COLLATE LOCALIZED ASC";
			break;
		case 2:
			sortstr = "playCount DESC";
			break;
		default:
			break;
		}
		String where;
		// Example: field artistName, value "abc", sort 1 also matches rows stored as "ABC"; with
		// sort 0 it matches only "abc".
		if (sort == 1) {
			where = "type=0 AND LOWER(" + field + ")=LOWER(?) AND ( is_delete=0 OR is_delete IS NULL )";
		} else {
			where = "type=0 AND " + field + "=? AND ( is_delete=0 OR is_delete IS NULL )";
		}
		cursor = MediaQuery.query(KugouApplication.getAppContext(),
				SongContract.CONTENT_URI, SONG_PROJECTION, where, new String[] { value }, sortstr);
		list = cursorToSongList(cursor, 0, NavigationLabels.localMusicLabel);
		return list;
	}

	/**
	 * Exact match on display name, duration, bitrate and type 0, all as bound arguments. The
	 * extension is added only when non-empty. No ORDER BY is given, so the row order is whatever
	 * the provider returns.
	 */
	public static ArrayList findSongsByNameDurationBitrate(String trackname, long duration, String fileExtName, int bitrate) {
		StringBuilder sb = new StringBuilder();
		sb.append("display_name").append("=?");
		sb.append(" AND ").append("duration").append("=?");
		sb.append(" AND ").append("type").append("=?");
		sb.append(" AND ").append("bitrate").append("=?");
		
		String[] selectionArgs = null;
		// The argument array grows from 4 to 5 entries only together with the extra placeholder,
		// so the placeholders and arguments stay equal in number.
		if (!TextUtils.isEmpty(fileExtName)) {
			sb.append(" AND ").append("extName").append("=?");
			selectionArgs = new String[] { trackname,
					String.valueOf(duration), String.valueOf(0)
					, String.valueOf(bitrate), String.valueOf(fileExtName) };
		} else {
			selectionArgs = new String[] { trackname,
					String.valueOf(duration), String.valueOf(0)
					, String.valueOf(bitrate) };
		}

		Cursor cursor = MediaQuery.query(KugouApplication.getAppContext(),
				SongContract.CONTENT_URI, SONG_PROJECTION, sb.toString(), selectionArgs, null);

		return (cursor != null) ? cursorToSongList(cursor, -1,
				NavigationLabels.localMusicLabel) : EMPTY_SONG_LIST;
	}

	/**
	 * Builds one delete operation per song id URI and hands them to
	 * BatchOperations.applyInBatches. Null or empty input does nothing.
	 */
	public static void deleteSongs(ArrayList list) {
		if (list == null || list.size() == 0) {
			return;
		}
		ArrayList result = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Uri itemUri = ContentUris.withAppendedId(SongContract.CONTENT_URI,
					((KGSong) list.get(i)).getId());
			ContentProviderOperation operation = ContentProviderOperation.newDelete(itemUri).build();
			result.add(operation);
		}
		BatchOperations.applyInBatches(KugouApplication.getAppContext(), result);
	}

	/**
	 * Soft-deletes songs in every excluded folder from CommonUtils.getExcludedFolders. Each folder
	 * gives one update on an exact parentPath match, so subfolders are not flagged.
	 */
	public static void markAllDeletedInFolders() {
		HashSet paths = CommonUtils.getExcludedFolders(KugouApplication.getAppContext());
		ArrayList list = new ArrayList();

		ContentValues values = new ContentValues();
		values.put("is_delete", 1);
		Iterator iterator = paths.iterator();
		// The do/while with a break on hasNext works like a plain while loop; an empty set yields
		// an empty batch.
		do {
			if (!iterator.hasNext())
				break;
			String path = (String) iterator.next();
			list.add(ContentProviderOperation
					.newUpdate(SongContract.CONTENT_URI)
					.withValues(values)
					.withSelection("parentPath" + "=?",
							new String[] { path }).build());
		} while (true);
		BatchOperations.applyInBatches(KugouApplication.getAppContext(), list);
	}

	/**
	 * 根据文件夹删除歌曲
	 * @param paths
	 */
	public static void deleteByParentPaths(HashSet paths) {
		// Physically deletes rows of any type whose parentPath starts with any given folder. Each
		// folder becomes a "parentPath LIKE ?" joined by OR, and an empty set runs no delete.
		StringBuilder sb = new StringBuilder();
		String[] args = new String[paths.size()];
		int i = 0;
		for (Iterator iterator = paths.iterator(); iterator.hasNext();) {
			String path = (String) iterator.next();
			// The trailing % makes a prefix match. Example "/sdcard/music" also matches
			// "/sdcard/music/live" and "/sdcard/music2".
			args[i] = path + "%";
			i++;
			sb.append("parentPath" + " LIKE ?");
			if (i < paths.size())
				sb.append(" OR ");
		}

		// The builder is empty only for an empty set, which skips the delete rather than sending a
		// blank selection.
		if (sb.length() > 0) {
			KugouApplication.getAppContext().getContentResolver().delete(SongContract.CONTENT_URI, sb.toString(), args);
		}
	}

	/**
	 * Rows of any type whose is_delete equals the flag, ordered by type, mapped with an empty
	 * source label. A NULL flag matches neither 0 nor 1.
	 */
	public static ArrayList findByDeleteFlag(int flag) {
		return cursorToSongList(MediaQuery.query(KugouApplication.getAppContext(),
				SongContract.CONTENT_URI, SONG_PROJECTION, new StringBuilder()
						.append("is_delete").append(" =").append(flag)
						.toString(), null, "type asc"), -1, "");
	}
	/**
	 * Local rows whose path ends with the given text, ignoring case, and whose size matches
	 * exactly. An empty path returns an empty new list without a query.
	 */
	public static ArrayList findBySizeAndPath(String path,long size) {
		ArrayList result = new ArrayList();
		if (!TextUtils.isEmpty(path)) {
			String wheresize = "size" + " = " + size;
			// The leading % in the argument makes a suffix match, so "/a.mp3" also matches
			// "/x/a.mp3".
			Cursor cursor = MediaQuery.query(KugouApplication.getAppContext(),
					SongContract.CONTENT_URI, SONG_PROJECTION,
					"filePath" + " like ? COLLATE NOCASE  AND "+wheresize+" AND "+"type"+" = "+0,
					new String[] { "%" + path }, "type");
			result = cursorToSongList(cursor, -1, "本地音乐");
		}
		return result;
	}
	
	/**
	 * 查找netType为3或5的本地歌曲
	 * @param sort 排序方式，为空时按sorted_index排序
	 * @param from 歌曲来源
	 * @return
	 */
	public static ArrayList findByNetType(String sort, String from) {
		// Local songs with netType 3 or 5, in the caller's order or by sorted_index when that is
		// empty.
		StringBuilder selectionB = new StringBuilder();
		selectionB.append("type").append(" = ")
				.append(0);
		selectionB.append(" and (").append("netType").append(" = ")
				.append(3);
		selectionB.append(" or ").append("netType").append(" = ")
				.append(5);
		selectionB.append(" ) ");
		// This filter is is_delete = 0 only, so rows with a NULL flag are left out, unlike the
		// other local queries.
		selectionB.append(" and ").append("is_delete")
				.append(" = 0");

		Cursor cursor = MediaQuery.query(KugouApplication.getAppContext(),
				SongContract.CONTENT_URI, SONG_PROJECTION,
				selectionB.toString(), null, TextUtils.isEmpty(sort)?"sorted_index":sort);

		return cursorToSongList(cursor, 0, from);
	}
	
	/**
	 * 本地音乐扫描时加载全部歌曲进行对比校验
	 * 
	 * @param allhash
	 * @param enumratesong
	 * @param deletehash
	 */
	public static void loadSongsForScan(Set allhash, ArrayList enumratesong,HashMap deletehash) {
		// Splits every local row, deleted or not, into three caller collections for a scan. Rows
		// whose file is missing go to enumratesong. Flagged rows whose file still exists go to
		// deletehash, keyed by the path's hashCode. All other rows add the path's hashCode to
		// allhash. Afterwards everything in enumratesong is physically deleted.
		Cursor cursor = null;
		StringBuilder selectionB = new StringBuilder();
		selectionB.append("type").append("=").append(0);
		// The is_delete flag is read per row, so this query must not filter on it.
		cursor = KugouApplication.getAppContext().getContentResolver().query(SongContract.CONTENT_URI, SONG_PROJECTION, selectionB.toString(), null, null);
		try {
			if(cursor != null){
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int flag = cursor.getInt(cursor.getColumnIndexOrThrow("is_delete"));
					String path = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
					// The file check comes before the flag check, so a flagged row whose file is
					// gone is deleted rather than put in deletehash.
					if(!FileUtils.fileExists(path)){
						KGSong song = new KGSong(NavigationLabels.localMusicLabel);
						song.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
						song.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
						song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("display_name")));
						song.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
						song.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("size")));
						song.setExtName(cursor.getString(cursor.getColumnIndexOrThrow("extName")));
						song.setBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("bitrate")));
						enumratesong.add(song);
					}
					else if(flag == 1){
						// Records just enough to restore or match the song: id, duration, path and
						// hash.
						KGSong song = new KGSong(NavigationLabels.localMusicLabel);
						song.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
						song.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
						song.setFilePath(path);
						song.setHashValue(cursor.getString(cursor.getColumnIndexOrThrow("hashValue")));
						// Keys are String.hashCode values, so two different paths with the same
						// hash code share one map entry.
						deletehash.put(Integer.valueOf(path.hashCode()), song);
					}else{
						// The scanner can compare found files against these path hash codes
						// without keeping the full strings.
						allhash.add(Integer.valueOf(path.hashCode()));
					}
					cursor.moveToNext();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		// Runs after the cursor is closed, even when mapping threw. It deletes every entry in
		// enumratesong, including any the caller added before this call.
		deleteSongs(enumratesong);//删除文件已不存在的歌曲记录
	}
	
	
	/**
	 * 根据歌曲的id更新扩展名
	 * @param extname
	 * @param id
	 */
	public static void updateExtName(String extname,long id){
		// Sets the extension of one row by its id URI.
		Uri itemUri = ContentUris.withAppendedId(SongContract.CONTENT_URI, id);
		ContentValues values = new ContentValues();
		values.put("extName", extname);
		KugouApplication.getAppContext().getContentResolver().update(itemUri, values, null, null);
	}
	
	/**
	 * 查询本地歌曲的文件夹数量
	 * 
	 * @return
	 */
	public static int countDistinctFolders() {
		// Counts distinct folders among local, non-deleted songs. The DISTINCT keyword is placed
		// in the projection, so the cursor has one row per folder and getCount is the answer. A
		// failed query returns 0.
		Cursor result = null;
		int size = 0;
		// A NULL parentPath forms a distinct value of its own and counts as one folder.
		String columns[] = { "distinct parentPath" };
		StringBuilder clause = new StringBuilder();
		clause.append("type = 0");
		 clause.append(" AND ");
		 clause.append("(is_delete = 0 OR is_delete IS NULL)");//过滤掉is_delete
		try {
			result = KugouApplication.getAppContext().getContentResolver().query(SongContract.CONTENT_URI, columns, clause.toString(), null, "sorted_index");
	        if (result != null) {
	        	size = result.getCount();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (result != null) {
				result.close();
				result = null;
			}
		}
		return size;
	}
	
	/**
	 * 当获取到拼音后，批量更新歌曲表的拼音字段
	 * 
	 * @param listSong
	 */
	public static void updatePinyinFields(ArrayList listSong) {
		// Recomputes pinyin and digit search keys from each song's display name and writes them
		// back in batches, one update operation per song id URI.
		Uri itemUri = null;
		// One ContentValues is reused; each loop pass overwrites the same four keys before its
		// operation is built.
		ContentValues values = new ContentValues();
		ArrayList list = new ArrayList();
		for (int i = 0; i < listSong.size(); i++) {
			itemUri = ContentUris.withAppendedId(SongContract.CONTENT_URI,
					((KGSong) listSong.get(i)).getId());
			String pingyinName[] = ChineseTextUtil
					.toPinyinParts(((KGSong) listSong.get(i)).getDisplayName());
			values.put("file_pinyin_name", pingyinName[0]);
			values.put("file_pinyin_name_simple", pingyinName[1]);
			String digitAllname = ChineseTextUtil
					.toDigitKeys(pingyinName[0].toCharArray());
			String digitSimplename = ChineseTextUtil
					.toDigitKeys(pingyinName[1].toCharArray());
			values.put("file_digit_name", digitAllname);
			values.put("file_digit_name_simple", digitSimplename);
			ContentProviderOperation operation = ContentProviderOperation
					.newUpdate(itemUri).withValues(values).build();
			list.add(operation);
		}
		BatchOperations.applyInBatches(KugouApplication.getAppContext(), list);
	}
	
	/**
	 * 更新歌曲品质
	 * @param quality
	 * @param id
	 */
	public static void updateQuality(int quality,long id) {
		// Sets the quality of one row by its id URI.
		Uri itemUri = ContentUris.withAppendedId(SongContract.CONTENT_URI, id);
		ContentValues values = new ContentValues();
		values.put("quality", quality);
		KugouApplication.getAppContext().getContentResolver().update(itemUri, values, null, null);
	}
	
	/**
	 * Resets netType to 0 for every listed id in one OR-chained update without chunking, unlike
	 * markDeletedList. Returns the updated count; null or empty input returns 0.
	 */
	public static int resetNetTypeByIds(ArrayList list) {
		if (list == null || list.size() == 0) {
			return 0;
		}
		StringBuffer wherestr = new StringBuffer();
		int size = list.size();
		for (int j = 0; j < size; j++) {
			wherestr.append(String.valueOf("_id"));
			wherestr.append(" = ");
			wherestr.append(String.valueOf(((KGSong) list.get(j)).getId()));
			wherestr.append(" or ");
		}
		ContentValues values = new ContentValues();
		values.put("netType", 0);
		// Removes the trailing "or", as in markDeletedList.
		if (wherestr.length() > 4) {
			wherestr.delete(wherestr.length() - 4, wherestr.length() - 1);
		}
		return KugouApplication.getAppContext()
				.getContentResolver()
				.update(SongContract.CONTENT_URI, values,
						wherestr.toString(), null);
	}

	/**
	 * The argument is matched against _id, so it must be a song row id.
	 */
	public static int updateArtistName(long sid, String artistName) {
		String where = "_id" + " = " + sid;
		ContentValues values = new ContentValues();
		values.put("artistName", artistName);
		return KugouApplication.getAppContext()
				.getContentResolver()
				.update(SongContract.CONTENT_URI, values, where, null);
	}

	/**
	 * Makes sure each song has a table id. It reads id, hash and extension of all rows once and,
	 * for each song with a non-empty hash, looks for a row whose hash and extension are equal
	 * case-sensitively. A match, or an id the song already had above 0, is set on the song.
	 * Otherwise a new row is inserted and its id set on the song.
	 */
	public static void saveSongsToLibrary(ArrayList list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		long id = -1;
		ContentValues value = new ContentValues();
		// Loads every row, of every type, once before the loop, so rows inserted during this call
		// are not matched by later songs in the same list.
		ArrayList cursorSongList = getLocalSongsFrom("网络收藏");
		for (int i = 0; i < list.size(); i++) {
			KGSong kGSong = (KGSong) list.get(i);
			// Starting from the song's own id means a song that already has a positive id is never
			// inserted, even without a matching row.
			id = kGSong.getId();
			if (cursorSongList != null && cursorSongList.size() > 0) {
				for (int j = 0; j < cursorSongList.size(); j++) {
					KGSong kGSong2 = (KGSong) cursorSongList.get(j);
					// This is Java equals, so "ABC" and "abc" do not match, unlike the NOCASE
					// lookups elsewhere.
					if (!TextUtils.isEmpty(kGSong.getHashValue()))
						if (kGSong.getHashValue().equals(
								kGSong2.getHashValue())//歌曲的hash相同
								&& kGSong.getExtName().equals(
										kGSong2.getExtName())) {
							id = kGSong2.getId();
							break;
						}

				}

			}
			if (id > 0) {
				kGSong.setId(id);
				continue;
			}
			value.clear();
			// Any type other than 0 is stored as 1, so only 0 and 1 reach the table.
			value.put("type", kGSong.getType() != 0 ? 1 : kGSong.getType());
			value.put("hashValue", kGSong.getHashValue());
			value.put("filePath", kGSong.getFilePath() == null ? ""
					: kGSong.getFilePath());
			value.put("size", kGSong.getSize());
			value.put("bitrate", kGSong.getBitrate());
			value.put("extName", kGSong.getExtName());
			value.put("duration", kGSong.getDuration());

			value.put("display_name", kGSong.getDisplayName());
			value.put("artistName", kGSong.getArtistName());
			value.put("trackName", kGSong.getTrackName());

			value.put("netType", kGSong.getNetType());

			value.put("mvHashvalue", kGSong.getMvHashValue());
			value.put("mvtrack", kGSong.getMvTrack());
			value.put("mvtype", kGSong.getMvType());

			value.put("error", 0);
			value.put("playCount", 0); // 初始播放次数

			value.put("m4a_size", kGSong.getM4aSize());
			
			value.put("quality", kGSong.getQuality());
			value.put("sq_hash", kGSong.getSqHash());
			value.put("sq_size", kGSong.getSqSize());
			
			// The new row's id is parsed from the insert URI and set on the song only when it is
			// positive.
			Uri result = KugouApplication.getAppContext().getContentResolver().insert(SongContract.CONTENT_URI, value);
			long my_id = ContentUris.parseId(result);
			if (my_id > 0) {
				kGSong.setId(my_id);
			}
		}
	}
	
	/**
	 * Sets netType on type 1 rows matching hash and extension, ignoring case. Returns 0 without
	 * writing when either value is empty.
	 */
	public static int updateNetTypeByHash(String hash, String ext, int type) {
		int count = 0;
		if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(ext)) {
			return count;
		}
		String where = new StringBuilder().append("hashValue").append(" = ?")
				.append(" COLLATE NOCASE AND ").append("extName").append(" = ?")
				.append(" COLLATE NOCASE AND ").append("type").append("=1")
				.toString();
		ContentValues values = new ContentValues(1);
		values.put("netType", type);
		count = KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values, where, new String[] { hash, ext });
		return count;
	}
	
	/**
	 * 更新歌曲大小和比特率
	 * @param filesize
	 * @param bitrate
	 * @param hash
	 * @param ext
	 * @param quality
	 */
	public static void updateSizeBitrate(long filesize,int bitrate,String hash,String ext,int quality) {
		// Hash and extension are bound and matched ignoring case. The int quality is written into
		// the SQL text and matched exactly.
		String clause = "hashValue" + " = ? COLLATE NOCASE AND "+"extName"+" = ? COLLATE NOCASE AND "+"quality"+" = "+quality;
		String selectionArgs[] = { hash,ext };
		ContentValues values = new ContentValues();
		// An m4a length goes to m4a_size, any other extension to size, following the split used
		// when rows are inserted.
		if("m4a".equalsIgnoreCase(ext)){
			values.put("m4a_size", filesize);
		}else{
			values.put("size", filesize);
		}
		values.put("bitrate", bitrate);
		KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values, clause, selectionArgs);
	}

	/**
	 * 根据hash值更新歌曲的扩展名 ，品质，路径
	 * @param hash
	 * @param ext
	 * @param quality
	 * @param ext1
	 * @param quality1
	 * @param path
	 */
	public static void updateExtAndPath(String hash,String ext,int quality,String ext1,int quality1,String path) {
		// Moves rows with this hash, old extension and old quality to a new extension, quality and
		// path. Unlike the NOCASE lookups, the match here is exact, and quality is a bound string
		// argument.
		String selectionArgs1[] = { hash,ext,String.valueOf(quality)};
		ContentValues values1 = new ContentValues();
		values1.put("extName", ext1);
		values1.put("quality", quality1);
		values1.put("filePath", path);
		KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values1, "hashValue = ? AND extName = ? AND quality = ? ", selectionArgs1);
	}
	
	/**
	 * Same match as updateExtAndPath, but the quality column is left as it is.
	 */
	public static void updateExtPath(String hash,String ext,int quality,String ext1,String path){
		String selectionArgs[] = { hash,ext,String.valueOf(quality)};
		ContentValues values = new ContentValues();
		values.put("extName", ext1);
		values.put("filePath", path);
		KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values, "hashValue = ? AND extName = ? AND quality = ? ", selectionArgs);
	}
	
	/**
	 * 获取本地歌曲
	 * @param from
	 * @return
	 */
	public static ArrayList getLocalSongsFrom(String from) {
		// Reads every row of every type and delete state, with only id, hash and extension,
		// ordered by type. The from value becomes the source label.
		Cursor cursor = MediaQuery.query(KugouApplication.getAppContext(),
				SongContract.CONTENT_URI, HASH_PROJECTION, null, null,
				"type asc");

		return (cursor != null) ? cursorToSongListSimple(cursor, from)
				: EMPTY_SONG_LIST;
	}
	
	/**
	 * True if any row of any type or delete state has this path, ignoring case. Empty paths and
	 * failed queries give false.
	 */
	public static boolean hasPath(String path) {
		boolean result = false;
		if (!TextUtils.isEmpty(path)) {
			Cursor c = null;
			try {
				c = MediaQuery.query(KugouApplication.getAppContext(),
						SongContract.CONTENT_URI, SONG_PROJECTION,
						"filePath = ? COLLATE NOCASE", new String[] { path },
						"sorted_index");
				if (c != null) {
					result = c.moveToFirst();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
					c = null;
				}
			}
		}
		return result;
	}
	
	/**
	 * Sets extension and quality on one row, with the id bound as an argument.
	 */
	public static void updateExtAndQuality(long id, String ext, int i) {
		String selectionArgs[] = { String.valueOf(id)};
		ContentValues values = new ContentValues();
		values.put("extName", ext);
		values.put("quality", i);
		KugouApplication.getAppContext().getContentResolver().update(SongContract.CONTENT_URI, values,"_id = ? ",selectionArgs);
		
	}
	
	/**
	 * Maps a label to a query. The three localized quality labels from resources select mp3
	 * bitrate ranges: above 0 and below 128, 128 to 319, and 320 or more. For example, bitrate 128
	 * falls in the second. Any other text is treated as an extension name. Rows with bitrate 0
	 * fall in no range.
	 */
	public static ArrayList findSongsByQuality(String s, int sortBy) {
		// Labels are compared with equals against resource strings, so they must match the current
		// locale's text exactly.
		if (s.equals(KugouApplication.getAppContext().getResources().getString(R.string.mp3_low_quality)))
			return findSongsByFilter("bitrate>0 AND bitrate<128", sortBy);
		else if (s.equals(KugouApplication.getAppContext().getResources().getString(R.string.mp3_high_quality)))
			return findSongsByFilter("bitrate>=128 AND bitrate<320", sortBy);
		else if (s.equals(KugouApplication.getAppContext().getResources().getString(R.string.mp3_highest_quality)))
			return findSongsByFilter("bitrate>=320", sortBy);
		else
			return findSongsByField("extName", s, sortBy);
	}
	
	/**
	 * Exact artist match, or case-insensitive with sort code 1, through findSongsByField.
	 */
	public static ArrayList findSongsByArtist(String s, int sortBy) {
		return findSongsByField("artistName", s, sortBy);
	}

	/**
	 * Exact folder match on parentPath, so subfolders are not included.
	 */
	public static ArrayList findSongsByFolder(String s, int sortBy) {
		return findSongsByField("parentPath", s, sortBy);
	}
	
	/**
	 * 更新sorted_index使与音乐排列顺序相同
	 * @param list
	 */
	private static void resetSortIndex(ArrayList list) {
		// Writes positions 0..n-1 into sorted_index in list order, one update per song id URI,
		// applied in batches.
		Uri itemUri = null;
		ContentValues values = new ContentValues();
		ArrayList values_array = new ArrayList();
		int sort_int = 0;
		for (int i = 0; i < list.size(); i++, sort_int++) {
			itemUri = ContentUris.withAppendedId(SongContract.CONTENT_URI,
					((KGSong) list.get(i)).getId());
			// sort_int moves in step with i, so each song gets its list position.
			values.put("sorted_index", sort_int);
			ContentProviderOperation operation = ContentProviderOperation.newUpdate(itemUri).withValues(values).build();
			values_array.add(operation);
		}
		BatchOperations.applyInBatches(KugouApplication.getAppContext(), values_array);
	}
	
	/**
	 * 根据sorted_index判断当前数据库里是否排列符合条件，不符合的批量修正
	 * @param cursor
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static ArrayList cursorToSortedSongs(Cursor cursor) {
		// Maps the local songs and, while doing so, compares each row's stored sorted_index with
		// its position in this cursor. Only rows that differ get an update, applied in batches
		// before returning. A table already numbered 0..n-1 in this order therefore causes no
		// writes.
		try {
			
			if (cursor != null) {
				int indexResult = 0;
				ArrayList list = new ArrayList(0);
				ContentValues values = new ContentValues();
				ArrayList values_array = new ArrayList();
				cursor.moveToFirst();
				for (KGSong item; !cursor.isAfterLast();) {
					item = new KGSong(NavigationLabels.localMusicLabel);
					int id = cursor.getInt(cursor
							.getColumnIndexOrThrow("_id"));
					item.setId(id);
					item.setSid(cursor.getInt(cursor
							.getColumnIndexOrThrow("sid")));
					item.setTrackName(cursor.getString(cursor
							.getColumnIndexOrThrow("trackName")));
					item.setAlbumName(cursor.getString(cursor
							.getColumnIndexOrThrow("albumName")));
					item.setArtistName(cursor.getString(cursor
							.getColumnIndexOrThrow("artistName")));
					item.setDuration(cursor.getLong(cursor
							.getColumnIndexOrThrow("duration")));
					item.setDisplayName(cursor.getString(cursor
							.getColumnIndexOrThrow("display_name")));
					item.setFilePath(cursor.getString(cursor
							.getColumnIndexOrThrow("filePath")));

					item.setHashValue(cursor.getString(cursor
							.getColumnIndexOrThrow("hashValue")));

					item.setType(cursor.getInt(cursor
							.getColumnIndexOrThrow("type")));
					item.setNetType(cursor.getInt(cursor
							.getColumnIndexOrThrow("netType")));
					item.setMimeType(cursor.getString(cursor
							.getColumnIndexOrThrow("mime_type")));
					item.setSize(cursor.getLong(cursor
							.getColumnIndexOrThrow("size")));
					item.setMvHashValue(cursor.getString(cursor
							.getColumnIndexOrThrow("mvHashvalue")));
					item.setHasMv(item.getMvHashValue() == null ? false : true);
					item.setMvTrack(cursor.getInt(cursor
							.getColumnIndexOrThrow("mvtrack")));
					item.setExtName(cursor.getString(cursor.getColumnIndex("extName")));
					item.setBitrate(cursor.getInt(cursor
							.getColumnIndexOrThrow("bitrate")));
					
					item.setSqHash(cursor.getString(cursor.getColumnIndexOrThrow("sq_hash")));
					item.setSqSize(cursor.getInt(cursor.getColumnIndexOrThrow("sq_size")));
					
					int index = cursor.getColumnIndex("file_pinyin_name");
					if(index != -1){
						item.setPinyinName(cursor.getString(index));
					}
					int indexSimple = cursor.getColumnIndex("file_pinyin_name_simple");
					if(index != -1){
						item.setPinyinNameSimple(cursor.getString(indexSimple));
					}
					int indexDigit = cursor.getColumnIndex("file_digit_name");
					if(indexDigit != -1){
						item.setDigitName(cursor.getString(indexDigit));
					}
					int indexDigitSimple = cursor.getColumnIndex("file_digit_name_simple");
					if(indexDigitSimple != -1){
						item.setDigitNameSimple(cursor.getString(indexDigitSimple));
					}
					
					item.setQuality(cursor.getInt(cursor
							.getColumnIndexOrThrow("quality")));
					list.add(item);
					
					// sorted_index is read with getColumnIndex; it is in SONG_PROJECTION, so the
					// column is present here.
					int sort_int = cursor.getInt(cursor.getColumnIndex("sorted_index"));
					// Example: stored values [-2, -1, 0, 1] for positions [0, 1, 2, 3] differ
					// everywhere, giving four updates; [0, 1, 5] gives only one update, setting
					// the third to 2.
					if (sort_int != indexResult) {
						Uri itemUri = ContentUris.withAppendedId(
								SongContract.CONTENT_URI, id);
						values.put("sorted_index", indexResult);
						ContentProviderOperation operation = ContentProviderOperation.newUpdate(itemUri).withValues(values).build();
						values_array.add(operation);
					}
					indexResult = indexResult + 1;
					cursor.moveToNext();
				}
				// The updates run before the list is returned, so the next sorted_index query
				// matches this order.
				BatchOperations.applyInBatches(KugouApplication.getAppContext(), values_array);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return EMPTY_SONG_LIST;
	}

	/**
	 * 判断指定品质的歌曲是否已在本地
	 * @return 2 本地歌曲，1 网络歌曲已缓存，-1 不存在
	 */
	public static int checkSongQuality(KGSong song, SongQuality quality) {
		// Picks a hash, extension and quality value for the requested quality, then checks local
		// rows and afterwards type 1 rows with netType 2. Returns 2 for a local hit, 1 for a hit
		// among the type 1 rows and -1 otherwise, including for a null song. The checks may detach
		// rows whose file is missing.
		if (song == null)
			return -1;
		
		int status = -1;
		String hash;
		String ext;
		int quality_index;
		// LOW uses the base hash with m4a, HIGH the base hash with mp3, HIGHEST hash_320 with mp3.
		// Any other value, SUPER included, uses the sq hash with flac.
		if(quality == SongQuality.QUALITY_LOW){
			hash = song.getHashValue();
			ext = "m4a";
			quality_index = SongQuality.QUALITY_LOW.getValue();
		}else if(quality == SongQuality.QUALITY_HIGH){
			hash = song.getHashValue();
			ext = "mp3";
			quality_index = SongQuality.QUALITY_HIGH.getValue();
		}else if(quality == SongQuality.QUALITY_HIGHEST){
			hash = song.getHash320();
			ext = "mp3";
			quality_index = SongQuality.QUALITY_HIGHEST.getValue();
		}else{
			hash = song.getSqHash();
			ext = "flac";
			quality_index = SongQuality.QUALITY_SUPER.getValue();
		}
		// An empty hash for the chosen quality makes existsWithQuality return false without a
		// query.
		boolean result = LocalSongStore.existsWithQuality(hash,ext,quality_index);
		
		if (result) {
			status = 2;
		} else if (quality == SongQuality.QUALITY_SUPER && LocalSongStore.existsWithQuality(hash,"ape",quality_index)) {
			// For the top quality an ape file with the same hash counts as well as flac.
			status = 2;
		} else {
			// Reached only when no local copy was found; the same ape fallback applies to the top
			// quality.
			result = LocalSongStore.existsNetQuality(hash, ext, quality_index);
			if (result)
				status = 1;
			else if (quality == SongQuality.QUALITY_SUPER && LocalSongStore.existsNetQuality(hash,"ape",quality_index))
				status = 1;
		}
		return status;
	}
	
	/**
	 * 获取本地歌曲的首字母索引
	 */
	@SuppressWarnings("unchecked")
	public static ResultCollections getResultCollections() {
		// Builds the letter index for the local list. The pinyin-ordered songs are sorted again
		// with SongSortComparator. Each run starting with a new a-z letter is preceded by a header
		// KGSong whose display name is that letter, and the map records each header's position.
		// Songs before the first letter go last, under a "#" header. listSong holds the same songs
		// without headers.
		ResultCollections resultCollect = new ResultCollections();
		ArrayList list = getAllSongsByPinyin();
		HashMap identify = new HashMap();
		ArrayList listSong = null;
		ArrayList listObject = null;
		String name = "";
		if (list.size() != 0) {
			// The list is fresh and non-empty here, so the shared EMPTY_SONG_LIST is never sorted
			// or cleared.
			Collections.sort(list, new SongSortComparator());
			listSong = new ArrayList(list.size());
			listObject = new ArrayList(list.size());
			int start = -1;
			int key = 0;
			for (int i = 0; i < list.size(); i++) {
				String tempString = ((KGSong) list.get(i)).getPinyinName();
				// Only the first character of the full pinyin name decides the group; a missing
				// pinyin gives "" and no letter.
				if (!TextUtils.isEmpty(tempString))
					name = tempString.substring(0, 1);
				else
					name = "";
				// Only lower-case a-z opens a group. Other first characters after the first letter
				// stay in the current run; those before it end up under "#".
				if (name.matches("[a-z]")) {
					// key marks the first letter song, the boundary of the leading non-letter
					// songs moved under "#".
					if (identify.size() == 0)
						key = i;
					if (!identify.containsKey(name)) {
						// Each new letter flushes the previous run, from start to i, into both
						// lists before its own header is added.
						if (start != -1) {// 判断是否存在
							listSong.addAll(list.subList(start, i));
							listObject.addAll(list.subList(start, i));
						}
						// Example: pinyin ["1x","ab","ac","bd"] gives listObject [a, ab, ac, b,
						// bd, #, 1x], the map a=0, b=3, #=5, and listSong [ab, ac, bd, 1x].
						identify.put(name, listObject.size());
						KGSong numberObject = new KGSong("未知来源");
						numberObject.setDisplayName(name);
						listObject.add(numberObject);
						start = i;
					}
				}
			}
			// Flushes the final run; with no letter songs at all, key becomes the list size so
			// that every song goes under "#".
			if (start != -1) {
				listSong.addAll(list.subList(start, list.size()));
				listObject.addAll(list.subList(start, list.size()));
			} else {
				key = list.size();
			}
			// The "#" header is added even when no song falls under it.
			identify.put("#", listObject.size());
			KGSong tempNunberObject = new KGSong("未知来源");
			tempNunberObject.setDisplayName("#");
			listObject.add(tempNunberObject);
			// The leading non-letter songs, list[0..key), are copied after the "#" header.
			listSong.addAll(list.subList(0, key));
			listObject.addAll(list.subList(0, key));
			// The subList views have been copied by addAll above, so clearing the source does not
			// empty the result lists.
			list.clear();
			list.trimToSize();
			listSong.trimToSize();
			listObject.trimToSize();
			resultCollect.setHistoryList(listSong);
			resultCollect.setMap(identify);
			resultCollect.setList(listObject);
		} else {
			// With no songs, the map is empty and setList is not called.
			resultCollect.setHistoryList(list);
			resultCollect.setMap(identify);
		}
		return resultCollect;
	}
	
	/**
	 * 加载歌手或者文件夹列表
	 * @param type
	 * @param sort
	 * @return
	 */
	public static ArrayList loadArtistOrFolderList(int type,int sort) {
		// Type 1 lists artists, grouped ignoring case, and type 2 lists folders; any other type
		// returns null. For artists the placeholder unknown-artist entry is moved to the end and
		// left out of the count stored in ArtistListFragment.artistCount.
		ArrayList list = null;
		switch (type) {
		case 1:
			list = findSongGroups(sort, "artistName", true);
			int count = list.size();
			 for(Iterator tempIt =list.iterator();tempIt.hasNext();){
				 SortableItem tempItem = (SortableItem)tempIt.next();
				 // The name is trimmed before it is compared with the placeholder artist text.
				 if(tempItem.getName().trim().equals("未知歌手")){
					 // The list is changed while iterating, and the break right after keeps the
					 // iterator from being used again.
					 list.remove(tempItem);
					 list.add(tempItem);
					 count--;  //取到了未知歌手，则将其放在列表尾，但是歌手数需要减一
					 break;
				 }
			 }
			 // The count is the number of groups minus the placeholder entry, when one was found.
			 ArtistListFragment.artistCount = count;
			break;
		case 2:
			list = findSongGroups(sort, "parentPath", false);
			for(Iterator it=list.iterator();it.hasNext();){
				SortableItem item = (SortableItem)it.next();
				String path  = item.getName();
				// Display paths drop a leading /mnt: "/mnt/sdcard/Music" splits into ["",
				// "/sdcard/Music"], and index 1 is shown.
				if(path.startsWith("/mnt")){
					String []array = path.split("/mnt");
					if(array.length>1){
						path = array[1];
					}else{
						path = array[0];
					}
				}
				item.setDisplayPath(path);
			}
			break;
		default:
			break;
		}
		return list;
	}
	
	
	/**
	 * Groups local, non-deleted songs by the given column through raw SQL and counts each group as
	 * "a". Sort code 1 orders by the group value with localized collation; any other code puts the
	 * largest groups first. Each group becomes a SortableItem with id -1 and its song count.
	 */
	public static ArrayList findSongGroups(int sort, String field, boolean ignoreCase) {
		int size = 0,i = 0;
		String orderString = "";
		ArrayList list;
		Cursor c = null;
		// The field name is concatenated into the SQL, so it must be a real column of the table.
		if (sort == 1) {
			orderString = " ORDER BY " + field + " COLLATE LOCALIZED ASC";
		} else {
			orderString = " ORDER BY a DESC";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ").append(field).append(",COUNT(");
		sb.append("_id").append(") AS a FROM ")
				.append("kugou_songs");
		sb.append(" WHERE ").append("( ").append("is_delete").append("=")
				.append(0).append(" OR ")
				.append("is_delete")
				.append(" IS ").append("NULL")
				.append(" )");
		sb.append(" AND ").append("type").append("=")
				.append(0);

		sb.append(" GROUP BY ").append(field);
		// COLLATE NOCASE on GROUP BY merges values such as "abc" and "ABC" into one group; the
		// folder grouping passes false and keeps them apart.
		if (ignoreCase)
			sb.append(" COLLATE NOCASE");
		sb.append(orderString).append(";");
		try {
			c = KugouMediaProvider.rawQuery(sb.toString(), null);
			if (c != null) {
				size = c.getCount();
				list = new ArrayList(size);
				if (size > 0) {
					c.moveToFirst();
					for (; i < size; i++) {
						SortableItem item = new SortableItem();
						item.setId(-1);
						item.setName(c.getString(0));
						// A file name is set only when the group value names an existing file or
						// folder, which in practice applies to the folder grouping.
						File file = new File(c.getString(0));
						if (file.exists()) {
							item.setFileName(file.getName());
						}
						item.setCount(c.getInt(1));
						list.add(item);
						c.moveToNext();
					}
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return EMPTY_GROUP_LIST;
	}
	
	/**
	 * Local, non-deleted songs that have a non-empty hash or MIME type audio/mpeg, ordered by
	 * pinyin name. mp3 rows still stored with an empty hash are therefore included. A null cursor
	 * or an error returns the shared empty list.
	 */
	public static ArrayList findLocalSongsWithHash(String from) {
		Cursor cursor=null;
		ArrayList list;
		try{
			// hashValue != '' is not true for NULL, so rows with a NULL hash get in only through
			// the MIME condition.
			String selection = "SELECT s.* FROM kugou_songs AS s WHERE (s.hashValue != '' OR s.mime_type = 'audio/mpeg') AND s.type=0 AND (s.is_delete=0 OR s.is_delete IS NULL) order by s.file_pinyin_name";
			cursor = KugouMediaProvider.rawQuery(selection,null);
			if(cursor != null){
				int size = cursor.getCount();
				 list = new ArrayList(size);
				 for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
					 KGSong song = new KGSong(from);
					 song.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
					 song.setSid(cursor.getInt(cursor.getColumnIndexOrThrow("sid")));
					 song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
					 song.setTrackName(cursor.getString(cursor.getColumnIndexOrThrow("trackName")));
					 song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("albumName")));
					 song.setArtistName(cursor.getString(cursor.getColumnIndexOrThrow("artistName")));
					 song.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
					 song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("display_name")));
					 song.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
					 song.setHashValue(cursor.getString(cursor.getColumnIndexOrThrow("hashValue")));
					 song.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
					 song.setExtName(cursor.getString(cursor.getColumnIndexOrThrow("extName")));
					 song.setPinyinName(cursor.getString(cursor.getColumnIndexOrThrow("file_pinyin_name")));
					 
					 song.setSqHash(cursor.getString(cursor.getColumnIndexOrThrow("sq_hash")));
					 song.setSqSize(cursor.getInt(cursor.getColumnIndexOrThrow("sq_size")));
					 
					 list.add(song);
				 }
				 return list;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		 return EMPTY_SONG_LIST;
	}
	
	/**
	 * <p>根据已有的拼音字段，重新对全部本地歌曲及列表歌曲更新数字化的字段。<br>
	 */
	public static int[] updatePinyinDigitNames(SQLiteDatabase db) {
		// Rebuilds both digit-key columns from the stored pinyin of every song row, in one
		// transaction on the given database. Matching playlist rows are updated by songid. rows[0]
		// counts song-table updates and rows[1] playlist updates.
		Cursor c = null;
		int[] rows = new int[2];
		String[] projection = { "_id", "file_pinyin_name", "file_pinyin_name_simple" };
		try{
				// Reads all rows of every type, since the digit keys are used by every search.
				c = db.query( "kugou_songs" , projection, null, null, null, null, null);
			if(c != null){
					if(c.getCount()>0){
						// The transaction starts only when there are rows, so an empty table
						// leaves it untouched.
						db.beginTransaction();
						ContentValues params = new ContentValues();
						ContentValues params2 = new ContentValues();
					// moveToNext from the initial position before the first row visits every row,
					// the first one included.
					while(c.moveToNext()){
						int id = c.getInt(c.getColumnIndexOrThrow("_id"));
						String where1 = "_id" + " = " + id;
						String where2 = "songid" + " = " + id;
						String p1 = c.getString(c.getColumnIndexOrThrow("file_pinyin_name"));
						String p2 = c.getString(c.getColumnIndexOrThrow("file_pinyin_name_simple"));
						// Rows missing either pinyin value are skipped, so their digit keys stay
						// as they were.
						if(p1!=null && p2!=null){
							String digitAllname = ChineseTextUtil.toDigitKeys(p1.toCharArray());
							String digitSimplename = ChineseTextUtil.toDigitKeys(p2.toCharArray());
							params.put("file_digit_name", digitAllname);
							params.put("file_digit_name_simple", digitSimplename);
							params2.put("file_digit_name", digitAllname);
							params2.put("file_digit_name_simple", digitSimplename);
							rows[0] += db.update("kugou_songs" , params, where1, null);
							rows[1] += db.update("kugou_playlist_songs" , params2, where2, null);
						}
					}
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}
		return rows;
	}
	
	/**
	 * 根据拼音或者名字过滤歌曲
	 * @param filter
	 * @return
	 */
	public static ArrayList searchSongs(String filter, long sourceId, String songIds, String mSourceLabel) {
		// Substring search. A filter with non-ASCII characters is matched against display_name;
		// otherwise it is matched against the full or simple pinyin name. sourceId 0 searches
		// local, non-deleted songs in the song table; any other value searches that playlist's
		// rows. Results are ordered by display name. Exceptions are not caught here and reach the
		// caller after the cursor is closed.
		boolean  hasChinese = ChineseTextUtil.hasNonAscii(filter);
		
		StringBuilder sb = new StringBuilder();
		Uri uri;
		String[] projection;
		// Example: filter "ab" is bound as "%ab%" once for display_name or twice for the two
		// pinyin columns. % and _ typed by the user also act as wildcards.
		if (sourceId == 0) {//从本地歌曲中搜索
			sb.append("type").append("=").append(0);
			sb.append(" AND ").append("(").append("is_delete").append("=")
			.append("0").append(" OR ").append("is_delete").append(" IS ")
			.append(" NULL ").append(")");

			sb.append(" AND ");
			if (hasChinese) {
				sb.append("display_name").append(" LIKE ").append("?");
			} else {
				sb.append("(");
				sb.append("file_pinyin_name").append(" LIKE").append("?");
				sb.append(" OR ");
				sb.append("file_pinyin_name_simple").append(" LIKE").append("?");
				sb.append(")");
			}
			uri = SongContract.CONTENT_URI;
			projection = SONG_PROJECTION;
		} else {
			sb.append("playlistid").append("=").append(sourceId);
			sb.append(" AND ");
			if (hasChinese) {
				sb.append("display_name").append(" LIKE ").append("?");
			} else {
				sb.append("(");
				sb.append("file_pinyin_name").append(" LIKE").append("?");
				sb.append(" OR ");
				sb.append("file_pinyin_name_simple").append(" LIKE").append("?");
				sb.append(")");
			}
			// songIds is inserted as raw SQL, for example "3,8,15", to limit the playlist rows
			// further.
			if (!TextUtils.isEmpty(songIds)) {
				sb.append(" AND ");
				sb.append("songid in (" + songIds + ")");
			}
			uri = PlaylistSongContract.CONTENT_URI;
			projection = PlaylistSongStore.songColumns;
		}

		Cursor cursor = null;
		try {
			// The number of bound arguments must match the placeholders chosen above: one for
			// display_name, two for the pinyin columns.
			if (hasChinese)
				cursor = KugouApplication.getAppContext().getContentResolver().query(uri, projection, sb.toString(), new String[] { "%" + filter + "%"}, "display_name");
			else
				cursor = KugouApplication.getAppContext().getContentResolver().query(uri, projection, sb.toString(), new String[] { "%" + filter + "%","%" + filter + "%",}, "display_name");
			if (cursor != null) {
				int size = cursor.getCount();
				ArrayList list = new ArrayList(size);
				cursor.moveToFirst();
				KGSong song;
				while (!cursor.isAfterLast()) {
					song = new KGSong(mSourceLabel);
					// Playlist rows carry the song id in songid, so that column is used when
					// searching a playlist.
					song.setId(sourceId == 0 ? cursor.getInt(cursor.getColumnIndexOrThrow("_id")):cursor.getInt(cursor.getColumnIndexOrThrow("songid")));
					song.setSid(cursor.getInt(cursor.getColumnIndexOrThrow("sid")));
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
					song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
					// When the projection lacks m4a_size, getColumnIndexOrThrow throws; the inner
					// catch swallows it and leaves the size unset.
					try{
					song.setM4aSize(cursor.getInt(cursor.getColumnIndexOrThrow("m4a_size")));
					}catch(Exception e){					
					}
					
					song.setMvHashValue(cursor.getString(cursor.getColumnIndexOrThrow("mvHashvalue")));
					song.setHasMv(song.getMvHashValue() == null ? false : true);

					song.setMvTrack(cursor.getInt(cursor.getColumnIndexOrThrow("mvtrack")));
					song.setExtName(cursor.getString(cursor.getColumnIndex("extName")));
					song.setBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("bitrate")));
					// The rank carries the searched source id, 0 for local songs.
					song.setRank((int) sourceId);
					
					song.setHash320(cursor.getString(cursor.getColumnIndexOrThrow("hash_320")));
					
					song.setSqHash(cursor.getString(cursor.getColumnIndexOrThrow("sq_hash")));
					song.setSqSize(cursor.getInt(cursor.getColumnIndexOrThrow("sq_size")));
					
					
					list.add(song);
					cursor.moveToNext();
				}
				return list;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached only for a null cursor.
		return EMPTY_SONG_LIST;
	}
	
	/**
	 * Removes duplicate local rows for the same path, ignoring case.
	 */
	public static void deleteDuplicates() {
		 // The subquery keeps max(_id) per path over all types. Example: rows 3 and 7, both local,
		 // with paths "/a.mp3" and "/A.mp3" leave only 7. A local row is removed whenever a row of
		 // any type with a higher id shares its path.
		 String selection = "_id not in (select max(_id) from kugou_songs group by filePath COLLATE NOCASE) AND type = 0" ;
		 KugouApplication.getAppContext().getContentResolver().delete(SongContract.CONTENT_URI, selection, null);
	}

	/**
	 * 不限制返回条数的查询
	 *
	 * @return  查询结果，失败时返回null
	 */
    public static Cursor queryWithDefaultLimit(Uri uri, String[] projection,
                String selection, String[] selectionArgs, String sortOrder) {
		// Limit 0 means no limit parameter is added to the URI.
		return queryWithLimit(uri,projection, selection, selectionArgs, sortOrder, 0);
	}
	
	/**
	 * Queries through the resolver and returns null when there is no resolver or the query throws
	 * UnsupportedOperationException or IllegalStateException; other exceptions reach the caller.
	 */
	public static Cursor queryWithLimit(Uri uri, String[] projection,
                String selection, String[] selectionArgs, String sortOrder, int limit) {
        Cursor c = null;
        try {
                ContentResolver resolver =  KugouApplication.getAppContext().getContentResolver();
                if (resolver == null) {
                        return null;
                }
                // A positive limit is passed as a "limit" query parameter on the URI; handling it
                // is up to the provider.
                if(limit>0){
	                c = resolver.query(uri.buildUpon()
	                		              .appendQueryParameter("limit", String.valueOf(limit))
	                		              .build(), projection, selection, selectionArgs, sortOrder);
                }else{
                	c = resolver.query(uri, projection, selection, selectionArgs,
                			sortOrder);
                }
        } catch (UnsupportedOperationException ex) {
        } catch (IllegalStateException ex) {
        }
        return c;
	}

	/**
	 * 查找可播放的歌曲：优先返回文件存在的本地歌曲，其次是文件存在的其他同hash歌曲，
	 * 都没有时把这首歌重新插入歌曲表并返回
	 */
	public static KGSong getPlayableSong(final KGSong song) {
    	// Chooses the best row to play for a song. The song's own row is returned at once when it
    	// is local with an existing file. Next comes any row with the same hash that
    	// PlaylistSongDao.isSameSong accepts and whose file exists, local rows first, then any
    	// other same-hash row with an existing file. Failing those, the song's own row or a
    	// same-song row is returned even without a file. If nothing matched, the song is inserted
    	// as a new type 1 row and the argument's id is updated. song must not be null.
    	KGSong otherSong = null;
    	// Rows come ordered by type, so local rows are seen first within each group.
    	ArrayList getIdSongList = findSongsByHashOrId(song.getHashValue(), song.getId());
    	ArrayList sameSongList = new ArrayList();
    	ArrayList otherSongList = new ArrayList();
    	KGSong returnSong = null;
    	if(getIdSongList != null && getIdSongList.size() > 0){
    		for (Object tempObj : getIdSongList) {
    			KGSong tempSong = (KGSong)tempObj;
    			// The song's own row, if it exists, is remembered even without a file; later steps
    			// can replace it only with a row whose file exists.
    			if((tempSong.getId() ==song.getId())){
    				if((tempSong.getType()==0 && new File(tempSong.getFilePath()).exists()))
    					return tempSong;
    				returnSong = tempSong;
    			}else{
            		// Rows with the same hash that isSameSong rejects are tried only after every
            		// same-song row.
            		if(PlaylistSongDao.isSameSong(song, tempSong)){//相同歌曲
                        sameSongList.add(tempSong);
        			}else{
        				otherSongList.add(tempSong);
        			}
                }
    		}
    	}
    	// A local row with an existing file is returned at once; other rows with a file replace
    	// returnSong, and the first fileless row is kept in otherSong only while nothing better
    	// exists.
    	for (Object tempObj : sameSongList) {
    		KGSong tempSong = (KGSong)tempObj;
    		if((tempSong.getType()==0 && new File(tempSong.getFilePath()).exists()))
    			return tempSong;
    		// The empty-path check keeps new File from being built on an empty path.
    		if(!TextUtils.isEmpty(tempSong.getFilePath()) && new File(tempSong.getFilePath()).exists()){//这首歌路径还在
    			returnSong = tempSong;
    		}else if(returnSong == null){
    			otherSong = tempSong;
    		}
    	}
    	// Other same-hash rows are scanned only when the current choice has no existing file.
    	if(returnSong == null || TextUtils.isEmpty(returnSong.getFilePath())
    			|| !new File(returnSong.getFilePath()).exists()){
    		for (Object tempObj : otherSongList) {
    			KGSong tempSong = (KGSong)tempObj;
    			if((tempSong.getType()==0 && new File(tempSong.getFilePath()).exists()))
    				return tempSong;
    			if(!TextUtils.isEmpty(tempSong.getFilePath()) && new File(tempSong.getFilePath()).exists()){//这首歌路径还在
    				returnSong = tempSong;
    			}
    		}
    	}
    	LogUtil.logInfo("播放歌曲开始-----returnSong="+returnSong);
    	// returnSong is preferred even when its file is missing, for example the song's own row
    	// after its file was deleted.
    	if(returnSong != null){
    		return returnSong;
    	}
    	else if(otherSong != null){
    		return otherSong;
    	}
    	else{
    		// Only when no row matched by id or hash, or none of the matches qualified, is a new
    		// type 1 row inserted; its id, or -1 if the insert fails, is set on the caller's song.
    		long findId = insertSong(song);
    		song.setId(findId);
    		return song;
    	}
    }
	
	/**
	 * 
	 * 根据歌曲id或hash值找到歌曲
	 * @param hash
	 * @param id
	 * @return
	 */
	public static ArrayList findSongsByHashOrId(String hash,long id) {
		// Rows whose _id equals the id or, when a hash is given, whose hash matches ignoring case.
		// Any type and delete state, ordered by type, mapped with rank -1.
		ArrayList list = new ArrayList();
		StringBuilder sb = new StringBuilder();
		sb.append("_id" + " =? ");
		// This array holds the selection arguments, one or two entries in the order of the
		// placeholders.
		String[] projection = new String[] { String.valueOf(id) };
		if (!TextUtils.isEmpty(hash)) {
			sb.append(" OR ");
			sb.append("hashValue").append(" = ?  COLLATE NOCASE ");
			projection = new String[] { String.valueOf(id), hash };
		}
		
		// cursorToSongList closes the cursor and returns the shared empty list on a null cursor or
		// an error.
		Cursor c = KugouApplication.getAppContext().getContentResolver().query(SongContract.CONTENT_URI, SONG_PROJECTION, sb.toString(), projection, "type");
		list = cursorToSongList(c, -1, "未知来源");
		return list;
	}

	/**
	 * Inserts a new type 1 row unconditionally, without the existing-row lookup that saveSong
	 * does, and returns its id, or -1 for a null song or a failed insert.
	 */
	public static long insertSong(final KGSong kGSong) {
		long id = -1;
		if (kGSong == null) {
			return id;
		}
		ContentValues value = new ContentValues();
		value.put("type", 1);
		value.put("hashValue", kGSong.getHashValue());
		value.put("size", kGSong.getSize());
		value.put("bitrate", kGSong.getBitrate());
		value.put("extName", kGSong.getExtName());
		value.put("duration", kGSong.getDuration());

		value.put("display_name", kGSong.getDisplayName());
		String artName = kGSong.getArtistName();
		// As in saveSong, an artist parsed from the display name takes precedence over the song's
		// artist field whenever parsing gives a non-empty result.
		String newArt = SongTitleParser.getInstance(KugouApplication.getAppContext()).getSingerName(kGSong.getDisplayName());
		value.put("artistName",
				TextUtils.isEmpty(newArt) ? artName : newArt);
		value.put("trackName", kGSong.getTrackName());
		
		value.put("netType", kGSong.getNetType());
		
		value.put("mvHashvalue", kGSong.getMvHashValue());
		value.put("mvtrack", kGSong.getMvTrack());
		value.put("mvtype", kGSong.getMvType());

		value.put("error", 0);
		value.put("playCount", 0); // 初始播放次数
		value.put("filePath", kGSong.getFilePath());
		
		value.put("m4a_size", kGSong.getM4aSize());
		
		value.put("m4a_hash", kGSong.getM4aHash());
		value.put("hash_320", kGSong.getHash320());
		value.put("size_320", kGSong.getSize320());
		value.put("quality", kGSong.getQuality());
		
		value.put("sq_hash", kGSong.getSqHash());
		value.put("sq_size", kGSong.getSqSize());
		
		// A null insert result leaves id at -1.
		Uri result = KugouApplication.getAppContext().getContentResolver().insert(SongContract.CONTENT_URI, value);
		if (result != null) {
			id = ContentUris.parseId(result);
		}
		
		return id;
	}
}
