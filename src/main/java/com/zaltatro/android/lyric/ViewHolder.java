/*
 * Holds one lyric row's title, duration and radio views, so LyricResultAdapter can rebind a
 * recycled row without looking its views up again.
 */
package com.zaltatro.android.lyric;

import android.widget.RadioButton;
import android.widget.TextView;

class ViewHolder {
    
    final LyricResultAdapter adapter;
    
    ViewHolder(final LyricResultAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleText;
    
    TextView timeText;
    
    RadioButton radioButton;

}
