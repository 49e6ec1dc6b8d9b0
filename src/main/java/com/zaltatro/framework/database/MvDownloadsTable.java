/*
 * Holds the content URI whose path is mv_downloads, for provider calls.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class MvDownloadsTable
  implements KugouColumns
{
  public static final Uri contentUri = Uri.parse("content://kugoumedia/" + "mv_downloads");
}
