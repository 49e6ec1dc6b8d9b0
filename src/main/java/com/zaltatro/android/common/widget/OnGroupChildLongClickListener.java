/*
 * Receives the group index and the child index within that group.
 */
package com.zaltatro.android.common.widget;

/**
 * 表格listview的item长按事件Listener
 */
public interface OnGroupChildLongClickListener {
	void onChildLongClick(int groupPosition, int childPosition);
}
