/*
 * Stores subscription entries behind SubscribeContract.CONTENT_URI and maps the rows to
 * DiscoveryItem objects. Each entry is identified by the triple depend_id, depend_type and
 * depend_extend_id. getDepend looks up one triple. insertDepend and deleteDepend call it first, so
 * inserts skip triples that exist and deletes skip triples that are absent. Cursors are closed in
 * finally blocks, but no method here catches exceptions.
 */
package com.zaltatro.framework.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.netmusic.discovery.DiscoveryItem;

import java.util.ArrayList;

public class DiscoverDependDao {
	/**
	 * Shared instance that getDependList returns when the query yields no cursor, so every such
	 * call hands back this same list object.
	 */
	public static ArrayList emptyList = new ArrayList(0);

	/**
	 * Returns every subscription row ordered by add_date ascending. It maps depend_id to
	 * contentId, depend_type to subscribeType, depend_extend_id to contentType, list_image_url to
	 * imgUrl and detail_image_url to bannerUrl. An empty cursor gives a new empty list, because
	 * moveToFirst leaves it after the last row.
	 */
	public static ArrayList getDependList() {
		ContentResolver resolver = KugouApplication.getAppContext()
				.getContentResolver();
		String sortOrder = "add_date";

		Cursor cursor = resolver.query(SubscribeContract.CONTENT_URI, null,
				null, null, sortOrder);
		try {
			if (cursor != null) {
				ArrayList list = new ArrayList();
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					DiscoveryItem entity = new DiscoveryItem();
					int depend_id = cursor.getInt(cursor
							.getColumnIndexOrThrow("depend_id"));
					entity.setContentId(depend_id);

					int depend_type = cursor.getInt(cursor
							.getColumnIndexOrThrow("depend_type"));
					entity.setSubscribeType(depend_type);

					int dextend_id = cursor.getInt(cursor
							.getColumnIndexOrThrow("depend_extend_id"));
					entity.setContentType(dextend_id);

					String title = cursor.getString(cursor
							.getColumnIndexOrThrow("title"));
					entity.setTitle(title);

					String listImageUrl = cursor.getString(cursor
							.getColumnIndexOrThrow("list_image_url"));
					entity.setImgUrl(listImageUrl);

					String detailImageUrl = cursor.getString(cursor
							.getColumnIndexOrThrow("detail_image_url"));
					entity.setBannerUrl(detailImageUrl);

					list.add(entity);
				}
				return list;
			} else {
				return emptyList;
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

	}

	/**
	 * Returns the first row that matches all three ids, or null when there is none. The parameters
	 * arrive as id, extend id, type, but args is built as id, type, extend id to follow the
	 * placeholder order in the selection.
	 */
	public static DiscoveryItem getDepend(int dependId, int dependExtendId, int dependType) {
		DiscoveryItem entity = null;
		ContentResolver resolver = KugouApplication.getAppContext()
				.getContentResolver();
		String[] args = new String[] { String.valueOf(dependId),
				String.valueOf(dependType), String.valueOf(dependExtendId) };
		String sortOrder = "add_date";
		Cursor cursor = resolver.query(
				SubscribeContract.CONTENT_URI,
				null,
				"depend_id= ? AND depend_type= ? AND depend_extend_id= ? ",
				args, sortOrder);
		try {
			if ((cursor != null) && (cursor.moveToNext())) {

				entity = new DiscoveryItem();
				int depend_id = cursor.getInt(cursor
						.getColumnIndexOrThrow("depend_id"));
				entity.setContentId(depend_id);

				int depend_type = cursor.getInt(cursor
						.getColumnIndexOrThrow("depend_type"));
				entity.setSubscribeType(depend_type);

				int dextend_id = cursor.getInt(cursor
						.getColumnIndexOrThrow("depend_extend_id"));
				entity.setContentType(dextend_id);

				String title = cursor.getString(cursor
						.getColumnIndexOrThrow("title"));
				entity.setTitle(title);

				String listImageUrl = cursor.getString(cursor
						.getColumnIndexOrThrow("list_image_url"));
				entity.setImgUrl(listImageUrl);

				String detailImageUrl = cursor.getString(cursor
						.getColumnIndexOrThrow("detail_image_url"));
				entity.setBannerUrl(detailImageUrl);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return entity;
	}

	/**
	 * Returns null without writing when the triple already exists or either image URL is empty.
	 * Otherwise it inserts one row and returns the provider's URI for it. The existence check and
	 * the insert are separate provider calls.
	 */
	public static Uri insertDepend(int dependId, int dependExtendId,
			int dependType, String title, String listImageUrl,
			String detailImageUrl) {
		Uri uri = null;
		if (getDepend(dependId, dependExtendId, dependType) != null)
			return uri;

		if ((TextUtils.isEmpty(listImageUrl))
				|| (TextUtils.isEmpty(detailImageUrl))) {
			return uri;
		}
		ContentValues cv = new ContentValues(4);
		cv.put("depend_id", Integer.valueOf(dependId));
		cv.put("depend_type", Integer.valueOf(dependType));
		cv.put("depend_extend_id", Integer.valueOf(dependExtendId));
		cv.put("title", title);
		cv.put("list_image_url", listImageUrl);
		cv.put("detail_image_url", detailImageUrl);
		uri = KugouApplication.getAppContext().getContentResolver()
				.insert(SubscribeContract.CONTENT_URI, cv);
		return uri;
	}

	/**
	 * Returns 0 when the triple is absent. Otherwise it deletes the matching rows and returns the
	 * count the provider reports.
	 */
	public static int deleteDepend(int dependId, int dependExtendId, int dependType) {
		int count = 0;
		if (getDepend(dependId, dependExtendId, dependType) == null)
			return count;

		ContentResolver resolver = KugouApplication.getAppContext()
				.getContentResolver();
		String[] args = new String[] { String.valueOf(dependId),
				String.valueOf(dependType), String.valueOf(dependExtendId) };
		count = resolver
				.delete(SubscribeContract.CONTENT_URI,
						"depend_id= ? AND depend_type= ? AND depend_extend_id= ? ",
						args);
		return count;
	}
}
