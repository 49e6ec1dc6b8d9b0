/*
 * Caches one song row's child views; SongListAdapter fills it once when the row is inflated and
 * reads it back from the row tag.
 */
package com.zaltatro.android.mediatransfer.pctransfer.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {
	public TextView filenameView;
	public TextView formatView;
	public TextView sizeView;
	public ProgressBar progressBar;
	public ImageView statusView;

	ViewHolder(SongListAdapter adapter) {
		this.adapter = adapter;
	}

	final SongListAdapter adapter;
}
