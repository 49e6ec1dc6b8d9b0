package com.zaltatro.android.common.widget;

import android.content.Context;
import android.view.MenuItem;

/**
 * The title bar's menu: a PopupMenuWindow whose clicks go to an OnTitleMenuItemClickListener.
 */
public class TitleMenuPopup extends PopupMenuWindow {

	public TitleMenuPopup(Context context, final OnTitleMenuItemClickListener listener) {
		super(context, new PopupMenuListener() {
			@Override
			public void onMenuItemSelected(MenuItem item) {
				if (listener != null) {
					listener.onItemClick(item);
				}
			}
		});
	}
}
