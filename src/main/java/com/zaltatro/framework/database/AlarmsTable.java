package com.zaltatro.framework.database;

import android.net.Uri;

/**
 * Resolver URI for alarm rows under the kugoumedia authority.
 */
public final class AlarmsTable implements KugouColumns {

    /**
     * The content:// style URL for this table
     */
    public static final Uri contentUri = Uri.parse("content://kugoumedia/alarms");
}
