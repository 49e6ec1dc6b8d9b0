/*
 * Holds the content URI whose path is lyroffsets, for provider calls.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class LyricOffsetsTable
  implements KugouColumns
{
  public static final Uri contentUri = Uri.parse("content://kugoumedia/" + "lyroffsets");
}
