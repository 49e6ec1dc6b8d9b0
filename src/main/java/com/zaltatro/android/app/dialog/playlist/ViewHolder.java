/*
 * Caches the four child views of one inflated playlist row, so PlaylistPickerAdapter.getView looks
 * them up only once per row.
 */
package com.zaltatro.android.app.dialog.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
	ImageView icon;
	TextView title;
	TextView songCount;
	View toggleMenu;
	final PlaylistPickerAdapter adapter;

	ViewHolder(PlaylistPickerAdapter adapter)
	{
		this.adapter = adapter;
	}
}
