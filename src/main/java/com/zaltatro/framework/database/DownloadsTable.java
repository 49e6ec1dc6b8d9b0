/*
 * Holds the content URI whose path is downloads, for provider calls.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class DownloadsTable
  implements KugouColumns
{
  public static final Uri contentUri = Uri.parse("content://kugoumedia/" + "downloads");
}
