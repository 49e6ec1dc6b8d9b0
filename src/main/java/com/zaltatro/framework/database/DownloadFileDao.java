/*
 * Reads and writes download-file records in DownloadsTable through the application's
 * ContentResolver, and every list query turns its rows into DownloadFile objects in cursorToFiles.
 * Records are found by _id, by exact key, or by key prefix with SQL LIKE, and many queries filter
 * on the numeric codes stored in ext2 and on classid. A per-key counter, countOff, is raised by
 * increaseCountOff and lowered in a batch by decreaseCountOffForSongs. Rows whose countOff is 0
 * with ext2 5 or 6 are what queryPendingFiles returns, and removeFilesForSongs deletes those
 * pending files from disk and then their rows.
 */
package com.zaltatro.framework.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.util.BatchOperations;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadFileDao {

    /**
     * 将歌曲对应记录的countOff减1
     */
    public static int decreaseCountOffForSongs(ArrayList<KGSong> songList) {
        // Each title is used as a key prefix, "title%". The countOff read from the first matching
        // row with countOff > 0 is written to every row that matches the same pattern, ext2 set and
        // countOff > 0.
        ArrayList<ContentProviderOperation> updateOperations = new ArrayList<ContentProviderOperation>();
        // One update operation is queued per song, even when no row matches, so the operation list
        // is as long as the song list.
        for (int i = 0; i < songList.size(); i++) {
            KGSong song = songList.get(i);
            String title = song.getHashValue();
            String key = title + "%";
            List<DownloadFile> files = queryFiles("key like ? AND countOff > 0 AND ext2 in (5,7,6)",
                    new String[]{key});
            // queryFiles may return null on failure or an empty list; either leaves countOff at 0.
            // Example: a first match with countOff 3 makes every matching row countOff 2.
            int countOff = (files != null && files.size() > 0) ? files.get(0).getCountOff() : 0;
            // The query already requires countOff > 0, so this guard only keeps the value from
            // going below 0 when nothing was found.
            if (countOff > 0) {
                countOff--;
            }
            ContentProviderOperation cpo = ContentProviderOperation
                    .newUpdate(DownloadsTable.contentUri)
                    .withSelection(
                            "key like ? AND countOff > 0 AND ext2 in (5,7,6)",
                            new String[]{key}).withValue("countOff",
                            countOff)
                    .build();
            updateOperations.add(cpo);
        }
        ArrayList<ContentProviderResult> updateResults = BatchOperations
                .applyInBatches(KugouApplication.getAppContext(),
                        updateOperations);
        return updateResults.size();
    }

    /**
     * 将key对应记录的countOff加1
     */
    public static boolean increaseCountOff(String key) {
        // getCountOff reads only rows with ext2 5, 6 or 7, but the update below targets every row
        // whose key is exactly equal, whatever its ext2. Example: a stored 2 becomes 3, and when
        // the read found no row the value written is 1.
        int countOff = getCountOff(key);
        countOff++;
        ContentValues values = new ContentValues();
        values.put("countOff", countOff);
        String where = "key = ? ";
        String[] whereArgs = {key};
        int count = KugouApplication.getAppContext().getContentResolver()
                .update(DownloadsTable.contentUri, values, where,
                        whereArgs);
        // True when at least one row had this exact key; nothing is inserted otherwise.
        return count > 0;
    }

    /**
     * 更新文件属性
     *
     * @param file 下载文件对象
     */
    public static boolean updateFile(DownloadFile file) {
        // update
        ContentValues values = new ContentValues();
        values.put("filePath", file.getFilePath());
        values.put("fileName", file.getFileName());
        values.put("fileSize", file.getFileSize());
        values.put("mimeType", file.getMimeType());
        values.put("haveRead", file.getHaveRead());
        values.put("state", file.getState());
        values.put("classid", file.getClassId());
        values.put("ext1", file.getExt1());
        values.put("ext2", file.getExt2());
        values.put("ext3", file.getExt3());
        values.put("ext4", file.getExt4());
        values.put("ext5", file.getExt5());
        // Rows are matched by exact key; key, countOff and _id are not written, so they keep their
        // stored values.
        String where = "key = ? ";
        String[] whereArgs = {file.getKey()};
        int count = KugouApplication.getAppContext().getContentResolver()
                .update(DownloadsTable.contentUri, values, where,
                        whereArgs);
        return count > 0;
    }

    /**
     * Writes ext2 on every row whose key equals the given one and reports whether any row changed;
     * unlike updateFileWithExt2Check it overwrites whatever ext2 is stored.
     */
    public static boolean updateExt2(String key, int ext2) {
        ContentValues values = new ContentValues();
        values.put("ext2", ext2);
        String where = "key = ? ";
        String[] whereArgs = {key};
        int count = KugouApplication.getAppContext().getContentResolver()
                .update(DownloadsTable.contentUri, values, where,
                        whereArgs);
        return count > 0;
    }

    /**
     * 初始化为0
     */
    public static int getCountOff(String key) {
        // Only rows with ext2 5, 6 or 7 are consulted, the same set decreaseCountOffForSongs
        // filters on.
        String where1 = "ext2" + " in (5,7,6)";
        // The key goes into LIKE without a trailing %, so it matches a whole key, though SQLite's
        // LIKE ignores ASCII case and treats % and _ in the key as wildcards.
        String where = where1 + " AND " + "key" + " like ? ";
        String[] whereArgs = {key};
        Cursor cursor = null;
        int value = 0;
        try {
            cursor = KugouApplication
                    .getAppContext()
                    .getContentResolver()
                    .query(DownloadsTable.contentUri,
                            new String[]{"countOff"}, where,
                            whereArgs, null);
            if (cursor != null) {
                // Only the first row in the provider's order is read; no row, a null cursor or an
                // exception all leave the result at 0.
                if (cursor.moveToNext()) {
                    value = cursor.getInt(cursor
                            .getColumnIndexOrThrow("countOff"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Pending files including those whose ext2 is 6.
     */
    public static ArrayList<DownloadFile> getPendingFiles() {
        return queryPendingFiles(true);
    }

    /**
     * 获取countOff为0、ext2为5（可选包括6）的文件
     */
    public static ArrayList<DownloadFile> queryPendingFiles(boolean includeFormat6) {
        ArrayList<DownloadFile> downloadFileList = new ArrayList<DownloadFile>();
        // Example: includeFormat6 false gives "countOff = 0 AND ext2 in (5)", and true gives
        // "countOff = 0 AND ext2 in (5,6)".
        String where = "countOff = 0 AND "
                + "ext2 in (5" + (includeFormat6 ? ",6" : "") + ")";
        Cursor cursor = null;
        try {
            cursor = KugouApplication
                    .getAppContext()
                    .getContentResolver()
                    .query(DownloadsTable.contentUri, null, where, null, null);
            if (cursor != null) {
                // Rows already added stay in the returned list if a later row throws; a null
                // cursor gives an empty list, never null.
                while (cursor.moveToNext()) {
                    DownloadFile downloadFile = new DownloadFile();
                    long id = cursor.getLong(cursor
                            .getColumnIndexOrThrow("_id"));
                    String filePath = cursor.getString(cursor
                            .getColumnIndexOrThrow("filePath"));
                    String fileName = cursor.getString(cursor
                            .getColumnIndexOrThrow("fileName"));
                    long fileSize = cursor.getLong(cursor
                            .getColumnIndexOrThrow("fileSize"));
                    long haveRead = cursor.getLong(cursor
                            .getColumnIndexOrThrow("haveRead"));
                    String mimeType = cursor.getString(cursor
                            .getColumnIndexOrThrow("mimeType"));
                    int state = cursor.getInt(cursor
                            .getColumnIndexOrThrow("state"));
                    String key = cursor.getString(cursor
                            .getColumnIndexOrThrow("key"));
                    int countOff = cursor
                            .getInt(cursor
                                    .getColumnIndex("countOff"));
                    int classId = cursor.getInt(cursor
                            .getColumnIndexOrThrow("classid"));
                    String ext_1 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext1"));
                    String ext_2 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext2"));
                    String ext_3 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext3"));
                    String ext_4 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext4"));
                    String ext_5 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext5"));
                    downloadFile.setId(id);
                    downloadFile.setFilePath(filePath);
                    downloadFile.setFileName(fileName);
                    downloadFile.setFileSize(fileSize);
                    downloadFile.setHaveRead(haveRead);
                    downloadFile.setMimeType(mimeType);
                    downloadFile.setState(state);
                    downloadFile.setKey(key);
                    downloadFile.setCountOff(countOff);
                    downloadFile.setClassId(classId);
                    downloadFile.setExt1(ext_1);
                    downloadFile.setExt2(ext_2);
                    downloadFile.setExt3(ext_3);
                    downloadFile.setExt4(ext_4);
                    downloadFile.setExt5(ext_5);
                    downloadFileList.add(downloadFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadFileList;
    }

    /**
     * 1.回盘2.删除歌曲对应的未完成缓存文件3.删除对应的DB记录
     */
    public static void removeFilesForSongs(ArrayList<KGSong> songs, long currentPlayListId) {
        // -1 means no current playlist; the offline-task stop is skipped, but the file cleanup
        // below still runs.
        if (currentPlayListId != -1) {
            // 回盘
            BackgroundServiceManager.stopOfflineTasks(songs, PlaylistDao
                    .getQualitySetting(), currentPlayListId);
        }
        ArrayList<DownloadFile> allUnComFiles = DownloadFileDao
                .getPendingFiles();
        ArrayList<DownloadFile> removeFiles = new ArrayList<DownloadFile>();
        for (int i = 0; i < allUnComFiles.size(); i++) {
            DownloadFile temp = allUnComFiles.get(i);
            for (KGSong item : songs) {
                // A song without a hash is replaced, for this comparison only, by the stored song
                // with the same id; this lookup repeats for every pending file.
                if (item.getHashValue() == null || "".equals(item.getHashValue())) {
                    item = LocalSongStore.findSongById(item.getId(), "未知来源");
                }
                // A pending file matches when its key starts with the song's hash, for example key
                // "abc-128" with hash "abc"; its path is deleted from disk before the record is
                // queued for removal.
                if (item != null && item.getHashValue() != null && temp.getKey().startsWith(item.getHashValue())
                        && !"".equals(item.getHashValue())) {
                    FileUtils.deleteRecursive(temp.getFilePath());
                    removeFiles.add(temp);
                    // Stops at the first matching song so each file is added to removeFiles only
                    // once.
                    break;
                }
            }

        }
        // Rows are removed only after all disk deletions, in one batch by _id.
        deleteFiles(removeFiles);
    }

    /**
     * Queues one delete by _id per file and applies them together through
     * BatchOperations.applyInBatches, returning the size of the result list it gives back; an
     * empty input queues no operations.
     */
    public static int deleteFiles(ArrayList<DownloadFile> downloadFileList) {
        ArrayList<ContentProviderOperation> updateOperations = new ArrayList<ContentProviderOperation>();
        for (int i = 0; i < downloadFileList.size(); i++) {
            DownloadFile songFile = downloadFileList.get(i);
            ContentProviderOperation cpo = ContentProviderOperation
                    .newDelete(DownloadsTable.contentUri)
                    .withSelection("_id = ? ",
                            new String[]{String.valueOf(songFile.getId())})
                    .build();
            updateOperations.add(cpo);
        }
        ArrayList<ContentProviderResult> updateResults = BatchOperations
                .applyInBatches(KugouApplication.getAppContext(),
                        updateOperations);
        return updateResults.size();
    }

    /**
     * 按id更新key、文件名、路径和ext4
     */
    public static void updateFilePaths(long id, String newKey, String newFileName, String newFilePath, int ext4) {
        // The numeric id is concatenated into the SQL text instead of bound; if no row has that
        // id, nothing changes.
        String where = "_id = " + id;
        ContentValues values = new ContentValues();
        values.put("key", newKey);
        values.put("fileName", newFileName);
        values.put("filePath", newFilePath);
        // ext4 is stored as text, as cursorToFiles reads every ext column back with getString.
        values.put("ext4", String.valueOf(ext4));
        KugouApplication.getAppContext().getContentResolver()
                .update(DownloadsTable.contentUri, values, where, null);
    }

    /**
     * 按id更新key、文件名和路径
     */
    public static void updateFilePaths(long id, String newKey, String newFileName, String newFilePath) {
        // Same update as the overload above, but ext4 keeps its stored value.
        String where = "_id = " + id;
        ContentValues values = new ContentValues();
        values.put("key", newKey);
        values.put("fileName", newFileName);
        values.put("filePath", newFilePath);
        KugouApplication.getAppContext().getContentResolver()
                .update(DownloadsTable.contentUri, values, where, null);
    }

    /**
     * 根据hashKey查找最有可能命中的DownloadFile对象
     *
     * @param hashKey like需要的key
     */
    public static DownloadFile findFileByKeyPrefix(String hashKey) {
        DownloadFile file = null;
        if (hashKey != null && !"".equals(hashKey.trim())) {
            // Only the text before the first '-' is used: "abc-320-1" becomes the pattern "abc%",
            // and a key without '-' is used whole as the prefix.
            String[] tempKey = hashKey.split("-");
            String key = tempKey[0] + "%";
            String where = "key like ? ";
            String[] whereArgs = {key};
            List<DownloadFile> list = queryFiles(where, whereArgs);
            if (list != null && list.size() > 0) {
                // Of several matches the one with the lowest _id wins, since queryFiles orders by
                // _id; the result is null when none match or the query fails.
                file = list.get(0);
            }
        }
        return file;
    }

    /**
     * 按精确的key查找命中的DownloadFile对象
     */
    public static DownloadFile findFileByKey2(String key) {
        DownloadFile file = null;
        // Null or blank keys return null without querying.
        if (key != null && !"".equals(key.trim())) {
            String where = "key = ? ";
            String[] whereArgs = {key};
            List<DownloadFile> list = queryFiles(where, whereArgs);
            if (list != null && list.size() > 0) {
                file = list.get(0);
            }
        }
        return file;
    }

    /**
     * Keys of the form hash-x-3 are first looked up under the flac and ape keys that
     * SongDownloadManager.buildTaskKey builds for that hash with 3; any other key, or no such row,
     * falls back to an exact-key lookup.
     */
    public static DownloadFile findFileByKey(String mainKey) {
        if (TextUtils.isEmpty(mainKey)) {
            return null;
        }
        String[] split = mainKey.split("-");
        // Example: "h1-y-3" splits into three parts ending in "3", so the lookup uses hash "h1";
        // "h1-y" or "h1-y-2" go straight to findFileByKey2.
        if (split.length == 3 && "3".equals(split[2])){
            String hash = split[0];
            if (!TextUtils.isEmpty(hash)) {
                String where = "key = ? OR key = ? ";
                String[] whereArgs = {SongDownloadManager.buildTaskKey(hash, "flac", 3), SongDownloadManager.buildTaskKey(hash, "ape", 3)};
                List<DownloadFile> list = queryFiles(where, whereArgs);
                if (list != null && list.size() > 0) {
                    // Either the flac or the ape row may match; the one with the lowest _id is
                    // returned.
                    return list.get(0);
                }
            }
        }
        return findFileByKey2(mainKey);
    }

    /**
     * The result is ordered by ascending _id and is null when the cursor is null or mapping
     * throws.
     */
    public static List queryFiles(String where, String[] whereArgs) {
        return queryFilesOrdered(where, whereArgs, "_id");
    }

    /**
     * The cursor opened here is closed by cursorToFiles, so callers never see it; an exception
     * thrown by the query itself is not caught here and reaches the caller.
     */
    public static List queryFilesOrdered(String where, String[] whereArgs, String orderBy) {
        Cursor cursor = KugouApplication
                .getAppContext()
                .getContentResolver()
                .query(DownloadsTable.contentUri, null, where, whereArgs,
                        orderBy);
        return cursorToFiles(cursor);
    }

    public static int countFiles(String where, String[] whereArgs) {
        Cursor cursor = null;
        int value = 0;
        // The projection is an aggregate, so the cursor has one row whose first column is the
        // count; a failure or a missing row gives 0.
        String[] columns = {" count(*) "};
        try {
            cursor = KugouApplication
                    .getAppContext()
                    .getContentResolver()
                    .query(DownloadsTable.contentUri, columns, where,
                            whereArgs, "_id");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    value = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * 转换cursor为downloadFile对象列表
     */
    public static List cursorToFiles(Cursor cursor) {
        if (cursor != null) {
            try {
                // The list is sized to the row count; any exception while mapping discards the
                // rows read so far and returns null, and the cursor is closed in every case.
                List downloadFileList = new ArrayList(cursor.getCount());
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs and an empty list comes back.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DownloadFile downloadFile = new DownloadFile();
                    long id = cursor.getLong(cursor
                            .getColumnIndexOrThrow("_id"));
                    String filePath = cursor.getString(cursor
                            .getColumnIndexOrThrow("filePath"));
                    String fileName = cursor.getString(cursor
                            .getColumnIndexOrThrow("fileName"));
                    long fileSize = cursor.getLong(cursor
                            .getColumnIndexOrThrow("fileSize"));
                    long haveRead = cursor.getLong(cursor
                            .getColumnIndexOrThrow("haveRead"));
                    String mimeType = cursor.getString(cursor
                            .getColumnIndexOrThrow("mimeType"));
                    int state = cursor.getInt(cursor
                            .getColumnIndexOrThrow("state"));
                    String key = cursor.getString(cursor
                            .getColumnIndexOrThrow("key"));
                    int classId = cursor.getInt(cursor
                            .getColumnIndexOrThrow("classid"));
                    int countOff = cursor.getInt(cursor
                            .getColumnIndexOrThrow("countOff"));
                    String ext_1 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext1"));
                    String ext_2 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext2"));
                    String ext_3 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext3"));
                    String ext_4 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext4"));
                    String ext_5 = cursor.getString(cursor
                            .getColumnIndexOrThrow("ext5"));
                    downloadFile.setId(id);
                    downloadFile.setFilePath(filePath);// 指定路径
                    downloadFile.setFileName(fileName);
                    downloadFile.setFileSize(fileSize);
                    downloadFile.setHaveRead(haveRead);
                    downloadFile.setMimeType(mimeType);
                    downloadFile.setState(state);
                    downloadFile.setKey(key);
                    downloadFile.setClassId(classId);
                    downloadFile.setCountOff(countOff);
                    downloadFile.setExt1(ext_1);
                    downloadFile.setExt2(ext_2);
                    downloadFile.setExt3(ext_3);
                    downloadFile.setExt4(ext_4);
                    downloadFile.setExt5(ext_5);
                    // add
                    downloadFileList.add(downloadFile);
                    cursor.moveToNext();
                }
                return downloadFileList;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获得(本地)总已下载的音乐文件数目
     */
    public static int countMusicFiles() {
        // TEMP_SUFFIX is written into the SQL text as a quoted literal after a leading %, not
        // bound, so only paths ending with it match.
        String folderName = DirectoryPaths.TEMP_SUFFIX;
        StringBuffer where = new StringBuffer();
        where.append("filePath").append(" like '%").append(
                folderName).append("' ");
        // Counted rows must also have ext2 2, 3 or 7 and classid 1.
        String extendWhere = "ext2" + " in (2,7,3)" + " and "
                + "classid = 1" + " and " + where.toString();
        return countFiles(extendWhere, null);
    }

    public static ArrayList<DownloadFile> getMusicFiles() {
        String folderName = DirectoryPaths.TEMP_SUFFIX;
        StringBuffer where = new StringBuffer();
        where.append("filePath").append(" like '%").append(
                folderName).append("' ");
        String extendWhere = "ext2" + " in (2,7,3)" + " and "
                + "classid = 1" + " and " + where.toString();
        // Same filter as countMusicFiles, with rows ordered by add_date.
        List<DownloadFile> list = queryFilesOrdered(extendWhere, null,
                "add_date");
        // The cast holds because cursorToFiles builds an ArrayList; a failed query makes this
        // return null rather than an empty list.
        return (ArrayList<DownloadFile>) list;
    }

    /**
     * 更新文件属性，已有记录的ext2为2、3、7时不覆盖ext2
     */
    public static boolean updateFileWithExt2Check(DownloadFile file) {
        // update
        ContentValues values = new ContentValues();
        values.put("filePath", file.getFilePath());
        values.put("fileName", file.getFileName());
        values.put("fileSize", file.getFileSize());
        values.put("mimeType", file.getMimeType());
        values.put("haveRead", file.getHaveRead());
        values.put("state", file.getState());
        values.put("classid", file.getClassId());
        values.put("ext1", file.getExt1());
        // The stored row with exactly the same key decides whether ext2 may be overwritten.
        DownloadFile oldDownloadFile = DownloadFileDao.findFileByKey2(file
                .getKey());
        if (oldDownloadFile != null && oldDownloadFile.getExt2() != null) {
            String ext_2Str = oldDownloadFile.getExt2();
            // A stored ext2 that is not an integer makes parseInt throw NumberFormatException,
            // which this method does not catch.
            int ext_2 = Integer.parseInt(ext_2Str);
            // Example: stored 3 with new 5 keeps 3; stored 5 with new 6 writes 6; no stored row or
            // a null stored ext2 always writes the new value.
            switch (ext_2) {
                case 2:
                case 7:
                case 3:
                    break;
                default:
                    values.put("ext2", file.getExt2());
                    break;
            }
        } else {
            values.put("ext2", file.getExt2());
        }
        // 强行覆盖
        if ((7 + "").equals(file.getExt2())) {
            values.put("ext2", file.getExt2());
        }
        values.put("ext3", file.getExt3());
        values.put("ext4", file.getExt4());
        values.put("ext5", file.getExt5());
        String where = "key = ? ";
        String[] whereArgs = {file.getKey()};
        int count = KugouApplication.getAppContext().getContentResolver()
                .update(DownloadsTable.contentUri, values, where,
                        whereArgs);
        // False when no row has the key; nothing is inserted in that case.
        return count > 0;
    }

    /**
     * 更新文件的ext_2字段
     */
    public static boolean updateFileExt2(DownloadFile file) {
        ContentValues values = new ContentValues();
        // Writes ext2 alone, without the check on the stored value that updateFileWithExt2Check
        // makes.
        values.put("ext2", file.getExt2());
        String where = "key = ? ";
        String[] whereArgs = {file.getKey()};
        int count = KugouApplication.getAppContext().getContentResolver()
                .update(DownloadsTable.contentUri, values, where,
                        whereArgs);
        return count > 0;
    }

    /**
     * 保存文件属性
     *
     * @return id
     */
    public static long insertFile(DownloadFile file) {
        ContentValues values = new ContentValues();
        values.put("filePath", file.getFilePath());
        values.put("fileName", file.getFileName());
        values.put("fileSize", file.getFileSize());
        values.put("mimeType", file.getMimeType());
        values.put("haveRead", file.getHaveRead());
        values.put("countOff", file.getCountOff());
        values.put("state", file.getState());
        values.put("key", file.getKey());
        values.put("classid", file.getClassId());
        values.put("ext1", file.getExt1());
        values.put("ext2", file.getExt2());
        values.put("ext3", file.getExt3());
        values.put("ext4", file.getExt4());
        values.put("ext5", file.getExt5());
        Uri uri = KugouApplication.getAppContext().getContentResolver()
                .insert(DownloadsTable.contentUri, values);
        // -1 signals that the provider returned no Uri; otherwise the id is parsed from the Uri's
        // last path segment.
        long id = -1;
        if (uri != null) {
            id = ContentUris.parseId(uri);
        }
        return id;
    }

    /**
     * Deletes every row whose filePath equals this path exactly; the file on disk is left as it
     * is.
     */
    public static void deleteFileByPath(String path) {
        String where = "filePath = ? ";
        String[] whereArgs = {path};
        KugouApplication.getAppContext().getContentResolver()
                .delete(DownloadsTable.contentUri, where, whereArgs);
    }

    public static boolean deleteFileById(long id) {
        LogUtil.logDebug("deleteDownloadFile-->id=" + id);
        String where = "_id = ? ";
        String[] whereArgs = {String.valueOf(id)};
        int count = KugouApplication.getAppContext().getContentResolver()
                .delete(DownloadsTable.contentUri, where, whereArgs);
        return count > 0;
    }

    /**
     * Null or empty input returns false before any SQL is built, which also keeps deleteCharAt
     * from running on an empty builder.
     */
    public static boolean deleteFilesByIds(long[] ids) {
        if (ids == null || ids.length == 0) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            sb.append(ids[i] + ",");
        }
        // Drops the trailing comma: ids {4, 9} give "4,9" and the clause "_id in (4,9) ".
        sb.deleteCharAt(sb.length() - 1);
        String where = "_id in (" + sb.toString() + ") ";
        String[] whereArgs = null;
        int count = KugouApplication.getAppContext().getContentResolver()
                .delete(DownloadsTable.contentUri, where, whereArgs);
        return count > 0;
    }
}
