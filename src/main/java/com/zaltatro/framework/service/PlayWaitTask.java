/*
 * Waits on a worker thread for the background service connection, then starts the service's cached
 * playback only if it is bound.
 */
package com.zaltatro.framework.service;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;

/**
 * 播放等待任务
 *
 * 在后台线程中最多等待 6 秒连接锁的通知，若此时已连接则开始缓存的播放。
 */
class PlayWaitTask implements Runnable {
    final KugouPlaybackService service;

    PlayWaitTask(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public void run() {
        synchronized (BackgroundServiceManager.connectLock) {
            try {
                // Wakes on a notify or after 6000 ms; a timeout falls through to the same bound
                // check.
                BackgroundServiceManager.connectLock.wait(6000L);
                if (BackgroundServiceManager.isBound()) {
                    service.startCachedPlayback();
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
