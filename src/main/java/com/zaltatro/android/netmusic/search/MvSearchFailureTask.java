/*
 * Runs on the UI thread after an MV search fails, showing the tab's refresh bar and then the
 * search result area.
 */
package com.zaltatro.android.netmusic.search;

class MvSearchFailureTask implements Runnable {

	final MvSearchTab fragment;

	MvSearchFailureTask(MvSearchTab fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showRefreshBar();
		fragment.fragment.showSearchResult();
	}
}
