/*
 * Starts a named thread that prepares and runs its own Looper. The constructor blocks on lock
 * until run has published the looper, so callers can build a Handler on it at once. quitLooper
 * stops loop(), which lets run return and the thread end.
 */
package com.zaltatro.android.app.invitecode;

import android.os.Looper;

class LooperThread implements Runnable {
  private Looper looper;
  private final Object lock = new Object();

  LooperThread(String name) {
    Thread pump = new Thread(null, this, name);
    pump.setPriority(5);
    pump.start();
    // block until the new thread has prepared its looper
    synchronized (this.lock) {
      // The loop re-checks the field after each wake-up, and an interrupt is ignored so the wait
      // goes on.
      while (this.looper == null) {
        try {
          this.lock.wait();
        } catch (InterruptedException e) {
        }
      }
    }
  }

  public Looper getLooper() {
    return this.looper;
  }

  @Override
  public void run() {
    synchronized (this.lock) {
      Looper.prepare();
      this.looper = Looper.myLooper();
      this.lock.notifyAll();
    }
    Looper.loop();
  }

  public void quitLooper() {
    this.looper.quit();
  }
}
