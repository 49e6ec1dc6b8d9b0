/*
 * Retry action for the tag edit screen: with no network it shows the no-network tip; otherwise it
 * hides the fail view, shows the loading view and queues message 1 on the fragment's update
 * handler.
 */
package com.zaltatro.android.musiczone.edit;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class RetryClickListener implements View.OnClickListener {
	final UserInfoTagsEditFragment fragment;
	RetryClickListener(UserInfoTagsEditFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		//点击重试时，判断网络状态
		if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
			//没有网络
			CommonUtils.showNetworkUnavailableTip(fragment
					.getBaseActivity());
		} else {

			fragment.failView.setVisibility(View.GONE);
			fragment.loadingView.setVisibility(View.VISIBLE);
			// Removing any pending message 1 first keeps repeated taps from stacking several
			// queued requests.
			fragment.updateHandler.removeMessages(1);
			fragment.updateHandler.sendEmptyMessage(1);
		}
	}

}
