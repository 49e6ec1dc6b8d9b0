/*
 * Tracks, per artist, when an avatar was last downloaded, using rows in FullScreenAvatarTable
 * reached through the application's ContentResolver. isArtistDownloadExpired reads the stored time
 * to decide whether a week has passed. recordArtistDownloadTime writes that time, updating an
 * existing row or inserting a new one. Both lowercase the artist name before use, so a name is
 * matched in the same form in which it was stored.
 */
package com.zaltatro.framework.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;

public class ArtistDownloadDao {

    /**
     * 艺人头像下载是否过期 7天下载一次
     */
    public static boolean isArtistDownloadExpired(String artistName) {
        // Null or empty names skip the query and fall through to return false.
        if (!TextUtils.isEmpty(artistName)) {
            // Lowercased to match the form recordArtistDownloadTime stores, so "Adele" and "adele"
            // share one row.
            artistName = artistName.toLowerCase();
            String[] projection = null;
            String selection = "artist_name=? ";
            String[] selectionArgs = {artistName + ""};
            // When one name has several rows they are ordered by add_date, and only the first is
            // read.
            String sortOrder = "add_date";
            Cursor cursor = null;
            try {
                cursor = KugouApplication
                        .getAppContext()
                        .getContentResolver()
                        .query(FullScreenAvatarTable.contentUri, projection,
                                selection, selectionArgs, sortOrder);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        long lastDownloadTime = cursor
                                .getLong(cursor
                                        .getColumnIndexOrThrow("last_download_time"));
                        long currentTime = System.currentTimeMillis();
                        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week; a time stored exactly
                        // seven days ago already counts as expired.
                        if (currentTime - lastDownloadTime >= 604800000L) {
                            return true;
                        }
                        return false;
                    } else {
                        // An artist with no row is reported as not expired, the same result as an
                        // empty name or a query failure.
                        return false;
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
        return false;
    }

    /**
     * 记录艺人头像下载时间
     */
    public static void recordArtistDownloadTime(String artistName,
                                                long newDownTime) {
        if (!TextUtils.isEmpty(artistName)) {
            // Lowercased the same way as in isArtistDownloadExpired, so the stored name is the one
            // later lookups search for.
            artistName = artistName.toLowerCase();
            String[] projection = null;
            String selection = "artist_name=? ";
            String[] selectionArgs = {artistName + ""};
            String sortOrder = "add_date";
            Cursor cursor = null;
            try {
                cursor = KugouApplication
                        .getAppContext()
                        .getContentResolver()
                        .query(FullScreenAvatarTable.contentUri, projection,
                                selection, selectionArgs, sortOrder);
                // With an existing row only last_download_time changes, on every row with that
                // name, and show_mode keeps its stored value.
                if (cursor != null && cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("last_download_time", newDownTime);
                    KugouApplication
                            .getAppContext()
                            .getContentResolver()
                            .update(FullScreenAvatarTable.contentUri, values,
                                    "artist_name=? ", selectionArgs);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("artist_name", artistName);
                    // A newly inserted row starts with show_mode 1.
                    values.put("show_mode", 1);
                    values.put("last_download_time", newDownTime);
                    KugouApplication.getAppContext().getContentResolver()
                            .insert(FullScreenAvatarTable.contentUri, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

}
