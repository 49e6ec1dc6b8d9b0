/*
 * Holds the content URI whose path is playlist_operate, for provider calls.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class PlaylistOperateTable
  implements KugouColumns
{
	public static final Uri contentUri = Uri.parse("content://kugoumedia/" + "playlist_operate");
}
