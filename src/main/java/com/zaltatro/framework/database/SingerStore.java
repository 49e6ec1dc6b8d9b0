/*
 * Keeps a list of followed singers in the table at ArtistFollowTable.contentUri, reading rows into
 * SingerInfo objects and writing SingerInfo fields back as six artist_* columns. Each method is
 * static, goes through the application context's content resolver, and opens and closes its own
 * cursor. Rows are matched by artist_id, bound as a string argument, and the listings are ordered
 * by add_date descending.
 */
package com.zaltatro.framework.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

import java.util.ArrayList;

public class SingerStore {
    /**
     * Both list methods return this when the query gives no cursor, and it is one shared instance.
     */
    public static ArrayList EMPTY_SINGERS = new ArrayList(0);

    public static ArrayList getRecentSingers() {
        Cursor cursor = null;
        try {
            cursor = KugouApplication.getAppContext().getContentResolver().query(ArtistFollowTable.contentUri, null, null, null, "add_date desc");
            if (cursor != null) {
                // Capacity 3 matches the cap in the loop condition below.
                ArrayList arrayList = new ArrayList(3);
                cursor.moveToFirst();
                int i = 0;
                // Stops after three rows or at the end, whichever comes first; with five followed
                // singers only the three with the largest add_date values are returned.
                while (!cursor.isAfterLast() && i < 3) {
                    SingerInfo singerInfo = new SingerInfo();
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // missing, and the finally block still closes the cursor.
                    singerInfo.id = cursor.getLong(cursor.getColumnIndexOrThrow("artist_id"));
                    singerInfo.name = cursor.getString(cursor.getColumnIndexOrThrow("artist_name"));
                    singerInfo.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("artist_img_url"));
                    singerInfo.mvCount = cursor.getInt(cursor.getColumnIndexOrThrow("artist_mv_count"));
                    singerInfo.songCount = cursor.getInt(cursor.getColumnIndexOrThrow("artist_song_count"));
                    singerInfo.albumCount = cursor.getInt(cursor.getColumnIndexOrThrow("artist_album_count"));
                    arrayList.add(singerInfo);
                    cursor.moveToNext();
                    i++;
                }
                return arrayList;
            }
            return EMPTY_SINGERS;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static ArrayList getAllSingers() {
        Cursor cursor = null;
        try {
            cursor = KugouApplication.getAppContext().getContentResolver().query(ArtistFollowTable.contentUri, null, null, null, "add_date desc");
            if (cursor != null) {
                // Same row mapping as getRecentSingers, without the three-row limit.
                ArrayList arrayList = new ArrayList();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SingerInfo singerInfo = new SingerInfo();
                    singerInfo.id = cursor.getLong(cursor.getColumnIndexOrThrow("artist_id"));
                    singerInfo.name = cursor.getString(cursor.getColumnIndexOrThrow("artist_name"));
                    singerInfo.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("artist_img_url"));
                    singerInfo.mvCount = cursor.getInt(cursor.getColumnIndexOrThrow("artist_mv_count"));
                    singerInfo.songCount = cursor.getInt(cursor.getColumnIndexOrThrow("artist_song_count"));
                    singerInfo.albumCount = cursor.getInt(cursor.getColumnIndexOrThrow("artist_album_count"));
                    arrayList.add(singerInfo);
                    cursor.moveToNext();
                }
                return arrayList;
            }
            return EMPTY_SINGERS;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static Uri insertSinger(SingerInfo singerInfo) {
        if (singerInfo != null) {
            // Initial capacity 6 matches the six columns put below; add_date is not set here.
            ContentValues contentValues = new ContentValues(6);
            contentValues.put("artist_id", Long.valueOf(singerInfo.id));
            contentValues.put("artist_name", singerInfo.name);
            contentValues.put("artist_img_url", singerInfo.imageUrl);
            contentValues.put("artist_song_count", Integer.valueOf(singerInfo.songCount));
            contentValues.put("artist_mv_count", Integer.valueOf(singerInfo.mvCount));
            contentValues.put("artist_album_count", Integer.valueOf(singerInfo.albumCount));
            // Returns the new row's URI from the resolver; a null singer returns null without
            // inserting.
            return KugouApplication.getAppContext().getContentResolver().insert(ArtistFollowTable.contentUri, contentValues);
        }
        return null;
    }

    public static boolean hasSinger(SingerInfo singerInfo) {
        Cursor cursor = null;
        try {
            // The id is bound as "" + id, so 1024 becomes the argument "1024"; any row with that
            // artist_id makes the result true.
            cursor = KugouApplication.getAppContext().getContentResolver().query(ArtistFollowTable.contentUri, null, "artist_id=? ", new String[]{"" + singerInfo.id}, "add_date");
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean deleteSinger(SingerInfo singerInfo) {
        // singerInfo must be non-null since its id is read; the result is true when at least one
        // row with that artist_id was deleted.
        return KugouApplication.getAppContext().getContentResolver().delete(ArtistFollowTable.contentUri, "artist_id=? ", new String[]{"" + singerInfo.id}) > 0;
    }

    public static int getSingerCount() {
        Cursor cursor = null;
        try {
            // The whole table is queried only to read its row count; a null cursor or any
            // exception yields 0.
            cursor = KugouApplication.getAppContext().getContentResolver().query(ArtistFollowTable.contentUri, null, null, null, "add_date");
            if (cursor != null) {
                return cursor.getCount();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
