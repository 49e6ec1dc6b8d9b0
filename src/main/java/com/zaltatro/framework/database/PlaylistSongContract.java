/*
 * Holds the content URIs for playlist songs, a plain path and a separate batch path, both under
 * the kugoumedia authority.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class PlaylistSongContract implements MediaIdColumns, KugouColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://kugoumedia/playlistsongs");
    public static final Uri BATCH_CONTENT_URI = Uri.parse("content://kugoumedia/batchplaylistsongs");
}
