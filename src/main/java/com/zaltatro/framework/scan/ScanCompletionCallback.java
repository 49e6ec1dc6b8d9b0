/*
 * Receives the path and content URI reported when a media scan completes.
 */
package com.zaltatro.framework.scan;

import android.net.Uri;

public interface ScanCompletionCallback {
    void onScanned(String str, Uri uri);
}
