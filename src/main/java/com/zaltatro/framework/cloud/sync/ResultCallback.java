/*
 * AddSongsTask reports true on success, false on limit or duplicate.
 */
package com.zaltatro.framework.cloud.sync;

public interface ResultCallback {
  public void onResult(boolean result);
}
