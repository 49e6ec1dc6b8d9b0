/*
 * Receives SkinDownloader's progress notices and its numeric error codes.
 */
package com.zaltatro.android.skin.base;

public abstract interface SkinDownloadListener
{
  public abstract void onDownloadUpdated();

  public abstract void onDownloadError(int errorCode);
}
