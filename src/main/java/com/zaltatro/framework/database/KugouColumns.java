/*
 * Marker interface that adds nothing to BaseColumns, so implementers inherit its _ID and _COUNT
 * names.
 */
package com.zaltatro.framework.database;

import android.provider.BaseColumns;

public interface KugouColumns extends BaseColumns {
}
