/*
 * Holds the content URI for playlists under the kugoumedia authority.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class PlaylistContract implements KugouColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://kugoumedia/playlists");
}
