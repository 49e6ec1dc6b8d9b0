/*
 * Runs lyric searches on the supplied looper, which the dialog takes from getWorkLooper, instead
 * of the dialog's own thread. Holds the dialog weakly and skips messages once it is collected or
 * finishing; only what 1 acts.
 */
package com.zaltatro.android.lyric;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class SearchHandler extends Handler {
    
    private final WeakReference dialogRef;
    
    public SearchHandler(final Looper looper, final LyricSearchResultDialog dialog) {
        super(looper);
        dialogRef = new WeakReference(dialog);
    }

    public void handleMessage(Message message) {
        LyricSearchResultDialog dialog = (LyricSearchResultDialog)dialogRef.get();
        if (dialog != null && !dialog.isFinishing()) {
            switch (message.what) {
                case 1:
                    dialog.searchLyrics();
                    break;

                default:
                    break;
            }
        }
    }

}
