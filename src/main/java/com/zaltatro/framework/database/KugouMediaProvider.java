package com.zaltatro.framework.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Serves the tables of kugou_music_phone_v6.db (DatabaseHelperV6) under the "kugoumedia" authority.
 * The paths are those of the Table/Contract classes; "songs/#" and "playlists/#" address one row,
 * "batchsongs" and "batchplaylistsongs" write to the same tables as "songs" and "playlistsongs" but
 * notify once per batch. A "limit" query parameter limits a query. rawQuery runs SQL on the same
 * database for the callers that join or group.
 */
public class KugouMediaProvider extends ContentProvider {

	public static final String AUTHORITY = "kugoumedia";

	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	// Indexed by the matcher code: the table and the path of the rows' URIs.
	private static final String[] TABLES = { null, "kugou_songs", "kugou_songs", "kugou_songs",
			"kugou_playlists", "kugou_playlists", "kugou_playlist_songs", "kugou_playlist_songs",
			"kugou_channellists", "kugou_download", "kugou_mv_download", "kugou_lyr_offsets",
			"kugou_playlist_operate", "kugou_alarms", "kugou_artist_follow", "kguou_subscribe",
			"kugou_full_screen_avatar" };
	private static final String[] PATHS = { null, "songs", "songs", "songs", "playlists",
			"playlists", "playlistsongs", "playlistsongs", "channellists", "downloads",
			"mv_downloads", "lyroffsets", "playlist_operate", "alarms", "artist_follow", "subscribe",
			"full_screen_avatar" };

	private static final int SONG_ID = 2;
	private static final int BATCH_SONGS = 3;
	private static final int PLAYLIST_ID = 5;
	private static final int BATCH_PLAYLIST_SONGS = 7;

	static {
		uriMatcher.addURI(AUTHORITY, "songs", 1);
		uriMatcher.addURI(AUTHORITY, "songs/#", SONG_ID);
		uriMatcher.addURI(AUTHORITY, "batchsongs", BATCH_SONGS);
		uriMatcher.addURI(AUTHORITY, "playlists", 4);
		uriMatcher.addURI(AUTHORITY, "playlists/#", PLAYLIST_ID);
		uriMatcher.addURI(AUTHORITY, "playlistsongs", 6);
		uriMatcher.addURI(AUTHORITY, "batchplaylistsongs", BATCH_PLAYLIST_SONGS);
		for (int code = 8; code < PATHS.length; code++) {
			uriMatcher.addURI(AUTHORITY, PATHS[code], code);
		}
	}

	private static DatabaseHelperV6 dbHelper;

	/**
	 * The one helper of the v6 file, made by whichever comes first: the provider or rawQuery.
	 */
	static synchronized DatabaseHelperV6 getHelper(Context context) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelperV6(context.getApplicationContext() != null ? context
					.getApplicationContext() : context);
		}
		return dbHelper;
	}

	/**
	 * The v6 file was replaced under the open helper (a backup restored, the old databases carried
	 * over): the next access opens the file anew.
	 */
	public static synchronized void reopen() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Runs sql with its bound args on kugou_music_phone_v6.db; the caller closes the cursor.
	 */
	public static Cursor rawQuery(String sql, String[] selectionArgs) {
		return getHelper(KugouApplication.getAppContext()).getReadableDatabase().rawQuery(sql,
				selectionArgs);
	}

	private static int match(Uri uri) {
		int match = uriMatcher.match(uri);
		if (match <= 0) {
			throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
		return match;
	}

	private static boolean isItem(int match) {
		return match == SONG_ID || match == PLAYLIST_ID;
	}

	private static boolean isBatch(int match) {
		return match == BATCH_SONGS || match == BATCH_PLAYLIST_SONGS;
	}

	/**
	 * Adds the row id of an item URI to the caller's selection.
	 */
	private static String whereOf(Uri uri, int match, String selection) {
		if (!isItem(match)) {
			return selection;
		}
		String id = BaseColumns._ID + "=" + ContentUris.parseId(uri);
		return TextUtils.isEmpty(selection) ? id : id + " AND (" + selection + ")";
	}

	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	private void notifyBatches(ArrayList<ContentProviderOperation> operations) {
		HashSet<String> paths = new HashSet<String>();
		for (ContentProviderOperation operation : operations) {
			int match = uriMatcher.match(operation.getUri());
			if (isBatch(match)) {
				paths.add(PATHS[match]);
			}
		}
		for (String path : paths) {
			notifyChange(Uri.parse("content://" + AUTHORITY + "/" + path));
		}
	}

	@Override
	public boolean onCreate() {
		return getHelper(getContext()) != null;
	}

	@Override
	public String getType(Uri uri) {
		int match = match(uri);
		return (isItem(match) ? "vnd.android.cursor.item/kugoumedia." : "vnd.android.cursor.dir/kugoumedia.")
				+ PATHS[match];
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		int match = match(uri);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query(TABLES[match], projection, whereOf(uri, match, selection),
				selectionArgs, null, null, sortOrder, uri.getQueryParameter("limit"));
		if (c != null) {
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	private long insertRow(SQLiteDatabase db, int match, ContentValues initialValues) {
		ContentValues values = initialValues != null ? new ContentValues(initialValues)
				: new ContentValues();
		Long now = Long.valueOf(System.currentTimeMillis());
		if (!values.containsKey("add_date")) {
			values.put("add_date", now);
		}
		if (!values.containsKey("modified_date")) {
			values.put("modified_date", now);
		}
		// Playlists inserted through here are the user's (create_type 2, which every playlist
		// query asks for); the helper inserts the default ones itself with create_type 1.
		if (match == 4 && !values.containsKey("create_type")) {
			values.put("create_type", 2);
		}
		return db.insert(TABLES[match], null, values);
	}

	/**
	 * Returns content://kugoumedia/&lt;path&gt;/&lt;id&gt; of the new row, or Uri.EMPTY when the row is
	 * rejected.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		int match = match(uri);
		if (isItem(match)) {
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		long rowId = insertRow(dbHelper.getWritableDatabase(), match, initialValues);
		if (rowId <= 0) {
			return Uri.EMPTY;
		}
		Uri rowUri = ContentUris.withAppendedId(
				Uri.parse("content://" + AUTHORITY + "/" + PATHS[match]), rowId);
		if (!isBatch(match)) {
			notifyChange(rowUri);
		}
		return rowUri;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int match = match(uri);
		if (isItem(match)) {
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		db.beginTransaction();
		try {
			for (ContentValues value : values) {
				if (insertRow(db, match, value) > 0) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		notifyChange(uri);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		int count = dbHelper.getWritableDatabase().delete(TABLES[match],
				whereOf(uri, match, selection), selectionArgs);
		notifyChange(uri);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues initialValues, String selection,
			String[] selectionArgs) {
		int match = match(uri);
		ContentValues values = initialValues != null ? new ContentValues(initialValues)
				: new ContentValues();
		if (!values.containsKey("modified_date")) {
			values.put("modified_date", Long.valueOf(System.currentTimeMillis()));
		}
		int count = dbHelper.getWritableDatabase().update(TABLES[match], values,
				whereOf(uri, match, selection), selectionArgs);
		notifyChange(uri);
		return count;
	}

	/**
	 * Applies the operations in one transaction, so a batch is written all or nothing.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentProviderResult[] results;
		db.beginTransaction();
		try {
			results = super.applyBatch(operations);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		notifyBatches(operations);
		return results;
	}
}
