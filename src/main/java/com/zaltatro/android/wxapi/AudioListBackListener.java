/*
 * Back-button click handler for WXAudioListActivity that simply finishes that activity when
 * tapped.
 */
package com.zaltatro.android.wxapi;

import android.view.View;

class AudioListBackListener implements View.OnClickListener {

	final WXAudioListActivity activity;
	AudioListBackListener(WXAudioListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
