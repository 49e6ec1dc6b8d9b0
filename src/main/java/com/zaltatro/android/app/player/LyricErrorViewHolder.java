/*
 * Caches the text and radio views of one reason row, so reused rows skip the view lookups.
 */
package com.zaltatro.android.app.player;

import android.widget.RadioButton;
import android.widget.TextView;

class LyricErrorViewHolder {
    final LyricErrorReasonAdapter adapter;
    TextView reasonText;
    RadioButton radioButton;

    LyricErrorViewHolder(LyricErrorReasonAdapter errorreasonadapter) {
        adapter = errorreasonadapter;
    }
}
