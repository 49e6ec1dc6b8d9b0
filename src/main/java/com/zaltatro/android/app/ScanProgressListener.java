package com.zaltatro.android.app;

import android.os.Message;

import com.zaltatro.framework.scan.ScanListener;

/**
 * Reports scans to the main handler as message 18. Start sends arg1 1 and arg2 0; progress sends
 * arg1 0 with the progress in arg2. Nothing is sent while the handler is null, or on complete and
 * update.
 */
class ScanProgressListener implements ScanListener {
    final NavigationFragment fragment;

    ScanProgressListener(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    @Override
    public void onScanProgress(int pScanProgress) {
        if (this.fragment.mainHandler != null) {
            Message msg = this.fragment.mainHandler.obtainMessage(18);
            msg.arg1 = 0;
            msg.arg2 = pScanProgress;
            this.fragment.mainHandler.sendMessage(msg);
        }
    }

    @Override
    public void onScanComplete() {

    }

    @Override
    public void onScanStart() {
        if (this.fragment.mainHandler != null) {
            Message msg = this.fragment.mainHandler.obtainMessage(18);
            msg.arg1 = 1;
            msg.arg2 = 0;
            this.fragment.mainHandler.sendMessage(msg);
        }
    }

    @Override
    public void onScanUpdate(int p1, int p2, int p3) {

    }

}
