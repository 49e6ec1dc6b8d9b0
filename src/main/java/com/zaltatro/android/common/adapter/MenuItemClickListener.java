/*
 * Receives a clicked menu item, its row position and view.
 */
package com.zaltatro.android.common.adapter;

import android.view.MenuItem;
import android.view.View;

public interface MenuItemClickListener {

	void onMenuItemClick(MenuItem item, int position, View view);
}
