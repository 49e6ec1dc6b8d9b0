package com.zaltatro.android.app;

import android.os.Message;

import com.zaltatro.framework.scan.ScanListener;

/**
 * Reports scans to the main handler as message 18. Start sends arg1 1 and arg2 0; completion sends
 * arg1 0 with the number of songs the scan added in arg2. Nothing is sent while the handler is
 * null, or on cancel and progress.
 */
class ScanProgressListener implements ScanListener {
    final NavigationFragment fragment;

    ScanProgressListener(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    @Override
    public void onCompletion(int pScanProgress) {
        if (this.fragment.mainHandler != null) {
            Message msg = this.fragment.mainHandler.obtainMessage(18);
            msg.arg1 = 0;
            msg.arg2 = pScanProgress;
            this.fragment.mainHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onStart() {
        if (this.fragment.mainHandler != null) {
            Message msg = this.fragment.mainHandler.obtainMessage(18);
            msg.arg1 = 1;
            msg.arg2 = 0;
            this.fragment.mainHandler.sendMessage(msg);
        }
    }

    @Override
    public void onProgress(int p1, int p2, int p3) {

    }

}
