/*
 * Keeps playlist rows and playlist-song rows together in PlaylistOperateTable, each tagged with a
 * type, a localListId and the account from PlayerBridge.getAccount(). A SongInfo stands for a
 * playlist here: its bitrate type is written as localListId, its duration as serverListId, its
 * song name as playlistName and its rank as listVersion, and the readers map those columns back
 * the same way. Before inserting, the code compares against an opposite type (1 against 2 for
 * songs, 4 against 5 for playlists) and deletes the matches it finds there. Reads filter by type
 * and by the current account, so rows saved under another account stay hidden.
 */
package com.zaltatro.framework.database;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.database.util.BatchOperations;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaylistSongDao
{
	/**
	 * 插入播放列表歌曲
	 * 
	 * @param type
	 *            列表type
	 * @param songs
	 *            要添加的歌曲
	 * @param songInfoList
	 *            播放列表song info
	 */
	public static void insertSongs(int type, ArrayList songs,
			SongInfo songInfoList)
	{
		// removeDuplicateSongs shrinks the given list in place and deletes the matches from the
		// opposite-type list. For example, inserting [A, B] as type 1 while type 2 of the same
		// list holds B deletes B from type 2 and inserts only A.
		songs = removeDuplicateSongs(type, songs, songInfoList);

		// Each song row also carries the list-level columns, so the readers can filter and group
		// songs by localListId.
		ContentValues[] values = new ContentValues[songs.size()];
		for (int i = 0; i < songs.size(); i++)
		{
			KGSong song = (KGSong) songs.get(i);
			ContentValues value = new ContentValues();
			value.put("type", type);
			value.put("localListId",
					songInfoList.getBitrateType());
			value.put("serverListId", songInfoList.getDuration());
			value.put("playlistName",
					songInfoList.getSongName());
			value.put("listVersion",
					songInfoList.getRank());
			value.put("songId", song.getId());
			// Song columns: hashValue, playOrder as weight, displayName, extName as extname
			// and fileId as fileID. The readers map them back the same way.
			value.put("hashValue", song.getHashValue());
			value.put("duration", song.getDuration());
			value.put("size", song.getSize());
			value.put("weight", song.getPlayOrder()); // as
																			// // sampleRate
			value.put("bitrate", song.getBitrate()); // as
																			// // bitRate
			value.put("displayName", song.getDisplayName());
			// A null extension is stored as mp3.
			value.put("extname",
					song.getExtName() == null ? "mp3" : song.getExtName());
			value.put("fileID", song.getFileId());
			value.put("status", 0);
			value.put("useraccount",
					PlayerBridge.getAccount());
			values[i] = value;
		}
		// All rows are handed to BatchOperations together; when every song was removed as a
		// duplicate, the array is empty.
		BatchOperations.bulkInsertInBatches(
				KugouApplication.getAppContext(),
				PlaylistOperateTable.contentUri, values);
	}

	// 去掉对立类型列表中已有的歌曲,并把它们从该列表删除
	private static ArrayList removeDuplicateSongs(int desType,
			ArrayList targetSongs, SongInfo localSong)
	{
		// Type 1 is checked against 2, and any other type against 1; for example, a desType of 2
		// or 3 both give a dupType of 1.
		int dupType = 0;
		if (desType == 1)
			dupType = 2;
		else
			dupType = 1;
		// Reads the opposite-type songs of the same localListId for the current account.
		ArrayList dupSongs = getSongsInList(dupType, localSong.getBitrateType());
		ArrayList removeSongs = new ArrayList();

		for (int i = 0; i < dupSongs.size(); i++)
		{
			KGSong dupSong = (KGSong) dupSongs.get(i);
			for (int j = 0; j < targetSongs.size(); j++)
			{
				KGSong targSong = (KGSong) targetSongs.get(j);
				// A match is the same id, or an equal hashValue and extName. The break makes each
				// opposite-type song remove at most one target song.
				if (targSong.getId() == dupSong.getId() || isSameSong(dupSong, targSong))
				{
					// Removing by object and then breaking out keeps the shrinking index from
					// skipping a song.
					targetSongs.remove(targSong);
					removeSongs.add(dupSong);
					break;
				}
			}
		}
		// The matched songs are deleted from the opposite-type list in one batch, keyed by their
		// ids.
		if (removeSongs.size() > 0)
			deleteSongs(dupType, removeSongs, localSong);

		return targetSongs;
	}

	public static boolean isSameSong(KGSong dupSong, KGSong targSong)
	{
		// Needs a non-empty hashValue on dupSong and compares case-insensitively. A null
		// hashValue or extName on either side throws NullPointerException.
		if (!"".equals(dupSong.getHashValue()) && dupSong.getHashValue().toLowerCase().equals(targSong.getHashValue().toLowerCase()) && dupSong.getExtName().toLowerCase().equals(targSong.getExtName().toLowerCase()))
			return true;
		return false;
	}

	/**
	 * Compares against type 4 when inserting type 5, and against type 5 otherwise. When an
	 * incoming playlist has a non-zero localListId that already exists in the other type, every
	 * row with that id is deleted, of any type, because -1 skips the type filter, and the playlist
	 * is dropped from the list to insert. For example, inserting list 7 as type 4 while type 5
	 * holds list 7 deletes all rows with localListId 7 and inserts nothing for it.
	 */
	private static ArrayList removeFromOtherTypes(int type,
			ArrayList playlists)
	{
		ArrayList otherTypes = getPlaylists(type == 5 ? 4 : 5);
		for (int i = 0; i < otherTypes.size(); i++)
		{
			SongInfo other = (SongInfo) otherTypes.get(i);
			for (int j = 0; j < playlists.size(); j++)
			{
				SongInfo target = (SongInfo) playlists.get(j);
				if (target.getBitrateType() != 0
						&& target.getBitrateType() == other.getBitrateType())
				{
					int dupType = -1;
					deleteByListId(target.getBitrateType(), dupType);
					playlists.remove(target);
					break;
				}
			}
		}
		return playlists;
	}

	/**
	 * Wraps one playlist in a list so it takes the same path as insertPlaylists.
	 */
	public static void insertPlaylist(int type, SongInfo localList)
	{
		ArrayList addPlaylists = new ArrayList();
		addPlaylists.add(localList);
		insertPlaylists(type, addPlaylists);
	}

	public static void insertPlaylists(int type,
			ArrayList addPlaylists)
	{
		// The list is shrunk in place before the value array is sized, so dropped playlists leave
		// no gaps.
		addPlaylists = removeFromOtherTypes(type, addPlaylists);
		ContentValues[] values = new ContentValues[addPlaylists.size()];
		ArrayList operations = new ArrayList();
		for (int i = 0; i < addPlaylists.size(); i++)
		{
			SongInfo localList = (SongInfo) addPlaylists.get(i);

			ContentValues value = new ContentValues();
			value.put("type", type);
			value.put("localListId",
					localList.getBitrateType());
			value.put("serverListId", localList.getDuration());
			value.put("playlistName",
					localList.getSongName());
			value.put("listVersion",
					localList.getRank());
			value.put("status", 0);
			value.put("useraccount",
					PlayerBridge.getAccount());
			values[i] = value;
			// For type 3, a delete of the existing type-3 rows with the same localListId is
			// queued; this also removes that list's type-3 song rows.
			if (type == 3)
			{
				StringBuilder buffer = new StringBuilder();
				buffer.append("localListId").append(" =? ");
				buffer.append(" AND ");
				buffer.append("type").append(" = ")
						.append(type);
				String[] selectionArgs = new String[]
				{ String.valueOf(localList.getBitrateType()) };
				operations.add(ContentProviderOperation
						.newDelete(PlaylistOperateTable.contentUri)
						.withSelection(buffer.toString(), selectionArgs)
						.build());
			}
		}
		// The queued deletes run before the insert, so for type 3 the new playlist row replaces
		// the old ones instead of joining them.
		if(operations.size()>0)
			BatchOperations.applyInBatches(
				KugouApplication.getAppContext(), operations);

		BatchOperations.bulkInsertInBatches(
				KugouApplication.getAppContext(),
				PlaylistOperateTable.contentUri, values);
	}

	/**
	 * Matches localListId through a selection argument; an operation of -1 leaves out the type
	 * condition and deletes that id's rows of every type.
	 */
	public static void deleteByListId(long playListId, int operation)
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append("localListId").append(" =? ");
		if (operation != -1)
		{
			buffer.append(" AND ");
			buffer.append("type").append(" = ")
					.append(operation);
		}
		String[] selectionArgs = new String[]
		{ String.valueOf(playListId) };
		KugouApplication.getAppContext().getContentResolver()
				.delete(PlaylistOperateTable.contentUri, buffer.toString(),
						selectionArgs);
	}

	/**
	 * Groups the rows of the given type for the current account by localListId, which is stored in
	 * each KGSong's volume and used as the map key. Columns map back as in insertSongs, with
	 * serverListId going into rank and listVersion into pitch.
	 */
	public static HashMap getSongsGrouped(int type)
	{
		HashMap tmpP = new HashMap();
		StringBuilder buffer = new StringBuilder();
		buffer.append("type").append(" =? ");
		buffer.append(" and ");// useraccount
		buffer.append("useraccount").append("= ? ");
		
		Cursor cursor = KugouApplication.getAppContext()
				.getContentResolver()
				.query(PlaylistOperateTable.contentUri,
						null,
						buffer.toString(),
						new String[]
						{ String.valueOf(type), PlayerBridge.getAccount() }, null);
		if (cursor != null && cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				KGSong song = new KGSong("网络收藏");
				song.setId(cursor.getInt(cursor.getColumnIndexOrThrow("songId")));
				song.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				song.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("serverListId")));
				song.setVolume(cursor.getInt(cursor.getColumnIndexOrThrow("localListId")));
				song.setHashValue(cursor.getString(cursor.getColumnIndexOrThrow("hashValue")));
				song.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
				song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
				song.setPlayOrder(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));// as
																							// sampleRate
				song.setBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("bitrate"))); // as
																							// bitRate
				song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("displayName")));
				song.setExtName(cursor.getString(cursor.getColumnIndexOrThrow("extname")));
				song.setFileId(cursor.getInt(cursor.getColumnIndexOrThrow("fileID")));
				song.setPitch(cursor.getInt(cursor.getColumnIndexOrThrow("listVersion")));
				// The first row for a localListId creates its list; later rows are appended to it
				// in cursor order.
				if (tmpP.get(song.getVolume()) != null)
				{
					((ArrayList) tmpP.get(song.getVolume())).add(song);
				} else
				{
					ArrayList songs = new ArrayList();
					songs.add(song);
					tmpP.put(song.getVolume(), songs);
				}
			}
		}
		cursor.close();
		return tmpP;
	}

	/**
	 * Uses the same row-to-KGSong mapping as getSongsGrouped, limited to one localListId and
	 * returned as a flat list in cursor order.
	 */
	public static ArrayList getSongsInList(int type,
			int localListId)
	{
		ArrayList songs = new ArrayList();
		StringBuilder buffer = new StringBuilder();
		buffer.append("type").append(" =? ");
		buffer.append(" and ");// useraccount
		buffer.append("useraccount").append("= ? ");
		buffer.append(" and ");
		buffer.append("localListId").append("= ? ");

		Cursor cursor = KugouApplication.getAppContext()
				.getContentResolver()
				.query(PlaylistOperateTable.contentUri,
						null,
						buffer.toString(),
						new String[]
						{ String.valueOf(type), PlayerBridge.getAccount(),
								String.valueOf(localListId) }, null);
		if (cursor != null && cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				KGSong song = new KGSong("网络收藏");
				song.setId(cursor.getInt(cursor.getColumnIndexOrThrow("songId")));
				song.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				song.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("serverListId")));
				song.setVolume(cursor.getInt(cursor.getColumnIndexOrThrow("localListId")));
				song.setHashValue(cursor.getString(cursor.getColumnIndexOrThrow("hashValue")));
				song.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
				song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
				song.setPlayOrder(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));// as
																							// sampleRate
				song.setBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("bitrate"))); // as
																							// bitRate
				song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("displayName")));
				song.setExtName(cursor.getString(cursor.getColumnIndexOrThrow("extname")));
				song.setFileId(cursor.getInt(cursor.getColumnIndexOrThrow("fileID")));
				song.setPitch(cursor.getInt(cursor.getColumnIndexOrThrow("listVersion")));
				songs.add(song);
			}
		}
		cursor.close();
		return songs;
	}

	/**
	 * Each row of the type for the current account becomes a SongInfo, with localListId in bitrate
	 * type, type in height, serverListId in duration, playlistName in song name and listVersion in
	 * rank.
	 */
	public static ArrayList getPlaylists(int type)
	{
		ArrayList playlists = new ArrayList();
		StringBuilder buffer = new StringBuilder();
		buffer.append("type").append(" =? ");
		buffer.append(" and ");
		buffer.append("useraccount").append("= ? ");// useraccount
		Cursor cursor = KugouApplication.getAppContext()
				.getContentResolver()
				.query(PlaylistOperateTable.contentUri,
						null,
						buffer.toString(),
						new String[]
						{ String.valueOf(type), PlayerBridge.getAccount() }, null);
		if (cursor != null && cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				SongInfo song = new SongInfo();
				song.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("localListId")));
				song.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				song.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("serverListId")));
				song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("playlistName")));
				song.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("listVersion")));
				playlists.add(song);
			}
		}
		cursor.close();
		return playlists;
	}

	/**
	 * Returns the first matching row only, or null when none matches; localId is written into the
	 * selection text, while type and account are passed as arguments.
	 */
	public static SongInfo getPlaylist(int type, int localId){
		SongInfo song = null;
		StringBuilder buffer = new StringBuilder();
		buffer.append("type").append(" =? ");
		buffer.append(" and ");
		buffer.append("localListId").append(" = ").append(localId);
		buffer.append(" and ");
		buffer.append("useraccount").append("= ? ");// useraccount
		Cursor cursor = KugouApplication.getAppContext()
				.getContentResolver()
				.query(PlaylistOperateTable.contentUri,
						null,
						buffer.toString(),
						new String[]
						{ String.valueOf(type), PlayerBridge.getAccount() }, null);
		if (cursor != null && cursor.getCount() > 0)
		{
			if (cursor.moveToNext())
			{
				song = new SongInfo();
				song.setBitrateType(cursor.getInt(cursor.getColumnIndexOrThrow("localListId")));
				song.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				song.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("serverListId")));
				song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("playlistName")));
				song.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("listVersion")));
			}
		}
		cursor.close();
		return song;
	}
	
	/**
	 * Queues one delete per song that matches the list's localListId and the song's id, adding a
	 * type condition unless operation is -1, then applies them through BatchOperations. Any
	 * exception is printed and swallowed, so callers cannot tell whether rows were removed.
	 */
	public static void deleteSongs(int operation,
			ArrayList deleteSongs, SongInfo songInfoList)
	{
		try
		{
			ArrayList operations = new ArrayList();
			for (int i = 0; i < deleteSongs.size(); i++)
			{

				KGSong song = (KGSong) deleteSongs.get(i);
				StringBuilder buffer = new StringBuilder();
				buffer.append("localListId").append(" =? ")
						.append(" AND ");
				buffer.append("songId").append(" =? ");
				if (operation != -1)
				{
					buffer.append(" AND ");
					buffer.append("type").append(" = ")
							.append(operation);
				}
				String[] selectionArgs = new String[]
				{
						String.valueOf(songInfoList.getBitrateType()),
						String.valueOf(song.getId()) };
				operations.add(ContentProviderOperation
						.newDelete(PlaylistOperateTable.contentUri)
						.withSelection(buffer.toString(), selectionArgs)
						.build());
			}
			BatchOperations.applyInBatches(
					KugouApplication.getAppContext(), operations);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Counts every row for the current account across all types, playlist rows included; a null or
	 * empty cursor gives 0.
	 */
	public static int getSongCount()
	{
		int count = 0;
		String[] projection = new String[]
		{ " count(*) " };
		String selection = "useraccount=?";
		String[] selectionArgs = new String[]
		{ PlayerBridge.getAccount() };
		Cursor cursor = KugouApplication.getAppContext()
				.getContentResolver()
				.query(PlaylistOperateTable.contentUri, projection, selection,
						selectionArgs, null);
		if (cursor != null)
		{
			count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			cursor.close();
		}
		return count;
	}
}
