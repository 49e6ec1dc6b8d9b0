/*
 * Wakes every thread waiting on the shared lock; receiveFile waits on that lock until its
 * ApFileWriter reports the file finished.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket;

import com.zaltatro.framework.wifi.ap.FileWriteListener;

class WriteCompleteListener implements FileWriteListener {
    private final Object lock;

    WriteCompleteListener(PcSocketServer server, Object lock) {
        this.lock = lock;
    }

    @Override
    public void onFinished() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
