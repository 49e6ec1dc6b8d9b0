/*
 * Holds the content URI whose path is artist_follow, for provider calls.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class ArtistFollowTable implements KugouColumns
{
  public static final Uri contentUri = Uri.parse("content://kugoumedia/" + "artist_follow");
}
