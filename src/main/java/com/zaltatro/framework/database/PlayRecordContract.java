/*
 * Holds the table URI that the statistics provider matches for whole-table access.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class PlayRecordContract implements KugouColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://kugoustatistical/playrecords");
}
