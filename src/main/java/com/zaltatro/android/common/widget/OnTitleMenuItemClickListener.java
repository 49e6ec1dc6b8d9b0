package com.zaltatro.android.common.widget;

import android.view.MenuItem;

/**
 * Told which entry of the title bar's menu (TitleMenuPopup) was clicked.
 */
public interface OnTitleMenuItemClickListener {
	public void onItemClick(MenuItem item);
}
