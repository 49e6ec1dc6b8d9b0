/*
 * View holder that keeps one TextView for a title row.
 */
package com.zaltatro.android.musiczone.edit;

import android.widget.TextView;

class TitleViewHolder {
    TextView textView;
}
