/*
 * Caches a ScanFolderAdapter row's icon, name and checkbox so that getView can reuse them, and
 * keeps a reference to that adapter.
 */
package com.zaltatro.android.scan.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ScanFolderViewHolder {
	ImageView icon;
	TextView name;
	CheckBox checkBox;
	final ScanFolderAdapter adapter;
	ScanFolderViewHolder(ScanFolderAdapter adapter) {
		this.adapter = adapter;
	}
}
