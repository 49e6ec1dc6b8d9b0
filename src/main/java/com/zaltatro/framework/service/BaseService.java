/*
 * Gives each subclassing service its own background HandlerThread. onCreate starts the thread,
 * getWorkerLooper hands its Looper to handlers, and onDestroy quits that Looper. A subclass must
 * call super.onCreate before getWorkerLooper, because workerThread is null until then.
 */
package com.zaltatro.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

public class BaseService extends Service {
    private HandlerThread workerThread;
    /**
     * Shared by all instances and only ever incremented, so thread names get a rising suffix, for
     * example service worker1, then service worker2.
     */
    private static int instanceCount;

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread("service worker" + (++instanceCount));
        workerThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workerThread != null && workerThread.getLooper() != null) {
            workerThread.getLooper().quit();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    protected Looper getWorkerLooper() {
        return workerThread.getLooper();
    }
}
