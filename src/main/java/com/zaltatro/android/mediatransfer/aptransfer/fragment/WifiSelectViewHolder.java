/*
 * Caches the title view of one device row for WifiSelectAdapter, which keeps the holder in the
 * row's tag and passes itself in.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.widget.TextView;

/**
 * ViewHolder for showing wifi details.
 */
class WifiSelectViewHolder {
    TextView title;
    final WifiSelectAdapter adapter;

    WifiSelectViewHolder(WifiSelectAdapter adapter) {
        this.adapter = adapter;
    }

}
