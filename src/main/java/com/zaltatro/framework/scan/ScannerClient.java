/*
 * Passes MediaScannerConnection callbacks back to its KGSongScanner. On connect, it scans the
 * scanner's scanPath with a MIME type from FileUtils. On completion, it disconnects, calls any
 * pending callback once and then clears it. Both handlers hold scanLock and do nothing once
 * mediaScanner is null.
 */
package com.zaltatro.framework.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zaltatro.framework.common.utils.FileUtils;

class ScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final KGSongScanner scanner;

    ScannerClient(KGSongScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onMediaScannerConnected() {
        synchronized (this.scanner.scanLock) {
            if (this.scanner.mediaScanner != null) {
                this.scanner.mediaScanner.scanFile(this.scanner.scanPath, FileUtils.getAudioMimeType(this.scanner.scanPath));
            }
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        synchronized (this.scanner.scanLock) {
            if (this.scanner.mediaScanner != null) {
                this.scanner.mediaScanner.disconnect();
                if (!(this.scanner.scanCallback == null)) {
                    this.scanner.scanCallback.onScanned(path, uri);
                }
                this.scanner.scanCallback = null;
            }
        }
    }
}
