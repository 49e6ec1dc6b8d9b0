package com.zaltatro.android.common.widget;

import android.view.MenuItem;

/**
 * An entry of a popup menu (PopupMenuWindow, TitleMenuPopup), taken from a MenuItem.
 */
public class PopupMenuItem {

	private final MenuItem menuItem;

	public PopupMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	public MenuItem getMenuItem() {
		return menuItem;
	}
}
