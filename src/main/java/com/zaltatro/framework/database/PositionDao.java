/*
 * Stores play records through PlayRecordContract.CONTENT_URI and writes MediaStatInfo fields into
 * columns under other names: duration to audioid, bitrate to type, file size to position, create
 * time to duration, hash, album and artist to ext1 to ext3, update time to add_date and expire
 * time to modified_date. readRecords maps them back the same way and puts _id into the source
 * type, which is the id that updatePosition and deleteByIds take.
 */
package com.zaltatro.framework.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.MediaStatInfo;

import java.util.ArrayList;

public abstract class PositionDao
{

	/**
	 * Writes only the position column of the row with this _id; insertRecord fills that same
	 * column from the stat's file size.
	 */
	public static void updatePosition(long talgetId, long position)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("position", Long.valueOf(position));

		KugouApplication
				.getAppContext()
				.getContentResolver()
				.update(PlayRecordContract.CONTENT_URI, localContentValues,
						"_id = " + talgetId, null);
	}

	/**
	 * Returns the new row id parsed from the returned URI, or -1 when the insert yields no URI.
	 */
	public static long insertRecord(MediaStatInfo stat)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("audioid", stat.getDuration());
		contentValues.put("type", stat.getBitrate());
		contentValues.put("position", stat.getFileSize());
		contentValues.put("duration", stat.getCreateTime());
		contentValues.put("ext1", stat.getHash());
		contentValues.put("ext2", stat.getAlbum());
		contentValues.put("ext3", stat.getArtist());
		contentValues.put("add_date", Long.valueOf(stat.getUpdateTime()));
		contentValues.put("modified_date", Long.valueOf(stat.getExpireTime()));

		Uri uri = KugouApplication.getAppContext().getContentResolver()
				.insert(PlayRecordContract.CONTENT_URI, contentValues);
		if (uri != null)
		{
			return ContentUris.parseId(uri);
		}
		return -1;
	}

	/**
	 * Compares calendar days in UTC; add_date is divided by 1000 because it is in milliseconds and
	 * SQLite's unixepoch modifier reads seconds. A paramInt of 1 selects rows added today, and any
	 * other value selects rows from earlier days, ordered by _id.
	 */
	public static ArrayList queryByDate(int paramInt)
	{
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("date(add_date/1000,'unixepoch')");
		long now = System.currentTimeMillis();

		if (paramInt == 1)
		{
			localStringBuilder.append("=");
		} else
		{
			localStringBuilder.append("<");
		}
		localStringBuilder.append("date(" + now / 1000 + ",'unixepoch')");

		return readRecords(KugouApplication
				.getAppContext()
				.getContentResolver()
				.query(PlayRecordContract.CONTENT_URI, null,
						localStringBuilder.toString(), null, "_id"));
	}

	/**
	 * ids is placed as is inside the IN list, so a value such as "3,5" deletes rows 3 and 5.
	 */
	public static void deleteByIds(String ids)
	{
		String where = "_id in (" + ids + ")";
		KugouApplication.getAppContext().getContentResolver()
				.delete(PlayRecordContract.CONTENT_URI, where, null);
		return;
	}

	/**
	 * Closes the cursor it is given; a null cursor gives an empty list.
	 */
	public static ArrayList readRecords(Cursor cursor)
	{
		ArrayList localArrayList = new ArrayList();

		if (cursor != null)
		{
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext())
			{
				MediaStatInfo stat = new MediaStatInfo();

				stat.setSourceType(cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));
				stat.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("audioid")));
				stat.setBitrate(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				stat.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("position")));
				stat.setCreateTime(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));

				stat.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("ext1")));
				stat.setAlbum(cursor.getString(cursor
						.getColumnIndexOrThrow("ext2")));
				stat.setArtist(cursor.getString(cursor
						.getColumnIndexOrThrow("ext3")));
				stat.setUpdateTime(cursor.getLong(cursor
						.getColumnIndexOrThrow("add_date")));
				stat.setExpireTime(cursor.getLong(cursor
						.getColumnIndexOrThrow("modified_date")));

				localArrayList.add(stat);
			}
			cursor.close();
		}
		return localArrayList;
	}

}
