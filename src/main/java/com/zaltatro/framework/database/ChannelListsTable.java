/*
 * Holds the content URI that ChannelDao uses for channel-list rows.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class ChannelListsTable
  implements KugouColumns
{
  public static final Uri contentUri = Uri.parse("content://kugoumedia/" + "channellists");
}
