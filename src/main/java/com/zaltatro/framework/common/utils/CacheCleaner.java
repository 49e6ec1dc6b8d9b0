/*
 * Trims and measures cache directories. listCacheFiles builds a list of excluded paths from the
 * current playback source and the file paths of the background tasks returned by getTaskKeys(2),
 * then lists the directory through ExcludeFileFilter. trimFiles sorts those files oldest first,
 * deletes everything beyond maxSize and drops each deleted path's DownloadFileDao record.
 * hasCacheFiles and getCacheStats reuse the same filtered listing as trimFiles.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CacheCleaner {

    public static void trimCommonCache(Context context) {
        // The limit for the default cache directory comes from CommonUtils.getMaxCacheCount;
        // trimRecordCache below uses the radio cache count from AppSettings instead.
        trimFiles(context, DirectoryPaths.DEFAULT_CACHE_DIR, CommonUtils.getMaxCacheCount(context));
    }

    public static void trimRecordCache(Context context) {
        trimFiles(context, DirectoryPaths.RADIO_CACHE_DIR, AppSettings.getInstance().getRadioCacheNum());
    }

    /**
     * maxSize counts files, not bytes. Example: 12 listed files with maxSize 10 gives l = 2, so
     * the two least recently modified files are deleted; a maxSize of zero deletes every listed
     * file.
     */
    public static void trimFiles(Context context, String directory, int maxSize) {
        File[] files = listCacheFiles(directory);

        // Nothing happens when the directory can't be listed or already holds no more than maxSize
        // files.
        if ((files == null) || (files.length <= maxSize)) {
            return;
        }

        // oldest files first, so the oldest get deleted
        Arrays.sort(files, new FileModifiedComparator());
        int l = files.length - maxSize;
        for (int j = 0; j < l; j++) {
            try {
                File file = files[j];

                // The delete result is not checked, and the database record for the path is
                // removed either way. Any exception is swallowed, so one failing file doesn't stop
                // the loop.
                file.delete();
                DownloadFileDao
                        .deleteFileByPath(file.getAbsolutePath());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Skips the current source and the file paths of the songs returned by getTaskKeys(2). The
     * result is null if the directory cannot be listed.
     */
    public static File[] listCacheFiles(String directory) {
        String currentSource = ServiceUtil.getCurrentSource();
        ArrayList excludedPaths = new ArrayList();
        String[] songPaths = BackgroundServiceManager.getTaskKeys(2);

        if (songPaths != null) {
            for (int j = 0; j < songPaths.length; j++) {
                DownloadFile downloadFile = BackgroundServiceManager.getDownloadFile(songPaths[j]);
                // Tasks whose DownloadFile or file path is null add no exclusion.
                if ((downloadFile == null) || (downloadFile.getFilePath() == null))
                    continue;
                excludedPaths.add(downloadFile.getFilePath());
            }
        }

        File dir = new File(directory);
        return dir
                .listFiles(new ExcludeFileFilter(currentSource, excludedPaths));
    }

    public static boolean hasCacheFiles(String directory) {
        File[] files = listCacheFiles(directory);
        if ((files != null) && (files.length > 0)) {
            return true;
        }
        return false;
    }


    public static long[] getCacheStats(String directory) {
        // Returns {file count, total bytes}. Both stay 0 when the directory can't be listed or is
        // empty, and File.length() counts 0 for a file that vanished meanwhile.
        long[] stats = new long[2];

        long j = 0L;
        long l = 0L;

        File[] files = listCacheFiles(directory);

        if ((files != null) && (files.length > 0)) {
            j = files.length;
            for (int i = 0; i < j; i++) {
                l += files[i].length();
            }
        }

        stats[0] = j;
        stats[1] = l;

        return stats;
    }
}
