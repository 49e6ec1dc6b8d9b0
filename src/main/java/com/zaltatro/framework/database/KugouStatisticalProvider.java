/*
 * Serves the single play-record table of the statistics database to content resolvers. Every
 * operation first matches the URI against the two registered patterns; the match code chooses the
 * MIME type and how the selection is built, and insert accepts only the whole-table code. The
 * database helper is created in onCreate, and each call asks it for a readable or writable
 * database. Inserts, updates and deletes notify observers of the affected URI, and query cursors
 * register for that URI so they hear of those changes.
 */
package com.zaltatro.framework.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.zaltatro.framework.common.utils.LogUtil;

public class KugouStatisticalProvider extends ContentProvider {

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // playrecord: 17 matches all records, 18 a single record by id
        uriMatcher.addURI("kugoustatistical", "playrecords", 17);
        uriMatcher.addURI("kugoustatistical", "playrecords/#", 18);
    }

    static String DB_NAME = "kugou_music_statistical.db";
    static int DB_VERSION = 1;

    /**
     * Created in onCreate, so every query, insert, update and delete relies on onCreate having run
     * first.
     */
    protected KugouStatisticalProvider$DatabaseHelper dbHelper;

    @Override
    public String getType(Uri uri) {
        int match = uriMatcher.match(uri);
        String type;
        switch (match) {
            // The "dir" type marks the whole-table URI and the "item" type a single-row URI.
            case 17:
                type = "vnd.android.cursor.dir/kugoustatistical.playrecord";
                break;
            case 18:
                type = "vnd.android.cursor.item/kugoustatistical.playrecord";
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        return type;
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new KugouStatisticalProvider$DatabaseHelper(this, getContext());
        return this.dbHelper != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor c;
        int match = uriMatcher.match(uri);
        String where;
        switch (match) {
            case 17:
                where = selection;
                // When no sort order is given, rows come back ordered by _id.
                sortOrder = TextUtils.isEmpty(sortOrder) ? BaseColumns._ID
                        : sortOrder;
                break;
            case 18:
                where = TextUtils.isEmpty(selection) ?
                                (BaseColumns._ID + "=" + ContentUris.parseId(uri)) :
                                ("(" + selection + ") AND " + BaseColumns._ID + "="
                                        + ContentUris.parseId(uri));
                sortOrder = TextUtils.isEmpty(sortOrder) ? BaseColumns._ID
                        : sortOrder;
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri + " matcher" + match);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        c =  db.query("kugou_play_record", projection, where, selectionArgs, null, null,
                sortOrder);

        // Registering the URI lets this cursor hear later notifyChange calls on it, such as those
        // made by insert, update and delete.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        int match = uriMatcher.match(uri);
        Uri retVal;
        switch (match) {
            // Only the table URI is accepted; inserting at a row URI throws.
            case 17:
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri + " Matcher : " + match);
        }

        ContentValues values;
        // The caller's values are copied, so the date defaults below never alter the caller's
        // object.
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        Long now = Long.valueOf(System.currentTimeMillis());
        // A caller-supplied add_date or modified_date is kept; missing ones both get the same
        // current millisecond timestamp.
        if (!values.containsKey("add_date")) {
            values.put("add_date", now);
        }

        if (!values.containsKey("modified_date")) {
            values.put("modified_date", now);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (match) {
            case 17:
            {
                // Insert the new item
                long rowId = db.insert("kugou_play_record", null, values);
                // SQLiteDatabase.insert returns -1 on failure, so a positive row id means success;
                // the new row's URI is built from PlayRecordContract.CONTENT_URI and the id, for
                // example .../playrecords/12.
                if (rowId > 0) {
                    retVal = ContentUris.withAppendedId(PlayRecordContract.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(retVal, null);
                } else {
                    // A failed insert throws only when debug logging is on; otherwise Uri.EMPTY is
                    // returned instead of null.
                    if (LogUtil.isDebugEnabled()) {
                        throw new IllegalArgumentException("Failed to insert row into " + uri);
                    } else {
                        retVal = Uri.EMPTY;
                    }
                }
                break;
            }

            default:
                if (LogUtil.isDebugEnabled()) {
                    throw new IllegalArgumentException("Failed to insert row into " + uri);
                } else {
                    retVal = Uri.EMPTY;
                }
                break;

        }

        return retVal;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        String id;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count;

        switch (match) {
            case 17: {
                count = db.delete("kugou_play_record", selection, selectionArgs);
                break;
            }
            case 18: {
                // For row URI .../playrecords/5 with selection "type=?", the clause becomes "_id=5
                // AND (type=?)", so selectionArgs still bind only the caller's placeholders.
                id = "_id" + "=" + ContentUris.parseId(uri);
                if (!TextUtils.isEmpty(selection)) {
                    id += " AND (" + selection + ")";
                }
                count = db.delete("kugou_play_record", id, selectionArgs);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri + " Matcher : " + match);
        }

        // Observers are notified after every matched delete, even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues initialValues, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values;
        if (initialValues == null) {
            values = new ContentValues();
        } else {
            values = new ContentValues(initialValues);
        }

        // Each update stamps modified_date with the current time unless the caller supplied one;
        // add_date is left as it was.
        if (!values.containsKey("modified_date")) {
            values.put("modified_date", Long.valueOf(System.currentTimeMillis()));
        }

        int count;
        String finalSelection;
        int match = uriMatcher.match(uri);
        String id;
        switch (match) {
            case 17:
                count = db.update("kugou_play_record", values, selection, selectionArgs);
                break;
            case 18:
                // Same id-first clause as in delete: a row URI narrows the caller's selection to
                // that one id.
                id = "_id" + "=" + ContentUris.parseId(uri);
                finalSelection = id;
                if (!TextUtils.isEmpty(selection)) {
                    finalSelection += " AND (" + selection + ")";
                }
                count = db.update("kugou_play_record", values, finalSelection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
