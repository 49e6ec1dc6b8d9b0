/*
 * Declares one callback that receives the current position as an int.
 */
package com.zaltatro.android.common.widget;

/**
 * 索引位子改变事件Listener
 */
public interface OnIndexChangedListener {
	void onScrollPosition(final int currentPosition);
}
