/*
 * Shrinks the pull header step by step. Each message sets the header height to arg1, then posts
 * the next message with arg1 reduced by a third of its distance to the target, or by at least 1.
 * Message 0 targets the default header height and message 1 targets zero. Example: target 100,
 * arg1 130 gives offset 10, so the next message carries 120.
 */
package com.zaltatro.android.common.widget;

import android.os.Handler;
import android.os.Message;

class KGPullListViewHandler extends Handler {

	final KGPullListView listView;

	KGPullListViewHandler(KGPullListView lv) {
		listView = lv;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		int mTopPosition = 0;

		switch (msg.what) {
		case 0:
			mTopPosition = listView.headerView.getDefaultSlideHeaderViewHeight(); // 收起到默认头部判断高度
			break;
		case 1:
			mTopPosition = 0; // 放大到最大高度判断
			break;
		}

		// The loop ends when arg1 drops below the target: the step of at least 1 always moves it
		// down.
		if (msg.arg1 >= mTopPosition) {
			listView.setHeaderHeight(msg.arg1);
			int offSet = (msg.arg1 - mTopPosition) / 3; // 向上移动的偏移量
			if (offSet == 0) {
				listView.handler.sendMessage(listView.handler.obtainMessage(msg.what,
						msg.arg1 - 1, 0));
			} else {
				listView.handler.sendMessage(listView.handler.obtainMessage(msg.what,
						msg.arg1 - offSet, 0));
			}
		}
	}

}
