/*
 * Collects PopupMenuItem entries and, on show, builds a fresh vertical list of MenuItemView rows
 * from their MenuItems (icon, title, enabled state) and opens it in a PopupWindow dropped below
 * the anchor. Entries stay until clearItems, so each show rebuilds the same menu. Clicking a row
 * closes the window and then passes that row's MenuItem to the listener, if one was given.
 */
package com.zaltatro.android.common.widget;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A drop-down menu under an anchor view: one MenuItemView row per item added; a click on a row
 * closes the menu and hands its MenuItem to the listener.
 */
public class PopupMenuWindow {

	private final Context context;
	private final PopupMenuListener listener;
	private final ArrayList<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
	private PopupWindow window;

	public PopupMenuWindow(Context context, PopupMenuListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void clearItems() {
		items.clear();
	}

	public void addItem(PopupMenuItem item) {
		items.add(item);
	}

	public boolean isShowing() {
		return window != null && window.isShowing();
	}

	public void dismiss() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	/**
	 * Shows the items added so far below the anchor; nothing is shown without items.
	 */
	public void show(View anchor) {
		// Closes a menu already open, so one instance shows one window at a time.
		dismiss();
		if (items.isEmpty()) {
			return;
		}
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(0xE6222222);
		for (int i = 0; i < items.size(); i++) {
			// Final so each row's click listener keeps its own MenuItem.
			final MenuItem menuItem = items.get(i).getMenuItem();
			MenuItemView row = new MenuItemView(context);
			row.setIconDrawable(menuItem.getIcon());
			row.setText(menuItem.getTitle());
			row.setTextColor(Color.WHITE);
			row.setEnabled(menuItem.isEnabled());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The window is closed before the listener runs.
					dismiss();
					if (listener != null) {
						listener.onMenuItemSelected(menuItem);
					}
				}
			});
			list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Sized to its content; the true argument makes the window focusable.
		window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		// Gravity.END lines the menu up with the anchor's end edge.
		window.showAsDropDown(anchor, 0, 0, Gravity.END);
	}
}
