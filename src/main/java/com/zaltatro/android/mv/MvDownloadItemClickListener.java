/*
 * Looks up the adapter item at the reported position and, if it is an MV, asks the fragment to
 * show its delete confirmation.
 */
package com.zaltatro.android.mv;

import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.widget.OnIndexChangedListener;

/**
 * Long press on a cached MV: asks whether to delete it.
 */
class MvDownloadItemClickListener implements OnIndexChangedListener {
	final MVDownloadManagerFragment fragment;

	MvDownloadItemClickListener(MVDownloadManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollPosition(int position) {
		Object item = fragment.adapter.getItem(position);
		// A null item, or one that is not an MV, opens no dialog.
		if (item instanceof MV) {
			fragment.showDeleteDialog((MV) item);
		}
	}
}
