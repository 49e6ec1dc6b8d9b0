package com.zaltatro.android.common.widget;

/**
 *  滚动到视图的边界事件Listener
 */
public interface ScrollEdgeListener {
	
	/**
	* 正在滚动
	*/
	void onScrolling();
	
	/**
	* 触发到达视图顶部事件
	*/
	void onReachTop();

	/**
	* 达到视图底部事件
	*/
	void onReachBottom();

}
