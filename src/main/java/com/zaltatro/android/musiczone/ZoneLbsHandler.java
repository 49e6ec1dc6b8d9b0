/*
 * Handles results for the nearby-users screen on the thread it is created on. It holds the
 * fragment only weakly, so queued messages do not keep a closed screen alive. Message 1 reloads
 * the neighbour list from page 0, and message 8 shows the refresh bar.
 */
package com.zaltatro.android.musiczone;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * UI线程的Handler
 */
class ZoneLbsHandler extends Handler {

	private WeakReference fragmentRef;

	public ZoneLbsHandler(ZoneLbsFragment fragment) {
		fragmentRef = new WeakReference( fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		ZoneLbsFragment fragment = (ZoneLbsFragment) fragmentRef.get();
		// Messages that arrive after the fragment is collected, or before its view exists, are
		// dropped.
		if (fragment == null || !fragment.isViewCreated()) {
			return;
		}
		switch (msg.what) {
		case 1: {// 从第一页重新加载
			fragment.neighborList.setPage(0);
			fragment.neighborList.getData();
			break;
		}
		
		case 8: // 加载出错
			fragment.showRefreshBar();
			break;

		default:
			break;
		}
	}
}
