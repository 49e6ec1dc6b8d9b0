/*
 * Declares one callback that receives the HSView instance concerned.
 */
package com.zaltatro.android.common.widget;

/**
 * 水平滑动过程中回调的接口
 */
public interface HSViewCallback {
	void onViewChanged(HSView hsView);

}
