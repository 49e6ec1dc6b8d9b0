/*
 * Reads and writes downloaded MV records through the content resolver at
 * MvDownloadsTable.contentUri, and turns each row into an MV built with the cache label. The
 * lookups by hash and by id read only the first matching row. saveMv inserts a row only when
 * getByHash finds no row with the same hash. deleteById looks the row up, removes its file from
 * disk and then deletes every row that shares that file path.
 */
package com.zaltatro.framework.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.database.util.MediaQuery;
import com.zaltatro.framework.statistics.labels.NavigationLabels;

import java.util.ArrayList;

public class MvDao
{
  /**
   * queryAll returns this list as is when the query gives a null cursor or throws before a new
   * list is made; this class never adds to it.
   */
  public static ArrayList mvList = new ArrayList(0);

  public static ArrayList queryAll()
  {
    ArrayList localArrayList = mvList;
    Cursor cursor = null;
    // Exceptions are printed, not thrown; if one occurs after the new list is created, the rows
    // read so far are returned.
    try {
    	cursor = KugouApplication.getAppContext().getContentResolver().query(MvDownloadsTable.contentUri, null, null, null, "_id");
        if (cursor != null) {
        	localArrayList = new ArrayList();
        	cursor.moveToFirst();
        	while (!cursor.isAfterLast()) {
        		MV mv = new MV(NavigationLabels.mvCacheLabel);
        		mv.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        		mv.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
        		mv.setMvHash(cursor.getString(cursor.getColumnIndexOrThrow("mvHash")));
        		mv.setMvBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("mvBitrate")));
        		mv.setSingerName(cursor.getString(cursor.getColumnIndexOrThrow("singer")));
        		mv.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
        		localArrayList.add(mv);
        		cursor.moveToNext();
        	}
        }
    } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
      return localArrayList;
  }
  
  // 获取已下载记录
  public static MV getByHash(String hash)
  {
    MV mv = null;
    String selection = "mvHash=?";
    Cursor cursor = null;
    try {
      // String.valueOf turns a null hash into the text "null", so a null hash is matched against
      // that text. Exceptions are not caught here, and the finally block still closes the cursor.
      cursor = MediaQuery.query(KugouApplication.getAppContext(), MvDownloadsTable.contentUri, null, selection, new String[] { String.valueOf(hash) }, "_id");
      if (cursor == null) {
        return null;
      }
      if (cursor.getCount() <= 0) {
        return null;
      }
      cursor.moveToFirst();
      mv = new MV(NavigationLabels.mvCacheLabel);
      mv.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
      mv.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
      mv.setMvHash(cursor.getString(cursor.getColumnIndexOrThrow("mvHash")));
      mv.setMvBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("mvBitrate")));
      mv.setSingerName(cursor.getString(cursor.getColumnIndexOrThrow("singer")));
      mv.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return mv;
  }
  
  public static MV getById(int id)
  {
    MV mv = null;
    // The id is written into the selection text, so no selection arguments are passed.
    String selection = "_id=" + id;
    Cursor cursor = null;
    try {
      cursor = MediaQuery.query(KugouApplication.getAppContext(), MvDownloadsTable.contentUri, null, selection, null, "_id");
      if (cursor == null) {
        return null;
      }
      if (cursor.getCount() <= 0) {
        return null;
      }
      cursor.moveToFirst();
      mv = new MV(NavigationLabels.mvCacheLabel);
      mv.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
      mv.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
      mv.setMvHash(cursor.getString(cursor.getColumnIndexOrThrow("mvHash")));
      mv.setMvBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("mvBitrate")));
      mv.setSingerName(cursor.getString(cursor.getColumnIndexOrThrow("singer")));
      mv.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return mv;
  }
  
  public static void saveMv(MV paramMV, String paramString)
  {
    // A null MV or an empty path leaves the table unchanged.
    if ((paramMV == null) || (TextUtils.isEmpty(paramString))) {
      return;
    }
    String title = paramMV.getFileName();
    String singer = paramMV.getSingerName();
    String hash = paramMV.getMvHash();
    
    ContentValues localContentValues = new ContentValues(4);
    localContentValues.put("fileName", title);
    localContentValues.put("filePath", paramString);
    localContentValues.put("mvHash", hash);
    localContentValues.put("singer", singer);
    // add_date holds wall-clock milliseconds at save time.
    localContentValues.put("add_date", Long.valueOf(System.currentTimeMillis()));
    localContentValues.put("mvBitrate", Integer.valueOf(paramMV.getMvBitrate()));
    
    // A row with the same hash is left as it is rather than updated, so saving the same MV a
    // second time does nothing.
    if (getByHash(hash) == null) {
      KugouApplication.getAppContext().getContentResolver().insert(MvDownloadsTable.contentUri, localContentValues);
    }
  }
  
  public static boolean deleteById(int id) {
    // A negative id, or an id with no row, gives false without touching the disk.
    if (id >= 0) {
      MV mv = getById(id);
      if (mv != null) {
        String path = mv.getFilePath();
        if (FileUtils.fileExists(path)) {
          FileUtils.deleteRecursive(path);
        }
        // Rows are deleted by file path rather than by id, so every row with that path goes; true
        // is returned even if the delete matched no row.
        MvDao.deleteByPath(path);
        return true;
      }
      return false;
    }
    return false;
  }
  
  public static int deleteByPath(String paramString)
  {
    return KugouApplication.getAppContext().getContentResolver().delete(MvDownloadsTable.contentUri, "filePath =?", new String[] { paramString });
  }
  
  public static int deleteAll() {
    // A null selection deletes every row; the number of deleted rows is returned.
    return KugouApplication.getAppContext().getContentResolver().delete(MvDownloadsTable.contentUri, null, null);
  }
}
