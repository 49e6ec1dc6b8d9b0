/*
 * Stores and looks up a numeric offset per path in LyricOffsetsTable through the application's
 * ContentResolver, mapping rows to DownloadOffsetRecord. A path's offset is created once with
 * insertOffset, changed later with updateOffsetByPath or, by row id, with updateOffsetById, and
 * read back with findOffsetByPath.
 */
package com.zaltatro.framework.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.entity.DownloadOffsetRecord;

public class OffsetDao {

    public static void updateOffsetById(int id, long offset) {
        ContentValues values = new ContentValues();
        values.put("offset", offset);
        // The int id is concatenated into the SQL text rather than bound; if no row has that id,
        // nothing is updated.
        String where = "_id = " + id;
        KugouApplication.getAppContext().getContentResolver()
                .update(LyricOffsetsTable.contentUri, values, where, null);
    }

    /**
     * 保存偏移量属性
     *
     * @return id
     */
    public static long insertOffset(DownloadOffsetRecord offset) {
        ContentValues values = new ContentValues();
        values.put("path", offset.getPath());
        values.put("offset", offset.getOffset());
        values.put("ext1", offset.getExt1());
        values.put("ext2", offset.getExt2());
        Uri uri = KugouApplication.getAppContext().getContentResolver()
                .insert(LyricOffsetsTable.contentUri, values);
        // The returned id is parsed from the last path segment of the Uri the provider hands back
        // for the new row.
        return ContentUris.parseId(uri);
    }

    /**
     * Updates every row with this path and inserts nothing when none exists, so the first offset
     * for a path has to go through insertOffset.
     */
    public static void updateOffsetByPath(String path, long offset) {
        ContentValues values = new ContentValues();
        values.put("offset", offset);
        String where = "path = ? ";
        String[] whereArgs = {path};
        KugouApplication.getAppContext().getContentResolver()
                .update(LyricOffsetsTable.contentUri, values, where, whereArgs);
    }

    public static DownloadOffsetRecord findOffsetByPath(String path) {
        DownloadOffsetRecord offset = null;
        Cursor cursor = null;
        try {
            String where = "path = ? ";
            String[] whereArgs = {path};
            cursor = KugouApplication
                    .getAppContext()
                    .getContentResolver()
                    .query(LyricOffsetsTable.contentUri, null, where, whereArgs,
                            null);
            if (cursor != null) {
                // Only the first matching row is read; the result stays null when no row matches,
                // the cursor is null or the query throws.
                if (cursor.moveToNext()) {
                    offset = new DownloadOffsetRecord();
                    int id = cursor.getInt(cursor
                            .getColumnIndexOrThrow("_id"));
                    String mPath = cursor.getString(cursor
                            .getColumnIndexOrThrow("path"));
                    long mOffset = cursor.getLong(cursor
                            .getColumnIndexOrThrow("offset"));
                    String ext_1 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext1"));
                    String ext_2 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext2"));
                    offset.setId(id);
                    offset.setPath(mPath);
                    offset.setOffset(mOffset);
                    offset.setExt1(ext_1);
                    offset.setExt2(ext_2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return offset;
    }

}
