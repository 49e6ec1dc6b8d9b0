/*
 * Starts a named thread at normal priority that prepares a Looper and runs its message loop. The
 * constructor waits on lock, ignoring interrupts, until run has stored the looper, so getLooper
 * returns non-null after construction.
 */
package com.zaltatro.android.mymusic;

import android.os.Looper;

class LooperThread implements Runnable {
    private Looper looper;

    private final Object lock = new Object();

    LooperThread(String name) {
        Thread thread = new Thread(null, this, name);
        // 设置线程的优先级, 最低:1, 最高:10, 正常:5, 默认是正常
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
        synchronized (lock) {
            while (looper == null) {
                try {
                    lock.wait();
                } catch (InterruptedException ex) {
                }
            }
        }
    }

    public Looper getLooper() {
        return looper;
    }

    /**
     * Looper.loop runs outside the lock so the waiting constructor can take the lock back.
     */
    public void run() {
        synchronized (lock) {
            // 线程中初始化Looper
            Looper.prepare();
            looper = Looper.myLooper();
            lock.notifyAll();
        }
        // 开始消息循环
        Looper.loop();
    }


}
