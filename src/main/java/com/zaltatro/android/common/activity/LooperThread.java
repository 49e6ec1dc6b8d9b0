/*
 * Starts a named worker thread at the given priority, which prepares and runs its own Looper. The
 * constructor blocks until that looper is set, so getLooper is non-null once construction returns.
 */
package com.zaltatro.android.common.activity;

import android.os.Looper;

class LooperThread implements Runnable {
	private final Object lock = new Object();

	private Looper looper;

	LooperThread(String paramString, int priority) {
		Thread localThread = new Thread(null, this, paramString);
		localThread.setPriority(priority);
		localThread.start();
		// block until the worker thread has prepared its looper
		synchronized (lock) {
			while (true) {
				if (looper != null)
					return;
				try {
					// An interrupt is ignored and the loop waits again.
					lock.wait();
				} catch (InterruptedException localInterruptedException) {
				}
			}
		}
	}

	public Looper getLooper() {
		return looper;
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

	public void quitLooper() {
		looper.quit();
	}
}
