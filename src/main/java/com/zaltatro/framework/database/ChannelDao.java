/*
 * Reads and writes channel-list rows, mostly through the application's ContentResolver, and
 * matches single channels on the pair fmid and fmtype. saveChannel inserts or refreshes a
 * channel's metadata, and updateOffset and getOffset keep a per-channel offset string. The history
 * column works as a recency stamp: updateChannel sets it to getMaxHistory's next value, and
 * getHistoryIds lists channel ids newest first. All methods are static and share no fields.
 */
package com.zaltatro.framework.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.netmusic.radio.ChannelLoader;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.radio.model.ChannelRef;

import java.util.ArrayList;

public class ChannelDao {
	/**
	 * Synchronized on the class, so concurrent calls apply one at a time. It returns at once when
	 * fmid is 0 or offset is empty. Otherwise it rewrites offset on the rows that match fmid and
	 * fmtype. When favSong is given, it also copies the song's hashes, sizes, duration, format,
	 * bitrate and names. A missing row is not created.
	 */
	public static synchronized void updateOffset(int fmid, int fmtype, String offset,
			KGSong favSong) {
		if (fmid == 0 || TextUtils.isEmpty(offset)) {
			return;
		}

		if (favSong == null) {
			ContentValues cv = new ContentValues(1);
			cv.put("offset", offset);
			String where = "fmid=" + fmid + " AND fmtype=" + fmtype;
			KugouApplication.getAppContext().getContentResolver()
					.update(ChannelListsTable.contentUri, cv, where, null);
		} else {
			ContentValues cv = new ContentValues(1);
			cv.put("offset", offset);
			cv.put("hashvalue", favSong.getHashValue());
			cv.put("duration", Long.valueOf(favSong.getDuration()));
			cv.put("extname", favSong.getExtName());
			cv.put("bitrate", favSong.getBitrate());
			cv.put("displayname", favSong.getDisplayName());
			cv.put("artistname", favSong.getArtistName());
			cv.put("trackname", favSong.getTrackName());
			cv.put("value3", favSong.getM4aSize());
			cv.put("value2", Long.valueOf(favSong.getSize()));
			cv.put("m4a_hash", favSong.getM4aHash());
			cv.put("hash_320", favSong.getHash320());
			cv.put("size_320", favSong.getSize320());
			String where = "fmid=" + fmid + " AND fmtype=" + fmtype;
			KugouApplication.getAppContext().getContentResolver()
					.update(ChannelListsTable.contentUri, cv, where, null);
		}
	}

