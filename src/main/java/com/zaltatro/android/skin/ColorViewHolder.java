/*
 * Caches the swatch and check-frame image views of a recycled color row.
 */
package com.zaltatro.android.skin;

import android.widget.ImageView;

class ColorViewHolder {

	ImageView colorView;
	ImageView checkFrame;
}
