/*
 * Keeps a persistent list of file names whose scan failed, using scan.log as a marker file.
 * recordFailedPath writes the name being scanned to scan.log, and clearLog deletes the file when
 * the scan ends. If a run stops before clearLog, the next constructor finds the leftover name,
 * adds it to the stored list and deletes the marker. Callers can then use isFailedPath to skip
 * those names.
 */
package com.zaltatro.framework.scan;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ScanFailureLog {
    private Context appContext;
    private List failedPaths;

    public ScanFailureLog(Context context) {
        this.appContext = context;
        this.failedPaths = loadFailedPaths();
        try {
            File scanLogFile = this.appContext.getFileStreamPath("scan.log");
            if (scanLogFile.exists()) {
                InputStream in = this.appContext.openFileInput("scan.log");
                // Sizes the buffer from the file's length; the content is a single name, because
                // recordFailedPath overwrites the file on each call.
                byte[] buf = new byte[((int) scanLogFile.length())];
                in.read(buf);
                String lastFailedPath = new String(buf);
                LogUtil.logInfo("failed path in file: " + lastFailedPath);
                if (!lastFailedPath.equals("") && !this.failedPaths.contains(lastFailedPath)) {
                    this.failedPaths.add(lastFailedPath);
                    saveFailedPaths(this.failedPaths);
                }
                in.close();
                this.appContext.deleteFile("scan.log");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFailedPath(String path) {
        // Compares only the part after the last '/': for example, "/sdcard/m/a.mp3" checks
        // "a.mp3", and a path with no '/' is compared as a whole.
        return this.failedPaths.contains(path.substring(path.lastIndexOf("/") + 1, path.length()));
    }

    public void recordFailedPath(String path) {
        try {
            // Mode 0 opens the file as private and truncates it, so only the latest name is kept.
            OutputStream out = this.appContext.openFileOutput("scan.log", 0);
            String shortPath = path.substring(path.lastIndexOf("/") + 1, path.length());
            out.write(shortPath.getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearLog() {
        LogUtil.logInfo("scan finished");
        this.appContext.deleteFile("scan.log");
    }

    private List loadFailedPaths() {
        return CommonUtils.readScanFailureList(this.appContext);
    }

    private void saveFailedPaths(List paths) {
        StringBuilder failedPathsBuf = new StringBuilder();
        if (paths.size() > 0) {
            for (Object str : paths) {
                failedPathsBuf.append(str);
                failedPathsBuf.append(":");
            }
            // Removes the trailing separator, so ["a.mp3", "b.mp3"] becomes "a.mp3:b.mp3"; an
            // empty list writes an empty string.
            failedPathsBuf.deleteCharAt(failedPathsBuf.length() - 1);
        }
        CommonUtils.writeScanFailureList(this.appContext, failedPathsBuf.toString());
    }
}
