/*
 * Holds the reason text and radio button of one row, so a reused row needs no new view lookups.
 */
package com.zaltatro.android.app.player;

import android.widget.RadioButton;
import android.widget.TextView;

class PhotoErrorViewHolder {
    final PhotoErrorReasonAdapter adapter;
    TextView reasonText;
    RadioButton radioButton;

    PhotoErrorViewHolder(PhotoErrorReasonAdapter reasonadapter) {
        adapter = reasonadapter;
    }
}
