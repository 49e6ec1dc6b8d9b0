package com.zaltatro.android.common.widget;

import android.view.MenuItem;

/**
 * Told which entry of a PopupMenuWindow was chosen.
 */
public interface PopupMenuListener {
	public void onMenuItemSelected(MenuItem item);
}
