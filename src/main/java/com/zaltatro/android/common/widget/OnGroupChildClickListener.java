/*
 * Receives the group index and the child index within that group.
 */
package com.zaltatro.android.common.widget;

/**
 * 表格listview的item点击事件Listener
 */
public interface OnGroupChildClickListener {
	void onChildClick(int groupPosition, int childPosition);
}
