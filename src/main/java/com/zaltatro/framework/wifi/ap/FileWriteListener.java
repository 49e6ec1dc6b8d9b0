/*
 * Callback run once the writer thread has written its final data.
 */
package com.zaltatro.framework.wifi.ap;

public abstract interface FileWriteListener
{
  public abstract void onFinished();
}
