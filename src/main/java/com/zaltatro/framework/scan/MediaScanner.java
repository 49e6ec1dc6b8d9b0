/*
 * Walks device storage for audio files, sorts each one against the songs already stored, and
 * reports progress to registered listeners. ScanTask drives a run: it resets the counters, fills
 * the lookup collections (knownHashes, songsByHash, folderPaths, noMediaPaths) and then calls
 * scanFiles or scanPath. scanPath recurses through directories, shouldScan and isFiltered prune
 * them, and processFile counts each audio file as matched, ignored or unmatched. Matches are
 * queued through ServiceUtil and flushed in batches by reportProgress, which also fires
 * onProgress. ScanTask serializes runs on runLock because every counter lives in this one shared
 * instance.
 */
package com.zaltatro.framework.scan;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StatFs;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SpecialFileInfo;
import com.zaltatro.android.mymusic.LocalMusicManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.FFMpegPlayer;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MediaScanner {

    private static MediaScanner instance = null;
    /**
     * Audio files that were already known or were accepted by the song service during the current
     * run.
     */
    int matchedCount;
    /**
     * Grows only by the counts ServiceUtil returns when reportProgress flushes, so it can lag
     * behind batchCount.
     */
    int progress;// 扫描到的歌曲总数
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Every audio file handed to processFile this run, whatever its outcome.
     */
    private int songCheckCount;
    private int unmatchedCount;// 扫描失败的数量
    ArrayList pendingPaths = new ArrayList(0);
    /**
     * Lowercased directory paths ending in a slash, built per storage root by initCachePaths so
     * they match the form shouldScan compares.
     */
    HashSet excludedPaths = new HashSet(0);
    /**
     * Like songsByHash, keyed by the absolute path's hashCode as processFile looks it up.
     */
    Set knownHashes = new HashSet();
    /**
     * Maps a lowercased folder path to its original spelling; scanFiles covers these folders
     * first, and scanPath skips their audio files when checkFolder is false.
     */
    HashMap folderPaths = new HashMap();
    HashMap songsByHash = new HashMap();
    ArrayList songList = new ArrayList();
    /**
     * Set from pathSets index 0 at the start of each run; holds lowercased paths ending in a slash
     * that shouldScan rejects.
     */
    HashSet noMediaPaths = null;
    private String storageRoot = null;// 当前扫描的存储根路径
    private String cachePath = null;// 存储根路径下的 cache 目录
    private HashSet listeners = new HashSet();
    /**
     * Guards listeners so that registration and notification never interleave.
     */
    private byte[] lock = new byte[0];
    private boolean scanning = false;
    boolean cancelled = false;
    private final String cacheDirName = "cache/";
    /**
     * Held by ScanTask for a whole run, so a second run waits until the first one finishes.
     */
    byte[] runLock = new byte[0];
    private boolean forced = false;
    private int estimatedTotal = 0;// 估算的待处理文件总数
    private int processedCount = 0;// 已处理的文件和目录数
    /**
     * Sum of the lengths of every file processFile has seen, the numerator of byte-based progress.
     */
    private long scannedBytes = 0;
    private String lastPath = null;
    /**
     * Used bytes summed over every storage root, the denominator of byte-based progress.
     */
    private long totalStorageBytes = 0;
    /**
     * Matches queued for the song service; reportProgress flushes once this runs 5 or more ahead
     * of progress.
     */
    private int batchCount;
    private int ignoredCount = 0;
    Context context;
    /**
     * Counts directories entered since the last reset; scanPath stops descending past 10.
     */
    int dirDepth = 0;
    ScanFailureLog scanRecord;
    HashSet filterPaths;
    HashSet audioExtensions;
    /**
     * Index 0 holds the no-media paths and index 1 the storage roots, as ScanTask reads them.
     */
    ArrayList pathSets;

    public MediaScanner(Context paramContext) {
        this.context = paramContext;
        initExtensions();
    }

    /**
     * Lazily creates one shared instance; the context from the first call is the one kept for
     * broadcasts and the wake lock.
     */
    public static MediaScanner getInstance(Context paramContext) {
        if (instance == null) {
            instance = new MediaScanner(paramContext);
        }
        return instance;
    }

    /**
     * Files the last full scan set aside for the user (ScanPolicy result 1).
     */
    private final ArrayList specialFiles = new ArrayList();

    void addSpecialFile(SpecialFileInfo info) {
        synchronized (specialFiles) {
            specialFiles.add(info);
        }
    }

    /**
     * Returns a snapshot array, so callers can iterate it while a scan adds more entries.
     */
    public SpecialFileInfo[] getSpecialFiles() {
        synchronized (specialFiles) {
            return (SpecialFileInfo[]) specialFiles.toArray(new SpecialFileInfo[specialFiles.size()]);
        }
    }

    public void clearSpecialFiles() {
        synchronized (specialFiles) {
            specialFiles.clear();
        }
    }

    public void addListener(ScanListener paramIScanListener) {
        synchronized (lock) {
            this.listeners.add(paramIScanListener);
            return;
        }
    }

    public void removeListener(ScanListener paramIScanListener) {
        synchronized (lock) {
            this.listeners.remove(paramIScanListener);
            return;
        }
    }

    /**
     * Replaces the wake lock with a fresh one and, if the old lock was held, releases it and
     * acquires the new one so the hold carries over.
     */
    public void renewWakeLock() {
        boolean status = false;
        if (this.wakeLock != null) {
            if (this.wakeLock.isHeld()) {
                status = true;
                this.wakeLock.release();
            }
            this.wakeLock = null;
        }

        PowerManager powerManager = (PowerManager) this.context.getSystemService("power");
        this.wakeLock = powerManager.newWakeLock(536870913, FFMpegPlayer.class
                .getName());

        // With reference counting off, one release undoes any number of acquires, which keeps
        // setWakeLockHeld simple.
        this.wakeLock.setReferenceCounted(false);
        if (status) {
            this.wakeLock.acquire();
        }

    }

    /**
     * Does nothing when no lock exists yet or when the lock is already in the requested state.
     */
    void setWakeLockHeld(boolean paramBoolean) {
        if (this.wakeLock != null) {
            if ((paramBoolean) && (!this.wakeLock.isHeld())) {
                this.wakeLock.acquire();
                return;
            }
            if ((!paramBoolean) && (this.wakeLock.isHeld())) {
                this.wakeLock.release();
                return;
            }
        }
    }

    /**
     * Entries are lowercase without the dot, matching the lowercased getFileExtension result that
     * scanPath checks.
     */
    private void initExtensions() {
        this.audioExtensions = new HashSet(8);
        this.audioExtensions.add("mp3");

        this.audioExtensions.add("m4a");
        this.audioExtensions.add("wma");
        this.audioExtensions.add("ogg");
        this.audioExtensions.add("aac");
        this.audioExtensions.add("wav");
        this.audioExtensions.add("ape");
        this.audioExtensions.add("flac");
    }

    public boolean isRunning() {
        // Turns false as soon as cancel is called, even while the scan thread is still unwinding.
        return (!this.cancelled) && (this.scanning);
    }

    public void cancel() {
        this.cancelled = true;
    }

    public int getMatchedCount() {
        return this.matchedCount;
    }

    public void setMatchedCount(int paramInt) {
        this.matchedCount = paramInt;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int paramInt) {
        this.progress = paramInt;
    }

    public String getLastPath() {
        return this.lastPath;
    }

    /**
     * Mode 0 measures bytes read against used storage bytes, and any other mode measures entries
     * processed against the running estimate.
     */
    public int getProgressPercent(int paramInt) {
        int progressPercent = 99;
        if (paramInt == 0) {
            if (this.totalStorageBytes != 0) {
                // For example, 3 GB scanned of 4 GB used gives 75; a ratio above 99 leaves the
                // preset 99, so this path never reports 100.
                int i = (int) ((double) this.scannedBytes / this.totalStorageBytes * 100.0);
                if (i <= 99) {
                    progressPercent = i;
                }
            } else
                progressPercent = 0;
        } else if (this.estimatedTotal == 0)
            progressPercent = 0;
        else
            progressPercent = this.processedCount * 100 / this.estimatedTotal;

        return progressPercent;
    }

    public void notifyStart() {
        // Set before the callbacks so that isRunning already reads true inside onStart.
        this.scanning = true;
        synchronized (lock) {
            for (Object listener : listeners) {
                if (listener == null)
                    continue;
                ((ScanListener) listener).onStart();
            }
        }
    }

    /**
     * ScanTask passes the newly flushed count, matchedCount and songCheckCount in this order.
     */
    public void notifyProgress(int newDelta, int changedCount, int scannedCount) {
        synchronized (lock) {
            for (Object listener : listeners) {
                if (listener == null)
                    continue;
                ((ScanListener) listener).onProgress(newDelta, changedCount,
                        scannedCount);
            }
        }
    }

    public void notifyCompletion(int totalAdd) {
        // Cleared first so that listeners see isRunning false during onCompletion.
        this.scanning = false;
        LogUtil.logError("scan", " onScanCompletion ----: " + totalAdd);
        context.sendBroadcast(new Intent("com.zaltatro.android.scan_over"));
        synchronized (lock) {
            for (Object listener : listeners) {
                if (listener == null)
                    continue;
                ((ScanListener) listener).onCompletion(totalAdd);
            }
        }
    }

    public void notifyCancelled() {
	synchronized (lock) {
	    for (Object listener : listeners) {
		if (listener == null)
		    continue;
		((ScanListener) listener).onCancelled();
	    }
	}
    }

    public boolean isForced() {
	return this.forced;
    }

    /**
     * Each call starts a new thread; if a run is active, that thread blocks on runLock until it
     * ends.
     */
    public void startScan(boolean rebuild, int scanType, ArrayList paths,
	    boolean notifyOnDone, boolean forced) {

	this.forced = forced;
	new Thread(new ScanTask(this, scanType, rebuild, paths, notifyOnDone))
		.start();
    }

    /**
     * Sets the root and its cache path for shouldScan and rebuilds excludedPaths for this root
     * alone.
     */
    void initCachePaths(File root) {
	this.storageRoot = root.getAbsolutePath();
	this.cachePath = this.storageRoot + "/" + "cache" + "/";

	excludedPaths.clear();

	// The prefix is lowercased as a whole, so every entry ends up lowercase even though each
	// toLowerCase applies only to its own literal.
	String rootPrefix = (this.storageRoot + "/").toLowerCase();
	excludedPaths.add(rootPrefix + "media/audio/Ringtones/"
		.toLowerCase());
	excludedPaths.add(rootPrefix + "media/audio/Notifications/"
		.toLowerCase());
	excludedPaths.add(rootPrefix + "Ringtones/".toLowerCase());
	excludedPaths.add(rootPrefix + "Notifications/".toLowerCase());
	excludedPaths.add(rootPrefix + "NaviOne/".toLowerCase());
	excludedPaths.add(rootPrefix + "Android/".toLowerCase());
	excludedPaths.add(rootPrefix + "recordings/".toLowerCase());
	excludedPaths.add(rootPrefix
		+ "MyCloudPlayListEditFragment Documents/MyCloudPlayListEditFragment Recordings/"
		.toLowerCase());
	excludedPaths.add(rootPrefix + "iAround/".toLowerCase());
	excludedPaths.add(rootPrefix + "dcim/".toLowerCase());
    }

    /**
     * Used bytes are (total blocks - available blocks) * block size; a failing StatFs leaves the
     * total unchanged.
     */
    void accumulateStorageSize(String rootPath) {
	try {
	    StatFs stats = new StatFs(rootPath);
	    long usedBlocks = stats.getBlockCount() - stats.getAvailableBlocks();
	    long usedBytes = usedBlocks * stats.getBlockSize();
	    if (usedBytes > 0) {
		this.totalStorageBytes += usedBytes;
	    }
	} catch (Exception localException) {
	    localException.printStackTrace();
	}
    }

    /**
     * Visits only the regular files directly inside rootDir and skips subdirectories; checkFolder
     * is true here, so the folderPaths skip in scanPath does not apply.
     */
    void scanFiles(File rootDir, boolean deepScan) {
	if (!rootDir.isDirectory())
	    return;

	File files[] = rootDir.listFiles();
	if (files == null || files.length <= 0)
	    return;
	for (File file : files) {
	    if (file.isDirectory())
		continue;
	    dirDepth = 0;
	    scanPath(file, deepScan, false, true, true);
	}
    }

    /**
     * "song.MP3" gives "MP3", while "noext" and "a." give "" and null is returned as is.
     */
    public static String getFileExtension(String filename) {
	if ((filename != null) && (filename.length() > 0)) {
	    int i = filename.lastIndexOf('.');
	    if ((i > -1) && (i < filename.length() - 1)) {
		return filename.substring(i + 1);
	    }
	    return "";
	}
	return filename;
    }

    /**
     * Non-final calls flush only when at least 5 matches have been queued since the last flush,
     * for example batchCount 12 and progress 6; the final call always flushes what remains.
     */
    void reportProgress(boolean isFinal) {
	int delta;
	if ((isFinal) || (this.batchCount - this.progress >= 5)) {
	    delta = ServiceUtil.flushPendingSongs() + ServiceUtil.flushRestoredSongs();
	    this.progress += delta;
	    notifyProgress(delta, this.matchedCount, this.songCheckCount);
	}
    }

    /**
     * Leaves cancelled, scanning, noMediaPaths and excludedPaths untouched, because ScanTask and
     * initCachePaths set those themselves.
     */
    public void resetState() {
	clearSpecialFiles();
	this.matchedCount = 0;
	this.unmatchedCount = 0;
	this.estimatedTotal = 0;
	this.processedCount = 0;
	this.scannedBytes = 0L;
	this.lastPath = null;
	this.songCheckCount = 0;
	this.totalStorageBytes = 0L;
	this.progress = 0;
	this.batchCount = 0;
	this.knownHashes.clear();
	this.songsByHash.clear();
	this.songList.clear();
	this.pendingPaths.clear();
	this.folderPaths.clear();
	this.ignoredCount = 0;
    }

    private boolean shouldScan(File file, boolean deepScan) {
	boolean status = false;
	String fileName = file.getName();
	// Hidden names are never scanned.
	if (!fileName.startsWith(".")) {
	    if (!deepScan) {
		// For a regular file this child path cannot exist, so the .nomedia check prunes only
		// directories, and deep scans skip it altogether.
		File nomedia = new File(file, ".nomedia");
		if (nomedia.exists()) {
		    LogUtil.logDebug("scan nomedia : "
			    + nomedia.getAbsolutePath());
		    return status;
		}
	    }
	    // The trailing slash and lowercase match the form used by noMediaPaths and excludedPaths.
	    String absPath = (file.getAbsolutePath() + "/").toLowerCase();
	    if ((this.noMediaPaths == null) || (this.noMediaPaths.size() <= 0)
		    || (!this.noMediaPaths.contains(absPath))) {
		// Any path ending in "cache/" is pruned unless it is this root's own cache path, so
		// "/sdcard/app/cache/" is rejected.
		if (absPath.endsWith(cacheDirName)) {
		    if ((!absPath.equalsIgnoreCase(storageRoot))
			    && (!absPath.equalsIgnoreCase(cachePath))
			    && (!absPath.endsWith("kugou/cache"))) {
			return status;
		    }
		}
		if ((excludedPaths.size() > 0)
			&& (excludedPaths.contains(absPath)))
		    return status;
		status = true;
	    }
	}
	return status;
    }

    /**
     * Exact string match on the path with its trailing slash; filterPaths is loaded at the start
     * of each run.
     */
    private boolean isFiltered(String path) {
	if (filterPaths != null) {
	    if (filterPaths.contains(path)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Cancellation is checked on each call, so a cancelled run unwinds at the next entry it
     * reaches.
     */
    void scanPath(File file, boolean updateExisting,
	    boolean deepScanning, boolean checkFolder, boolean rootPath) {
	if ((this.cancelled) || (file == null))
	    return;

	boolean filtered = false;// 用来记录当前遍历的路径是否需要过滤
	if (file.isDirectory()) {
	    dirDepth += 1;
	    // The counter is reset after every child, so the limit counts directories entered since
	    // the last finished child rather than true depth.
	    if (dirDepth > 10) {
		return;
	    }
	    if (!shouldScan(file, deepScanning))
		return;

	    filtered = isFiltered((file.getAbsolutePath() + "/"));

	    File listFiles[] = file.listFiles();
	    if ((listFiles != null) && (listFiles.length > 0)) {
		for (File childFile : listFiles) {
		    // A filtered folder loses its own files, but its subdirectories are still descended
		    // and judged on their own.
		    if (filtered & !childFile.isDirectory()) {
			LogUtil.logDebug("scan",
				("filter scan : " + childFile.getAbsolutePath()));
			continue;
		    }
		    scanPath(childFile, updateExisting, deepScanning, checkFolder,
			    rootPath);
		    dirDepth = 0;
		}
	    }
	} else {
	    String extension = getFileExtension(file.getName()).toLowerCase();
	    if (this.audioExtensions.contains(extension)) {
		String parentPath = file.getParent() + "/";
		// Audio files in folders that scanFiles already covered are skipped here so that they are
		// not counted twice.
		if ((!checkFolder)
			&& (this.folderPaths.containsKey(parentPath
				.toLowerCase()))) {
		    LogUtil.logDebug("scan",
			    ("no scan --------" + file.getAbsolutePath()));
		    return;
		}
		// Files are checked through shouldScan as well, which drops hidden files and files inside
		// no-media or excluded paths.
		if (!shouldScan(file, deepScanning) || isFiltered(parentPath))
		    return;
		processFile(file, updateExisting, true, rootPath);
	    } else {
		// Non-audio files still add their length and path to progress but are never counted as
		// songs.
		processFile(file, updateExisting, false, rootPath);
	    }
	}
	// Reached only by entries that were not returned early; the estimate always stays 200 ahead,
	// which is why percent progress stays below 100.
	reportProgress(false);
	processedCount += 1;
	estimatedTotal = (processedCount + 200);
    }

    /**
     * Sorts an audio file into one of four cases: stored song, known hash, newly accepted or
     * unmatched.
     */
    private void processFile(File file, boolean updateExisting,
	    boolean addToDb, boolean rootPath) {
	String absPath = file.getAbsolutePath();
	scannedBytes += file.length();
	this.lastPath = absPath;
	if (addToDb) {
	    // The boxed hashCode is the key type that songsByHash and knownHashes are looked up with.
	    int pathHash = absPath.hashCode();
	    if (songsByHash.containsKey(pathHash)) {
		// getDuration is divided by 1000, so a 59000 value gives 59 ≤ 60 and is ignored when
		// updateExisting is set; longer songs are queued for restore.
		if (updateExisting
			&& ((KGSong) this.songsByHash.get(pathHash)).getDuration()
				/ 1000L <= 60L) {
		    ++ignoredCount;
		} else {
		    KGSong song = (KGSong) songsByHash.get(pathHash);
		    ServiceUtil.queueRestoredSong(song.getId(),
			    song.getFilePath(), song.getHashValue());
		    ++matchedCount;
		    ++batchCount;
		}
	    } else if (knownHashes.contains(pathHash)) {
		++matchedCount;
	    } else if (checkFile(absPath, updateExisting, rootPath)) {
		++matchedCount;
		++batchCount;
	    } else {
		++unmatchedCount;
	    }
	    ++songCheckCount;
	}
    }

    private boolean checkFile(String filePath, boolean updateExisting,
	    boolean flag) {
	try {
	    scanRecord.recordFailedPath(filePath);
	    if (!scanRecord.isFailedPath(filePath)) {
		int result = ServiceUtil.scanFileIfNeeded(filePath, updateExisting,
			flag);
		// A result of 1 is a match and 2 counts as ignored; any other result, or an exception,
		// counts as unmatched.
		if (result == 1) {
		    return true;
		}
		if (result == 2) {
		    ++ignoredCount;
		    return false;
		}
	    }
	} catch (Exception e) {
	}
	return false;
    }

    /**
     * Null names are never in the map.
     */
    public static boolean isInExcludeMap(String name) {
	return name == null ? false : LocalMusicManager.pathMap
		.containsKey(name);
    }

    /**
     * Overwrites each song's favorite flag: it becomes true when its hash, display name or hash320
     * is a key in pathMap, and false otherwise.
     */
    public static void markFilteredSongs(ArrayList songs) {
	for (int i = 0; i < songs.size(); i++) {
	    boolean isFiltered = isInExcludeMap(((KGSong) songs.get(i))
		    .getHashValue())
		    || isInExcludeMap(((KGSong) songs.get(i)).getDisplayName())
		    || isInExcludeMap(((KGSong) songs.get(i)).getHash320());

	    if (isFiltered) {
		((KGSong) songs.get(i)).setFavorite(true);
	    } else {
		((KGSong) songs.get(i)).setFavorite(false);
	    }
	}
    }

    public int getIgnoredCount() {
	return this.ignoredCount;
    }

    /**
     * Drops every path that has another path in the set as a prefix, so {"/a/", "/a/b/", "/c/"}
     * becomes {"/a/", "/c/"}; removals go to a copy so the loops keep iterating the original.
     */
    public static HashSet removeNestedPaths(HashSet paths) {
	HashSet sub = new HashSet();
	sub.addAll(paths);
	for (String firstPath : (HashSet<String>) paths) {
	    for (String secondPath : (HashSet<String>) paths) {
		if (!secondPath.equals(firstPath)) {
		    if (secondPath.startsWith(firstPath)) {
			sub.remove(secondPath);
		    }
		}
	    }
	}
	return sub;
    }

    /**
     * Removes every root that starts with any parent, including an exact match, so root "/a/b/"
     * under parent "/a/" is dropped.
     */
    public static HashSet removePathsUnder(HashSet rootPaths,
	    HashSet parentPaths) {
	HashSet newPaths = new HashSet();
	newPaths.addAll(rootPaths);
	for (String rootPath : (HashSet<String>) rootPaths) {
	    for (String parentPath : (HashSet<String>) parentPaths) {
		if ((rootPath.startsWith(parentPath))) {
		    newPaths.remove(rootPath);
		}
	    }
	}
	return newPaths;
    }

}
