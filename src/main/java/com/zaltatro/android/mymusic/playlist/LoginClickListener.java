/*
 * Click listener that opens the login flow through CommonUtils.startLogin, passing the fragment's
 * base activity with the flags true and false.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class LoginClickListener implements View.OnClickListener {
	final MyCloudMusicListFragment fragment;

	LoginClickListener(MyCloudMusicListFragment ref) {
		this.fragment = ref;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.startLogin(fragment.getBaseActivity(), true, false);
	}
}
