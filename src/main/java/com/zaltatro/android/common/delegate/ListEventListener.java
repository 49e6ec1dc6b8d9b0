/*
 * What ListDelegate and its helper listeners report to: row clicks, long-press and tag positions,
 * and row menu clicks.
 */
package com.zaltatro.android.common.delegate;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

public abstract interface ListEventListener {
	public abstract boolean isSelectable(int paramInt);

	public abstract void onListItemClicked(ListView listView, View view, int paramInt, long paramLong);

	public abstract void onMenuItemClicked(MenuItem paramMenuItem, int paramInt, View paramView);

	public abstract void onPositionSelected(int paramInt);
}
