package com.zaltatro.android.common.widget;

/**
 *  下拉刷新事件监听接口
*/
public interface PullStateListener {
	/**
	 *  松开放大，执行刷新操作
	 */
	public void onRefresh();

	/**
	 * 回退，恢复原样
	 */
	public void onReset();

	/**
	 * 平滑放大，实时回调高度
	 */
	public void onScrollChanged(int distance);
}
