/*
 * Holds the title view of one nav row for reuse by NavListAdapter.
 */
package com.zaltatro.android.netmusic.radio;

import android.widget.TextView;

class NavItemHolder {
    TextView title;

    NavItemHolder() {
    }
}