	/**
	 * Returns the offset of the first row that matches fmid and fmtype. It returns an empty string
	 * when no cursor comes back, no row matches or the query throws.
	 */
	public static String getOffset(int fmid, int fmtype) {

		Cursor cursor = null;
		String offset = "";

		String where = "fmid = " + fmid + " AND fmtype= " + fmtype;
		try {
			cursor = KugouApplication.getAppContext().getContentResolver()
					.query(ChannelListsTable.contentUri,
							new String[] { "offset", "fmtype" }, where, null,
							null);

			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					offset = cursor.getString(cursor
							.getColumnIndexOrThrow("offset"));
				} else {
					offset = "";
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

	/**
	 * Removes every channel-list row and returns the count the provider reports as deleted.
	 */
	public static int deleteAll() {
		ContentResolver resolver = KugouApplication.getAppContext()
				.getContentResolver();
		return resolver.delete(ChannelListsTable.contentUri, null, null);
	}

	/**
	 * Upserts one channel, using getIndex as fmid and getWeight as fmtype. If no row matches, it
	 * inserts one with history 0. Otherwise it updates the metadata columns and leaves fmid and
	 * history untouched. Empty display or short names are stored as a single space. Exceptions are
	 * printed and swallowed, so callers never see a failed save.
	 */
	public static void saveChannel(Channel channel) {
		String sql = "fmid =  " + channel.getIndex() + " and fmtype = "
				+ channel.getWeight();
		Cursor cursor = null;
		try {
			cursor = KugouApplication.getAppContext().getContentResolver()
					.query(ChannelListsTable.contentUri,
							new String[] { "fmid", "fmname", "imageurl",
									"fmtype" }, sql, null, "classid");
			if (cursor.getCount() <= 0) {
				ContentValues cv = new ContentValues();
				cv.put("fmid", channel.getIndex());
				cv.put("fmname", channel.getKey());
				cv.put("imageurl",
						TextUtils.isEmpty(channel.getDisplayName()) ? " " : channel.getDisplayName());
				cv.put("bannerurl",
						TextUtils.isEmpty(channel.getShortName()) ? " " : channel.getShortName());
				cv.put("fmtype", channel.getWeight());
				cv.put("isnew", channel.getPath());
				cv.put("classid", channel.getCount());
				cv.put("classname", channel.getLabel());
				cv.put("history", 0);
				KugouApplication.getAppContext().getContentResolver()
						.insert(ChannelListsTable.contentUri, cv);
			} else {
				ContentValues cv = new ContentValues();
				cv.put("fmname", channel.getKey());
				cv.put("imageurl",
						TextUtils.isEmpty(channel.getDisplayName()) ? " " : channel.getDisplayName());
				cv.put("bannerurl",
						TextUtils.isEmpty(channel.getShortName()) ? " " : channel.getShortName());
				cv.put("fmtype", channel.getWeight());
				cv.put("isnew", channel.getPath());
				cv.put("classid", channel.getCount());
				cv.put("classname", channel.getLabel());
				KugouApplication.getAppContext().getContentResolver()
						.update(ChannelListsTable.contentUri, cv, sql, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static void deleteChannel(int fmid, int type) {
		ContentResolver resolver = KugouApplication.getAppContext()
				.getContentResolver();
		String where = "fmid = " + fmid + " and fmtype = " + type;
		resolver.delete(ChannelListsTable.contentUri, where, null);
	}

	/**
	 * Collects the fmid of every row with a nonzero history, in descending history order, so the
	 * most recently stamped channel comes first. It returns an empty list when nothing matches or
	 * the query fails.
	 */
	public static ArrayList getHistoryIds() {
		Cursor cursor = null;
		ArrayList ids = new ArrayList();
		String sql = "history != 0 ";
		String sortOrder = "history desc";
		try {
			cursor = KugouApplication.getAppContext().getContentResolver()
					.query(ChannelListsTable.contentUri,
							new String[] { "fmid", "history" }, sql, null,
							sortOrder);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						int fmid = cursor.getInt(cursor
								.getColumnIndexOrThrow("fmid"));
						ids.add(Integer.valueOf(fmid));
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

		return ids;
	}

	/**
	 * Returns one more than the largest history value, which gives the next recency stamp. With a
	 * current maximum of 5 it returns 6. When no row is read or the query fails, max stays 0 and
	 * the result is 1.
	 */
	public static int getMaxHistory() {
		Cursor cursor = null;
		int max = 0;
		try {
			// The projection is a raw SQL aggregate aliased back to history, and it qualifies the
			// column with the table name.
			String sql = "max(kugou_channellists.[history]) as history";
			cursor = KugouApplication.getAppContext().getContentResolver()
					.query(ChannelListsTable.contentUri, new String[] { sql },
							null, null, null);
			if ((cursor != null) && (cursor.getCount() > 0)
					&& (cursor.moveToNext())) {
				max = cursor.getInt(cursor.getColumnIndexOrThrow("history"));
				LogUtil.logDebug("musicplayer", "max=" + max);
			} else {
				max = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return max + 1;
	}

	/**
	 * Rewrites the channel's metadata and stamps history with getMaxHistory, which moves the
	 * channel to the front of getHistoryIds. It returns the number of rows updated, which is 0
	 * when no row has that fmid and fmtype, because it never inserts.
	 */
	public static int updateChannel(Channel cn, int history) {
		int count = 0;
		String whereClause = "fmid =  " + cn.getIndex() + " AND fmtype = "
				+ cn.getWeight();
		ContentValues cv = new ContentValues();
		cv.put("fmname", cn.getKey());
		cv.put("imageurl", TextUtils.isEmpty(cn.getDisplayName()) ? " " : cn.getDisplayName());
		cv.put("bannerurl", TextUtils.isEmpty(cn.getShortName()) ? " " : cn.getShortName());
		cv.put("fmtype", cn.getWeight());
		cv.put("isnew", cn.getPath());
		cv.put("classid", cn.getCount());
		cv.put("classname", cn.getLabel());
		cv.put("history", getMaxHistory());
		count = KugouApplication.getAppContext().getContentResolver()
				.update(ChannelListsTable.contentUri, cv, whereClause, null);
		return count;
	}
	
	/**
	 * Builds a ChannelLoader on the application context with an empty second argument and calls
	 * loadAll on it.
	 */
	public static void syncRadioChannels() {
		ChannelLoader cl = new ChannelLoader(KugouApplication.getAppContext(),
				"");
		cl.loadAll();
	}
	
	/**
	 * Returns one ChannelRef per distinct classid, holding that classid and a classname from its
	 * group. The rows come from a raw SQL query on KugouMediaProvider rather than from the content
	 * URI. It returns an empty list when there are no rows or an error occurs.
	 */
	public static ArrayList getChannelClasses() {
		Cursor cursor = null;
		ArrayList refs = new ArrayList(0);
		String sql = "select classid,classname from kugou_channellists group by classid";
		
		try {
		cursor = KugouMediaProvider.rawQuery(sql, null);
		if((cursor != null) && (cursor.getCount() > 0)) {
		// Iteration starts at the last row and walks back with moveToPrevious, so the list holds
		// the groups in reverse cursor order.
		cursor.moveToLast();
		do {
		ChannelRef ref = new ChannelRef();
		int classid = cursor.getInt(cursor.getColumnIndexOrThrow("classid"));
		ref.setChannelId(classid);
		String classname = cursor.getString(cursor
				.getColumnIndexOrThrow("classname"));
		ref.setChannelName(classname);
		refs.add(ref);
		}while (cursor.moveToPrevious());
		}
		} catch (Exception e) {
		e.printStackTrace();
		} finally {
		if ( cursor!= null )
		cursor.close();
		}
		return refs;
	}
}
