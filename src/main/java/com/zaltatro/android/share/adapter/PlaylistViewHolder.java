/*
 * Caches the title view of a recycled playlist row.
 */
package com.zaltatro.android.share.adapter;

import android.widget.TextView;

class PlaylistViewHolder {

    TextView title;

}
