package com.zaltatro.android.mv;

import android.view.View;

import com.zaltatro.android.common.delegate.OnMvClickListener;

/**
 * The MV button in the title bar of the MV tab: opens the cached MVs.
 */
class MvDownloadClickListener implements OnMvClickListener {
	final MVTabFragment fragment;

	MvDownloadClickListener(MVTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startFragment(MVDownloadManagerFragment.class, null);
	}
}
