/*
 * Polls transfer state once a second for as long as fragment.isActive stays true, posting to the
 * fragment's handler. It sends message 1 with the progress as a boxed Integer while a transfer
 * runs, and message 2 otherwise. isActive is read on each pass, so clearing it ends the thread
 * after at most one more sleep. An interrupt is only logged, and the loop goes on.
 */
package com.zaltatro.android.app;

import android.os.Message;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;

/**
 * 进度线程
 */
class ScanProgressThread extends Thread {

    final ScanAndWifiFragment fragment;

    ScanProgressThread(ScanAndWifiFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (fragment.isActive) {
            if (BackgroundServiceManager.isTransferring()) {
                int count = BackgroundServiceManager.getTransferProgress();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = count;
                fragment.handler.sendMessage(msg);
            } else {
                fragment.handler.sendEmptyMessage(2);
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
