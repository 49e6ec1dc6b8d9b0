package com.zaltatro.android.common.widget.wheel;

import java.util.List;

import android.content.Context;

/**
 * A wheel adapter over a list; the selected item is drawn in a stronger colour. Wheel positions
 * map to list indexes through getRealIndex.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {

	private static final int DEFAULT_TEXT_SIZE = 16;
	private static final int TEXT_COLOR = 0xFF888888;
	private static final int SELECTED_TEXT_COLOR = 0xFF222222;

	private final Context context;
	private final List items;
	private int selectedIndex = -1;
	private int textSize = DEFAULT_TEXT_SIZE;

	public ArrayWheelAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * The list index of a wheel position, kept within the list (a position past either end maps
	 * around to the other).
	 */
	public int getRealIndex(int position) {
		int count = getItemsCount();
		if (count == 0) {
			return 0;
		}
		return ((position % count) + count) % count;
	}

	/** In sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public int getTextSize() {
		return textSize;
	}

	@Override
	public int getItemsCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return "";
		}
		Object item = items.get(index);
		return item != null ? item.toString() : "";
	}

	@Override
	public int getItemTextColor(int index) {
		return index == selectedIndex ? SELECTED_TEXT_COLOR : TEXT_COLOR;
	}
}
