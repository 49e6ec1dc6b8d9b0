/*
 * Refresh button for the space page. With no network it opens the network settings. Otherwise it
 * swaps the refresh bar for the loading view, reloads the page data and queues a fresh user-info
 * load (message 2) on messageHandler2.
 */
package com.zaltatro.android.musiczone;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

/**
 * 刷新空间按钮
 */
class MusicZoneRefreshListener implements View.OnClickListener {
	final MusicZoneFragment fragment;

	MusicZoneRefreshListener(MusicZoneFragment musicZoneFragment) {
		fragment = musicZoneFragment;
	}

	@Override
	public void onClick(View v) {
		if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
			CommonUtils.openNetworkSettings(fragment.getBaseActivity());
		} else {
			fragment.refreshBar.setVisibility(View.GONE);
			fragment.loadingView.setVisibility(View.VISIBLE);
			fragment.loadData();
			// 重新加载用户信息
			fragment.messageHandler2.removeMessages(2);
			fragment.messageHandler2.sendEmptyMessage(2);
		}
	}
}
