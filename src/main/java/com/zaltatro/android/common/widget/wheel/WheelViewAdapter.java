package com.zaltatro.android.common.widget.wheel;

/**
 * What a WheelView shows: the items' texts, each item's colour and the text size.
 */
public interface WheelViewAdapter {

	public int getItemsCount();

	public CharSequence getItemText(int index);

	public int getItemTextColor(int index);

	/** In sp. */
	public int getTextSize();
}
