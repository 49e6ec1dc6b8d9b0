package com.zaltatro.android.mv;

import com.zaltatro.android.common.dialog.ConfirmDialogCallback;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.database.MvDao;

/**
 * Delete confirmed for a cached MV: its file and its row go, and the grid shows the rest.
 */
class MvDownloadDialogListener implements ConfirmDialogCallback {
	final MVDownloadManagerFragment fragment;
	private final MV mv;

	MvDownloadDialogListener(MVDownloadManagerFragment fragment, MV mv) {
		this.fragment = fragment;
		this.mv = mv;
	}

	@Override
	public void onAction() {
		FileUtils.deleteRecursive(mv.getFilePath());
		MvDao.deleteById(mv.getId());
		if (fragment.mvList != null) {
			fragment.mvList.remove(mv);
		}
		if (fragment.adapter != null) {
			fragment.adapter.setItems(fragment.mvList);
			fragment.adapter.notifyDataSetChanged();
			fragment.updateEmptyView();
		}
	}
}
