/*
 * Declares one callback that receives the KGPullListView that was pulled.
 */
package com.zaltatro.android.common.widget;

public interface OnPullListViewActionListener {
	/**
	 * 下拉回调方法
	 * @param pullListView
	 */
	void onPullAction(KGPullListView pullListView);
}
