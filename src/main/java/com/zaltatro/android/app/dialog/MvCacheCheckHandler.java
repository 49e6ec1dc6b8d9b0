/*
 * Runs MV cache deletion on MvDeleteDialog's worker looper, branching on the dialog's mode, and
 * posts 1 on success or 2 on failure to the dialog's result handler.
 */
package com.zaltatro.android.app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.framework.database.MvDao;

/**
 * MV工作线程Handler
 * 
 * 
 */
class MvCacheCheckHandler extends Handler {

	final MvDeleteDialog dialog;

	public MvCacheCheckHandler(MvDeleteDialog dialogDelete, Looper looper) {
		super(looper);
		dialog = dialogDelete;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (dialog.mode) {
		case 1: {
			MV[] mvs = PlaybackManager.getMvs();
			boolean result = false;
			// result is overwritten each pass, so only the last deleteById decides; an empty array
			// leaves it false and reports failure.
			for(int i=0;i<mvs.length;i++){
				result=MvDao.deleteById(mvs[i].getId());
			}
			if (result) {
				// Removing a pending message of the same code first keeps at most one queued.
				dialog.handler.removeMessages(1);
				dialog.handler.sendEmptyMessage(1);
			} else {
				dialog.handler.removeMessages(2);
				dialog.handler.sendEmptyMessage(2);
			}
			break;
		}
		case 2: {
			if (MvDao.deleteById(dialog.mv.getId())) {
				dialog.handler.removeMessages(1);
				dialog.handler.sendEmptyMessage(1);
			} else {
				dialog.handler.removeMessages(2);
				dialog.handler.sendEmptyMessage(2);
			}
			break;
		}
		}

	}

}
