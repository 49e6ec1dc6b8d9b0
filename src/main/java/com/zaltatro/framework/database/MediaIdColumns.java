/*
 * Marker interface that adds no members to the standard BaseColumns _ID and _COUNT.
 */
package com.zaltatro.framework.database;

import android.provider.BaseColumns;

public interface MediaIdColumns extends BaseColumns {
}
