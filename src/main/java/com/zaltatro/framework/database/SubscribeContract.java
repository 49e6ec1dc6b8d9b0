/*
 * Holds the content URI for subscriptions under the kugoumedia authority.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

public final class SubscribeContract implements KugouColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://kugoumedia/subscribe");
}
