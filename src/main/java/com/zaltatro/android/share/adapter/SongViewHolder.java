/*
 * Caches the title view of a recycled song row.
 */
package com.zaltatro.android.share.adapter;

import android.widget.TextView;

class SongViewHolder {

    TextView title;

}
