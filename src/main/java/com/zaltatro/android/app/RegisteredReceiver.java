/*
 * Couples a broadcast receiver with its intent filter. toString prints both in the form
 * "Receiver{<receiver> filter=<filter>}", starting from a 128-character buffer.
 */
package com.zaltatro.android.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

class RegisteredReceiver
{
  IntentFilter filter;
  BroadcastReceiver receiver;

  public String toString()
  {
    return new StringBuilder(128).append("Receiver{").append(this.receiver).append(" filter=").append(this.filter).append("}").toString();
  }
}
