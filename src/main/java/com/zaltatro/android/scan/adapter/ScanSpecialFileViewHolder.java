/*
 * Holds a ScanSpecialFileAdapter row's four views, stored as the row view's tag.
 */
package com.zaltatro.android.scan.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ScanSpecialFileViewHolder {
	TextView nameText;
	TextView extText;
	TextView sizeText;
	CheckBox checkBox;
}
