/*
 * Starts a named thread that has its own Looper; the constructor blocks until that thread has
 * prepared the looper, so quit never sees a null looper.
 */
package com.zaltatro.android.setting.activity;

import android.os.Looper;

class LooperThread implements Runnable {
    private Looper looper;
    private final Object lock;

    LooperThread(String s, int i) {
        lock = new Object();
        Thread thread = new Thread(null, this, s);
        thread.setPriority(i);
        thread.start();
        // The wait loop ends only after run has published the looper; an interrupt is swallowed
        // and the wait goes on.
        synchronized (lock) {
            while (looper == null) {
                try {
                    lock.wait();
                } catch (InterruptedException inrerruptedexception) {
                }
            }
        }
    }

    @Override
    public void run() {
        synchronized (lock) {
            Looper.prepare();
            looper = Looper.myLooper();
            lock.notifyAll();
        }
        Looper.loop();
    }

    public void quit() {
        looper.quit();
    }
}
