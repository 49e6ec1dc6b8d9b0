/*
 * Holds the content URI whose path is full_screen_avatar, for provider calls.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class FullScreenAvatarTable
  implements KugouColumns
{
  public static final Uri contentUri = Uri.parse("content://kugoumedia/" + "full_screen_avatar");
}
