/*
 * Receives a menu item, its row position, an action id and the sending view.
 */
package com.zaltatro.android.common.adapter;

import android.view.MenuItem;
import android.view.View;

public interface MenuItemActionListener {

	void onMenuItemAction(MenuItem item, int position, int actionId, View sender);

}
