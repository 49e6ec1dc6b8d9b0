/*
 * Turns audio file paths into local song records and drives the platform media scanner for single
 * files. Each path is first probed with ServiceUtil.getAudioInfo. scanAndSave writes the result
 * straight to LocalSongStore; the other callers put it into pendingValues, a map of ContentValues
 * keyed by path, which flushPendingValues bulk-inserts and then empties, so batch callers must
 * flush after queuing. Deleted song ids collect in a set in the same way and are written by
 * flushDeletedIds. Media scans go through a MediaScannerConnection whose ScannerClient shares
 * mediaScanner, scanPath and scanCallback with this class under scanLock.
 */
package com.zaltatro.framework.scan;

import com.zaltatro.framework.common.utils.StringUtil;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.SongTitleParser;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.SongContract;
import com.zaltatro.framework.database.util.BatchOperations;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class KGSongScanner {
    /**
     * This field is static and is reassigned by every constructor, so all instances share the
     * application context of the most recently built one.
     */
    private static Context appContext;
    private String category;
    private ScannerClient connectionClient;
    /**
     * The keys are lower-cased paths, so two paths that differ only in case queue a single row;
     * the map itself is also the lock used by both queuing and flushing.
     */
    private Map pendingValues = null;
    MediaScannerConnection mediaScanner;
    /**
     * Holds boxed Long ids, with duplicates removed by the set; the set also serves as its own
     * lock.
     */
    private HashSet deletedIds = null;
    /**
     * This zero-length array is used only as a monitor that guards mediaScanner and scanCallback
     * between this class and ScannerClient.
     */
    byte[] scanLock = new byte[0];
    String scanPath;
    ScanCompletionCallback scanCallback = null;
    /**
     * sourceTag and category are set by scanAndSave and read later in saveSongInfo's immediate
     * branch, so they hold the values from the most recent scanAndSave call.
     */
    private String sourceTag;

    public KGSongScanner(Context context) {
        appContext = context.getApplicationContext();
        this.connectionClient = new ScannerClient(this);
        this.mediaScanner = new MediaScannerConnection(appContext, this.connectionClient);
        this.pendingValues = new HashMap();
        this.deletedIds = new HashSet();
    }

    /**
     * Reads PCKugou.dat line by line, treating each line as a file path. Paths that exist and are
     * not yet in LocalSongStore are probed with needFile false, so they end up in pendingValues.
     * After the whole list, a single flush inserts them, the list file is deleted so it is not
     * imported again, and the scan_over broadcast is sent. Any exception ends the import before
     * the delete and the broadcast, which leaves the file in place.
     */
    public void importPcScanList() {
        File listFile = new File(DirectoryPaths.KUGOU_DIR, "PCKugou.dat");
        try {
            if (listFile.exists()) {
                LogUtil.logDebug("test", "PC file is available: " + listFile.getAbsolutePath());
                BufferedReader reader = new BufferedReader(new FileReader(listFile));
                while (true) {
                    String path = reader.readLine();
                    if (path == null) {
                        break;
                    } else if (new File(path).exists() && !LocalSongStore.hasPath(new File(path).getAbsolutePath())) {
                        scanFileIfNeeded(new File(path).getAbsolutePath(), AppStateSettings.getInstance().isFilterTime(), false);
                    }
                }
                flushPendingValues(appContext);
                listFile.delete();
                appContext.sendBroadcast(new Intent("com.zaltatro.android.scan_over"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when nothing is recorded: an empty path, no metadata, a ScanPolicy result of 1, or
     * an empty or duplicate entry at queue time. Returns 2 when the file is skipped as short, and
     * otherwise the 0-or-1 result of queuePendingValues. This method never writes to the database
     * directly.
     */
    public int scanFileIfNeeded(String path, boolean isSkipShort, boolean needFile) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        AudioInfo info = ServiceUtil.getAudioInfo(path);
        if (info == null) {
            return 0;
        }
        // 2 marks a file skipped for being no longer than a minute
        if (isSkipShort && info.getDuration() / 1000 <= 60) {
            return 2;
        }
        if (needFile) {
            // ScanPolicy's verdict picks the branch: 1 rejects the file, 2 queues it under a name
            // built from the tag title, and any other value falls through to the plain queuing
            // path below.
            int ret = ScanPolicy.getInstance().evaluate(path, info);
            if (ret == 1) {
                return 0;
            }
            if (ret == 2) {
                String filename = CommonUtils.getFileName(path);
                String singerName = SongTitleParser.getInstance(appContext).getSingerName(filename);
                if (singerName == null) {
                    singerName = "";
                }
                // Builds the display name from the tag title plus the file's extension. For
                // example, title "Song" with file name "b.mp3" gives "Song.mp3". A name whose only
                // dot is at position 0, or that has no dot, leaves "Song.", and a null title
                // becomes "null." through String.valueOf.
                String displayName = new StringBuilder(String.valueOf(info.getTitle())).append(".").toString();
                String shortDisplayName = CommonUtils.getFileName(path);
                int index = shortDisplayName.lastIndexOf(".");
                if (index > 0) {
                    index++;
                    displayName = new StringBuilder(String.valueOf(displayName)).append(shortDisplayName.substring(index, shortDisplayName.length())).toString();
                }
                return queuePendingValues(appContext, displayName, "", "", singerName, info.getDuration(), FileUtils.getFileSize(path), info.getBitrate(), path);
            }
        }
        // Reaches saveSongInfo with isScanImmidiate false, so the entry is queued rather than
        // written.
        return (int) saveSongInfo(false, path, "", "", "", "", info.getDuration(), info.getBitrate(), info.getSampleRate(), SongQuality.QUALITY_NONE.getValue());
    }

    /**
     * Runs the same probe as scanFileIfNeeded but without the duration filter or the ScanPolicy
     * check; any file with metadata is queued, and the method returns the count from
     * queuePendingValues.
     */
    public int scanFileDirect(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        AudioInfo info = ServiceUtil.getAudioInfo(path);
        if (info != null) {
            return (int) saveSongInfo(false, path, "", "", "", "", info.getDuration(), info.getBitrate(), info.getSampleRate(), SongQuality.QUALITY_NONE.getValue());
        }
        return 0;
    }

    /**
     * Unlike the queuing methods, this inserts one row at once through the content resolver on
     * BATCH_CONTENT_URI and returns the id parsed from the resulting URI. It returns 0 for an
     * empty path, missing metadata, a short file or an empty file name.
     */
    public long insertSongRecord(Context ctx, String path, boolean isSkipShort) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        AudioInfo info = ServiceUtil.getAudioInfo(path);
        if (info == null) {
            return 0;
        }
        if (isSkipShort && info.getDuration() / 1000 <= 60) {
            return 0;
        }
        String filename = CommonUtils.getFileName(path);
        String singerName = SongTitleParser.getInstance(appContext).getSingerName(filename);
        if (singerName == null) {
            singerName = "";
        }
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(path)) {
            return 0;
        }
        return ContentUris.parseId(ctx.getContentResolver().insert(SongContract.BATCH_CONTENT_URI, LocalSongStore.buildLocalSongValues(CommonUtils.getFileName(path), "", "", singerName, info.getDuration(), FileUtils.getFileSize(path), info.getBitrate(), path)));
    }

    /**
     * The finally block empties the map on every exit, including the early return and a failed
     * bulk insert, so a failed batch is dropped rather than kept for another try. Returns the
     * count from bulkInsertInBatches, or 0.
     */
    public int flushPendingValues(Context context) {
        synchronized (this.pendingValues) {
            try {
                if (this.pendingValues.size() == 0) {
                    return 0;
                }
                ContentValues[] c_values = new ContentValues[this.pendingValues.size()];
                return BatchOperations.bulkInsertInBatches(context, SongContract.BATCH_CONTENT_URI, (ContentValues[]) this.pendingValues.values().toArray(c_values));
            } catch (Exception e) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                e.printStackTrace(new PrintStream(out));
                LogUtil.logDebug("test", "error : " + e.getLocalizedMessage());
            } finally {
                this.pendingValues.clear();
            }
        }
        return 0;
    }

    /**
     * First asks the media scanner to index the file, then stores sourceTag and category for
     * saveSongInfo, then writes the song at once. Returns the stored id, or -1 (not 0 as in the
     * other methods) for an empty path or missing metadata.
     */
    public long scanAndSave(String path, boolean isSkipShort, String sourceTag, String category, int sourceId) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        startScan(path);
        this.sourceTag = sourceTag;
        this.category = category;
        AudioInfo info = ServiceUtil.getAudioInfo(path);
        if (info == null) {
            LogUtil.logError("test", "扫描--获取歌曲信息失败-歌曲信息可能有误--时间,比特率等");
            return -1;
        }
        return saveSongInfo(true, path, "", "", "", "", info.getDuration(), info.getBitrate(), info.getSampleRate(), sourceId);
    }

    /**
     * The parsed singer falls back to groupId when the title parser finds none. With
     * isScanImmidiate true, insertOrUpdateSong writes the row using the sourceTag and category
     * fields, and PlayerBridge.setExtra receives the path. Otherwise the values are queued and the
     * 0-or-1 queue result is returned.
     */
    private long saveSongInfo(boolean isScanImmidiate, String path, String fileContext, String groupId, String category, String accessToken, int duration, int size, int quaSourceId, int playSourceId) {
        String filename = CommonUtils.getFileName(path);
        String singerName = SongTitleParser.getInstance(appContext).getSingerName(filename);
        if (singerName == null) {
            singerName = groupId;
        }
        if (isScanImmidiate) {
            long songId = LocalSongStore.insertOrUpdateSong(this.sourceTag, this.category, CommonUtils.getFileName(path), fileContext, category, singerName, duration, FileUtils.getFileSize(path), size, path, playSourceId);
            PlayerBridge.setExtra(this.sourceTag, path);
            return songId;
        }
        return (long) queuePendingValues(appContext, CommonUtils.getFileName(path), fileContext, category, singerName, duration, FileUtils.getFileSize(path), size, path);
    }

    /**
     * Returns 1 only when a new lower-cased path key is added. An empty title or path, an existing
     * key, or an exception while building the values gives 0. For example, queuing "/s/A.mp3" and
     * then "/s/a.MP3" returns 1 and then 0, and the first entry's values are kept.
     */
    private int queuePendingValues(Context context, String title, String groupId, String category, String token, int duration, int size, int quaSourceId, String path) {
        synchronized (this.pendingValues) {
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(path)) {
                return 0;
            }
            int r = 0;
            try {
                if (!this.pendingValues.containsKey(path.toLowerCase())) {
                    ContentValues values = LocalSongStore.buildLocalSongValues(title, groupId, category, token, duration, size, quaSourceId, path);
                    this.pendingValues.put(path.toLowerCase(), values);
                    r = 0 + 1;
                }
            } catch (Exception e) {
                LogUtil.logDebug("test", "error : " + e.getMessage());
            }
            return r;
        }
    }

    /**
     * Records each id once; PlayerBridge.setExtra is called only on the first add of that id and
     * only when groupId is non-empty, so repeated calls have no effect.
     */
    public void addDeletedId(long id, String fileToBeDel, String groupId) {
        synchronized (this.deletedIds) {
            if (!this.deletedIds.contains(Long.valueOf(id))) {
                this.deletedIds.add(Long.valueOf(id));
                if (!TextUtils.isEmpty(groupId)) {
                    PlayerBridge.setExtra(groupId, fileToBeDel);
                }
            }
        }
    }

    /**
     * Builds one update per collected id on CONTENT_URI/id that sets is_delete to 0, applies the
     * updates in batches, and returns the number of results. Like flushPendingValues, it clears
     * the set in finally, so the ids are dropped even when the batch fails.
     */
    public int flushDeletedIds(Context context) {
        synchronized (this.deletedIds) {
            try {
                if (this.deletedIds.size() == 0) {
                    return 0;
                }
                ArrayList list = new ArrayList();
                Iterator iterator = this.deletedIds.iterator();
                while (iterator.hasNext()) {
                    Uri uri = ContentUris.withAppendedId(SongContract.CONTENT_URI, ((Long) iterator.next()).longValue());
                    ContentValues values = new ContentValues();
                    values.put("is_delete", Integer.valueOf(0));
                    list.add(ContentProviderOperation.newUpdate(uri).withValues(values).build());
                }
                return BatchOperations.applyInBatches(context, list).size();
            } catch (Exception e) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                e.printStackTrace(new PrintStream(out));
                LogUtil.logDebug("test", "error : " + e.getLocalizedMessage());
            } finally {
                this.deletedIds.clear();
            }
        }
        return 0;
    }

    /**
     * Does nothing for an empty or missing path, or after releaseScanner. scanPath is set before
     * connecting because ScannerClient reads it once connected. The callback is stored under
     * scanLock, and the client's handlers take the same lock, so they cannot read it before it is
     * stored. A second call before the first scan completes overwrites both scanPath and the
     * callback.
     */
    public void startMediaScan(String path, ScanCompletionCallback callback) {
        if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
            this.scanPath = path;
            synchronized (this.scanLock) {
                if (this.mediaScanner != null) {
                    this.mediaScanner.connect();
                    this.scanCallback = callback;
                }
            }
        }
    }

    public void startScan(String path) {
        startMediaScan(path, null);
    }

    /**
     * Disconnects and nulls the connection under scanLock; afterwards startMediaScan and both
     * client handlers see null and do nothing, and this instance cannot reconnect.
     */
    public void releaseScanner() {
        synchronized (this.scanLock) {
            if (this.mediaScanner != null) {
                this.mediaScanner.disconnect();
                this.mediaScanner = null;
            }
            this.connectionClient = null;
        }
    }
}
