/*
 * View holder that keeps one TextView for a recycled list row.
 */
package com.zaltatro.android.musiczone.edit;

import android.widget.TextView;

class ContentViewHolder {
    TextView textView;
}
