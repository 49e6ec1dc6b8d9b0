/*
 * Handles message 1 by comparing the scroll position with the content height and calling the edge
 * listener for bottom, top or scrolling. Bottom is tested first, so content no taller than the
 * view reports bottom, even at scroll 0. Every call is skipped when no listener is set.
 */
package com.zaltatro.android.common.widget;

import android.os.Handler;
import android.os.Message;

class KGListenableScrollViewHandler extends Handler {

	final KGListenableScrollView listView;

	KGListenableScrollViewHandler(KGListenableScrollView lv) {
		listView = lv;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (listView.contentView.getMeasuredHeight() <= listView.getScrollY()
					+ listView.getHeight()) {
				//判断滚动视图到底部  
				if (listView.scrollEdgeListener != null) {
					listView.scrollEdgeListener.onReachBottom();
				}
			} else if (listView.getScrollY() == 0) {
				//判断滚动视图到顶部   
				if (listView.scrollEdgeListener != null) {
					listView.scrollEdgeListener.onReachTop();
				}
			} else {
				if (listView.scrollEdgeListener != null) {
					listView.scrollEdgeListener.onScrolling();
				}
			}
			break;
		}

	}
}
