/*
 * Reads audio rows from the platform MediaStore external audio table and turns them into app
 * objects. Every query goes through queryWithLimit, which gets the ContentResolver, may add a
 * limit query parameter, and returns null instead of throwing for a few provider errors, so each
 * caller checks for a null cursor. Row-reading methods map audioProjection columns onto
 * UserStatInfo setters and close the cursor they read. queryByPath instead returns an open cursor
 * that its caller must close. Shared empty lists are returned when nothing could be read.
 */
package com.zaltatro.framework.database.util;

import com.zaltatro.android.common.popup.CommonUtils;
import android.content.ContentResolver;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.NamedGroup;
import com.zaltatro.android.common.entity.UserStatInfo;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.scan.MimeTypeResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MediaQuery {

	/**
	 * Resolves media and kugoumedia URIs to the codes registered in the static block; a URI that
	 * matches nothing gives -1.
	 */
	private static final UriMatcher uriMatcher;
	/**
	 * One shared empty instance, returned by cursorToSongs on a null cursor, so callers must not
	 * add to it.
	 */
	public static final ArrayList emptySongs = new ArrayList(0);
	/**
	 * Columns read by querySongById and cursorToSongs; each getColumnIndexOrThrow there expects
	 * its column to be in this list.
	 */
	public static String[] audioProjection = { MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.SIZE,
			MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE,
			MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID,
			MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.AudioColumns.TRACK };

	public static UserStatInfo querySongById(Context paramContext,
			long paramLong) {
		// The id is put straight into the selection; being a long, it cannot carry quote
		// characters.
		String where = new StringBuilder().append("_id = ").append(paramLong)
				.toString();
		Cursor cursor = query(paramContext,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioProjection,
				where, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
		UserStatInfo localKGSong = null;
		if (cursor != null) {
			// Only a single match yields a song; zero rows or several rows give null.
			if (cursor.getCount() == 1) {
				cursor.moveToFirst();
				localKGSong = new UserStatInfo();
				// Column-to-field mapping shared with cursorToSongs: _ID to userId, TITLE to name,
				// ALBUM to homeUrl, ARTIST to avatarUrl, ALBUM_ID to endTime, ARTIST_ID to
				// startTime, DURATION to count, MIME_TYPE to tag, DISPLAY_NAME to note and DATA to
				// code.
				localKGSong.setUserId(cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
				localKGSong.setName(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
				localKGSong.setHomeUrl(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
				localKGSong.setAvatarUrl(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
				localKGSong.setEndTime(cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
				localKGSong.setStartTime(cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID)));
				localKGSong.setCount(cursor.getLong(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
				localKGSong.setTag(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)));
				localKGSong
						.setNote(cursor.getString(cursor
								.getColumnIndexOrThrow(
										MediaStore.Audio.Media.DISPLAY_NAME)));
				localKGSong
						.setCode(cursor.getString(cursor
								.getColumnIndexOrThrow(
										MediaStore.Audio.Media.DATA)));
			}
			cursor.close();
		}
		return localKGSong;
	}

	// groups the ids of audio files by a key derived from each file path
	public static ArrayList findDuplicateFiles(Context context) {
		ArrayList groupsList = emptyList;
		Cursor localCursor = null;
		try {
			String[] projection = { BaseColumns._ID, MediaColumns.DATA };
			localCursor = query(context,
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
					null, null, MediaColumns.DATA);
			// The set and the map hold the same keys; the set only drives the final loop that
			// builds the groups.
			HashSet md5Set = new HashSet(0); // set of keys
			Map md5FileIdsMap = new HashMap(); // <key, file ids>
			if (localCursor != null) {
				int count = localCursor.getCount();
				localCursor.moveToFirst();

				String data;
				String md5;
				for (int i = 0; i < count; i++) {
					data = localCursor.getString(localCursor
							.getColumnIndexOrThrow(MediaColumns.DATA));
					// The grouping key is whatever CommonUtils.getParentPath returns for the
					// stored path, so files whose paths give the same key end up in one group.
					md5 = CommonUtils.getParentPath(data);
					// Rows whose path MimeTypeResolver rejects are skipped and never form a group.
					if (MimeTypeResolver.isSupported(data)) {
						md5Set.add(md5);

						if (md5FileIdsMap.containsKey(md5)) {
							// already in md5Set
							ArrayList localArrayList2 = (ArrayList) md5FileIdsMap
									.get(md5);
							Integer localInteger = Integer
									.valueOf(localCursor
											.getInt(localCursor
													.getColumnIndexOrThrow(BaseColumns._ID)));
							localArrayList2.add(localInteger);
						} else {
							// new
							ArrayList localArrayList1 = new ArrayList();
							Integer localInteger = Integer
									.valueOf(localCursor
											.getInt(localCursor
													.getColumnIndexOrThrow(BaseColumns._ID)));
							localArrayList1.add(localInteger);
							md5FileIdsMap.put(md5, localArrayList1);
						}
					}
					// The cursor advances for every row, including skipped ones, so the loop
					// visits each of count rows once.
					localCursor.moveToNext();
				}

				int size = md5Set.size();
				groupsList = new ArrayList(size);
				// Groups follow HashSet iteration order, not the DATA sort order of the query;
				// each group holds at least one id.
				for (Object object : md5Set) {
					String md5Str = (String) object;
					NamedGroup localNamedGroup = new NamedGroup(md5Str,
							(ArrayList) md5FileIdsMap.get(md5Str));
					groupsList.add(localNamedGroup);
				}
				localCursor.close();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			// Any failure while reading drops the partial groups and returns the shared empty
			// list.
			groupsList = emptyList;
		}
		return groupsList;
	}

	/**
	 * Shared empty result of findDuplicateFiles for a null cursor or a failure; callers must not
	 * modify it.
	 */
	public static final ArrayList emptyList = new ArrayList(0);

	public static Cursor queryWithLimit(Context context, Uri uri,
			String[] projection, String selection, String[] selectionArgs,
			String sortOrder, int limit) {
		Cursor cursor = null;
		try {
			ContentResolver localContentResolver = context
					.getContentResolver();
			if (localContentResolver != null) {
				Uri uri2 = uri;
				// Only a positive limit changes the URI: limit 10 adds the query parameter
				// limit=10, and whether rows are cut depends on the provider honoring it.
				if (limit > 0) {
					uri2 = uri.buildUpon()
							.appendQueryParameter("limit", String.valueOf(limit))
							.build();
				}
				cursor = localContentResolver.query(uri2, projection,
						selection, selectionArgs, sortOrder);
			}
		} catch (UnsupportedOperationException ex) {
		} catch (IllegalStateException ex) {
		} catch (SQLiteDiskIOException ex) {
		}
		// Null when the resolver is missing or the query threw UnsupportedOperationException,
		// IllegalStateException or SQLiteDiskIOException; these errors are swallowed without
		// logging.
		return cursor;
	}

	public static Cursor query(Context context, Uri paramUri,
			String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// A limit of 0 leaves the URI unchanged.
		return queryWithLimit(context, paramUri, projection, selection,
				selectionArgs, sortOrder, 0);
	}

	public static final long emptyIds[] = new long[0];

	public static long[] queryIdsByPath(Context context, String path) {
		// Result is {song id, album id}; both stay -1 for an empty path, a null cursor or no
		// matching row.
		long[] songIds = { -1L, -1L };
		if (!TextUtils.isEmpty(path)) {
			StringBuilder localStringBuilder = new StringBuilder();
			// The path is bound as a selection argument, so quotes in a file name do not break the
			// query.
			localStringBuilder.append(MediaStore.Audio.Media.DATA).append("=?");
			Cursor songCursor = query(
					context,
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					audioProjection,
					localStringBuilder.toString(),
					new String[] { path },
					null);
			if (songCursor != null) {
				// If several rows share the path, only the first is used.
				if (songCursor.moveToFirst()) {
					songIds[0] = songCursor.getLong(songCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
					songIds[1] = songCursor.getLong(songCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
				}
				songCursor.close();
			}
		}
		return songIds;
	}

	public static Cursor queryByPath(Context context, String path) {
		// Returns null for an empty path; otherwise the open cursor belongs to the caller, which
		// must close it.
		Cursor cursor = null;
		if (!TextUtils.isEmpty(path)) {
			String[] selectionArgs = { path };
			cursor = query(context,
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					audioProjection, "_data=?", selectionArgs,
					MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
		}
		return cursor;
	}

	public static ArrayList getSongsByPath(Context paramContext,
			String paramString) {
		// cursorToSongs closes the cursor, so this wrapper leaves nothing open.
		Cursor localCursor = queryByPath(paramContext, paramString);
		return cursorToSongs(localCursor);
	}

	private static ArrayList cursorToSongs(Cursor paramCursor) {
		// A null cursor yields the shared emptySongs; a cursor with zero rows yields a new empty
		// list.
		ArrayList<UserStatInfo> localArrayList = emptySongs;
		if (paramCursor != null) {
			int i = paramCursor.getCount();
			paramCursor.moveToFirst();
			localArrayList = new ArrayList(i);
			for (int j = 0; j < i; j++) {
				UserStatInfo localKGSong = new UserStatInfo();
				localKGSong
						.setUserId(paramCursor.getInt(paramCursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
				localKGSong.setName(paramCursor.getString(paramCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
				localKGSong.setHomeUrl(paramCursor.getString(paramCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
				localKGSong.setAvatarUrl(paramCursor.getString(paramCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
				localKGSong.setEndTime(paramCursor.getInt(paramCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
				localKGSong.setStartTime(paramCursor.getInt(paramCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID)));
				localKGSong.setCount(paramCursor.getLong(paramCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
				localKGSong.setTag(paramCursor.getString(paramCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)));
				localKGSong.setNote(paramCursor.getString(paramCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
				localKGSong.setCode(paramCursor.getString(paramCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
				
				localArrayList.add(localKGSong);
				paramCursor.moveToNext();
			}
			paramCursor.close();
		}
		return localArrayList;
	}

	static {
		// UriMatcher(-1) makes -1 the code for any URI that fits no pattern; '#' matches a numeric
		// path segment, so external/audio/artists/12 gives 1 and kugoumedia playlists/7 gives 5.
		uriMatcher = new UriMatcher(-1);
		uriMatcher.addURI("media", "external/audio/artists/#", 1);
		uriMatcher.addURI("media", "external/audio/albums/#", 2);
		uriMatcher.addURI("media", "external/audio/playlists/#", 3);
		uriMatcher.addURI("media", "external/audio/genres/#", 4);
		uriMatcher.addURI("kugoumedia", "playlists/#", 5);
	}

	public static int countRows(Uri uri, String selection, String[] selectionArgs) {
		int current = 0;
		// A count(*) projection makes the provider return one row with the number of matching rows
		// in column 0.
		String[] columns = new String[] { "count(*)" };
		// Uses the application context, so callers need not pass a Context.
		Context context = KugouApplication.getAppContext();		
		Cursor c = query(context, uri, columns, selection, selectionArgs, null);
		// A null cursor from a failed query leaves the result at 0.
		if (c!=null) {
			c.moveToFirst();
			current = c.getInt(0);
			c.close();
		}
		return current;
	}
	
}
