package com.zaltatro.android.netmusic.bills.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of a singer list item.
 * 
 */
class SortItemHolder {

	/**
	 * Views of one row, found once at inflation and stored in the row's tag.
	 */
	TextView countText;

	TextView titleText;

	View letterItem;

	TextView letterText;

	View spacer;

	View audioItem;

	View divider;

}
