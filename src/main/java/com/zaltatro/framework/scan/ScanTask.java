/*
 * Performs one full scan on a background thread while holding the scanner's runLock, so runs never
 * overlap. It resets and prepares the shared scanner state, loads stored songs into the lookup
 * collections, and then either sweeps every storage root (mode 0) or walks the given paths. After
 * the sweep it flushes the remaining matches, notifies listeners, releases the wake lock and saves
 * the song list on a separate thread.
 */
package com.zaltatro.framework.scan;

import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.NamedGroup;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.util.MediaQuery;
import com.zaltatro.framework.common.utils.StoragePaths;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;

class ScanTask implements Runnable {
    private final int scanMode;
    private final boolean forceRescan;
    private final ArrayList paths;
    private final boolean notifyOnDone;
    final MediaScanner scanner;

    /**
     * The first int is the scan mode and the first boolean is forceRescan, matching the order
     * startScan passes them.
     */
    ScanTask(MediaScanner paramMediaScanner, int paramInt,
	    boolean paramBoolean1, ArrayList paramArrayList,
	    boolean paramBoolean2) {
	this.scanner = paramMediaScanner;
	this.scanMode = paramInt;
	this.forceRescan = paramBoolean1;
	this.paths = paramArrayList;
	this.notifyOnDone = paramBoolean2;
    }

    public void run() {
	synchronized (this.scanner.runLock) {
	    LogUtil.logInfo("scan", "准备扫描");
	    this.scanner.cancelled = false;
	    // State is reset before notifyStart, so listeners never see counts left over from the
	    // previous run.
	    this.scanner.resetState();
	    this.scanner.notifyStart();
	    this.scanner.renewWakeLock();
	    this.scanner.scanRecord = new ScanFailureLog(this.scanner.context);
	    this.scanner.filterPaths = CommonUtils
		    .getExcludedFolders(this.scanner.context);
	    // The lock comes from renewWakeLock above, so this acquire always has a lock to act on.
	    this.scanner.setWakeLockHeld(true);

	    this.scanner.pathSets = StoragePaths.collectScanPaths();
	    this.scanner.noMediaPaths = (HashSet) this.scanner.pathSets.get(0);

	    // These collections must be filled before any scanPath call, because processFile looks up
	    // every audio file in them.
	    LocalSongStore.loadSongsForScan(this.scanner.knownHashes,
		    this.scanner.songList, this.scanner.songsByHash);
	    LocalSongStore.markAllDeletedInFolders();
	    LocalSongStore.deleteByParentPaths(this.scanner.noMediaPaths);
	    // Mode 0 scans every storage root from pathSets index 1; any other mode scans only the
	    // caller's paths.
	    if (this.scanMode == 0) {
		HashSet scanPaths = (HashSet) this.scanner.pathSets.get(1);
		ArrayList localArrayList;
		HashSet localHashSet;
		HashSet audioDirs;
		Iterator iterator1;
		Iterator iterator2;
		localArrayList = MediaQuery
			.findDuplicateFiles(this.scanner.context);
		// Folders from the duplicate-file query are recorded lowercased, so scanPath can later
		// skip their files when checkFolder is false.
		for (NamedGroup localNamedGroup : (ArrayList<NamedGroup>) localArrayList) {
		    if (FileUtils.fileExists(localNamedGroup.getGroupName())) {
			String temp = localNamedGroup.getGroupName();
			this.scanner.folderPaths.put(temp.toLowerCase(), temp);
		    }
		}
		localHashSet = new HashSet();
		audioDirs = scanPaths;
		iterator1 = audioDirs.iterator();
		while (iterator1.hasNext()) {
		    String temp = (String) iterator1.next();
		    File audioFile = new File(temp);
		    if (audioFile.exists()) {
			localHashSet.add(audioFile);
			// Used bytes are summed only for roots that exist, which keeps byte progress tied to
			// what is actually walked.
			this.scanner.accumulateStorageSize(temp);
		    }
		}
		iterator2 = this.scanner.folderPaths.entrySet().iterator();
		while (iterator2.hasNext()) {
		    String str = (String) ((Entry) iterator2.next()).getValue();
		    File localFile = new File(str);
		    // These folders are scanned before the roots, so their files count once here and are
		    // skipped during the root walk.
		    if (localFile != null && localFile.exists())
			this.scanner.scanFiles(localFile, this.forceRescan);

		}
		Iterator iterator3 = localHashSet.iterator();

		while (iterator3.hasNext()) {
		    File dir = (File) iterator3.next();
		    // Must precede scanPath so that shouldScan compares against this root's cache path and
		    // exclusions.
		    this.scanner.initCachePaths(dir);
		    this.scanner.dirDepth = 0;
		    this.scanner.scanPath(dir, this.forceRescan, false,
			    false, true);
		    // Cleared so that one root's exclusions cannot apply to the next root.
		    this.scanner.excludedPaths.clear();
		}
	    } else {
		MediaScanner localMediaScanner3 = this.scanner;
		localMediaScanner3.pendingPaths.addAll(this.paths);
		Iterator iteratorerator = this.scanner.pendingPaths.iterator();
		while (iteratorerator.hasNext()) {
		    String path = (String) iteratorerator.next();
		    // The loop stops at the first empty path as well as on cancel, so the paths after it
		    // are left unscanned.
		    if ((this.scanner.cancelled) || (TextUtils.isEmpty(path)))
			break;
		    File file = new File(path);
		    this.scanner.dirDepth = 0;
		    // A deep scan ignores .nomedia markers, and checkFolder true disables the folderPaths
		    // skip.
		    this.scanner.scanPath(file, this.forceRescan, true, true,
			    false);

		}
		this.scanner.pendingPaths.clear();
	    }
	    // The final flush sends any matches still queued below the batch threshold of 5.
	    this.scanner.reportProgress(true);
	    this.scanner.context.sendBroadcast(new Intent("com.zaltatro.android.scan_over"));
	    // onCancelled is fired only when the run was not cancelled, something matched,
	    // notifyOnDone is set and ServiceUtil.isScanning() is false.
	    if (!this.scanner.cancelled && this.scanner.matchedCount > 0
		    && this.notifyOnDone && !ServiceUtil.isScanning()) {
		this.scanner.notifyCancelled();
	    }
	    this.scanner.notifyCompletion(this.scanner.progress);
	    LogUtil.logInfo("scan", "扫描完成");
	    this.scanner.scanRecord.clearLog();
	    ServiceUtil.setAutoPlay(false);
	    this.scanner.setWakeLockHeld(false);
	    // Started after every flag and lock is settled; the new thread reads songList
	    // independently of runLock.
	    new Thread(new SongSaveTask(this)).start();
	}
    }
}
