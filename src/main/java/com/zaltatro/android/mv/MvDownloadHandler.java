package com.zaltatro.android.mv;

import android.os.Handler;
import android.os.Message;

/**
 * UI handler of MVDownloadManagerFragment: 3 (file count changed) shows the sync dialog and has
 * the database brought in line; 2 (database synced) and 5 (nothing changed) show the list again.
 */
class MvDownloadHandler extends Handler {
	final MVDownloadManagerFragment fragment;

	MvDownloadHandler(MVDownloadManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.adapter == null) {
			return;
		}
		switch (msg.what) {
			case 3:
				if (fragment.syncDialog == null || !fragment.syncDialog.isShowing()) {
					fragment.refreshContent();
				}
				fragment.queryHandler.removeMessages(2);
				fragment.queryHandler.sendEmptyMessage(2);
				break;
			case 2:
				if (fragment.syncDialog != null) {
					fragment.syncDialog.dismiss();
				}
				fragment.scanning = false;
				fragment.mvList = fragment.loadMvList();
				showList();
				break;
			case 5:
				showList();
				break;
			default:
				break;
		}
	}

	private void showList() {
		fragment.adapter.setItems(fragment.mvList);
		fragment.adapter.notifyDataSetChanged();
		fragment.updateEmptyView();
	}
}
