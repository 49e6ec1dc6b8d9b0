/*
 * A ListDelegate whose list must be a KGPullListView; both getters cast what
 * ListDelegate.getListView finds.
 */
package com.zaltatro.android.common.delegate;

import android.widget.ListView;

import com.zaltatro.android.common.widget.KGPullListView;

public class PullListDelegate extends ListDelegate {

	@Override
	public ListView getListView() {
		return requirePullList();
	}

	public PullListDelegate(DelegateFragment paramFragment, ListEventListener listener) {
		super(paramFragment, listener);
	}

	public KGPullListView getPullListView() {
		return requirePullList();
	}

	public KGPullListView requirePullList() {
		// The cast throws ClassCastException if the found list is not a KGPullListView.
		return (KGPullListView) super.getListView();
	}
}
