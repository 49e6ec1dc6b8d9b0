/*
 * Passes row menu clicks to the ListDelegate's listener, with the same arguments, when a listener
 * is set.
 */
package com.zaltatro.android.common.delegate;

import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.common.adapter.MenuItemClickListener;

class MenuItemCallback implements MenuItemClickListener {
	final ListDelegate owner;

	MenuItemCallback(ListDelegate paramListDelegate) {
		owner = paramListDelegate;
	}

	@Override
	public void onMenuItemClick(MenuItem paramMenuItem, int paramInt, View paramView) {
		if (owner.listener != null) {
			owner.listener.onMenuItemClicked(paramMenuItem, paramInt, paramView);
		}
	}
}
