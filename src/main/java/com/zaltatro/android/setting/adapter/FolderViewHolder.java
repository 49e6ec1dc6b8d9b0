/*
 * Caches one folder row's icon and title views, along with the adapter that created it.
 */
package com.zaltatro.android.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder {

	/** 所属ListAdapter */
	final FolderListAdapter owner;

	/** 文件夹 图标 */
	ImageView icon;

	/** 文件夹名 */
	TextView title;

	FolderViewHolder(FolderListAdapter owner) {
		this.owner = owner;
	}

}
