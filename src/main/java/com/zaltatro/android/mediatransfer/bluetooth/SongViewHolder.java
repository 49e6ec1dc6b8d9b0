/*
 * Caches one row's child views so getView avoids repeated findViewById calls on recycled rows.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
	TextView titleText;
	ImageView icon;
	TextView extName;
	CheckBox checkBox;
	TextView sizeText;
}
