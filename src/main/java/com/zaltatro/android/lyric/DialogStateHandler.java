/*
 * Delivers lyric search outcomes to LyricSearchResultDialog on the looper of the thread that
 * created this handler. Holds the dialog only weakly and drops any message once the dialog is
 * collected or finishing, so a late search result never touches dead views. A what value of 1
 * shows results, 2 shows the error view and 3 shows not found.
 */
package com.zaltatro.android.lyric;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DialogStateHandler extends Handler {
    
    private final WeakReference dialogRef;
    
    public DialogStateHandler(final LyricSearchResultDialog dialog) {
        dialogRef = new WeakReference(dialog);
    }

    public void handleMessage(Message message) {
        LyricSearchResultDialog dialog = (LyricSearchResultDialog)dialogRef.get();
        if (dialog != null && !dialog.isFinishing()) {
            switch (message.what) {
                case 1:
                    dialog.showResults();
                    break;

                case 2:
                    dialog.showError();
                    break;

                case 3:
                    dialog.showNotFound();
                    break;

                default:
                    break;
            }
        }
    }
}
