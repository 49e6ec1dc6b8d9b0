/*
 * Runs background jobs for AlarmPlaybackService on the looper passed in, picking the job by the
 * message's what code. Codes 2, 4, 5, 7 and 9 each update the position store, start statistics,
 * bump the play count, act on the owner's repeat mode or record the app's background state; any
 * other code is ignored.
 */
package com.zaltatro.framework.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.framework.database.PositionDao;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.Crash2Task;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

class AlarmBackgroundHandler extends Handler {

	final AlarmPlaybackService owner;

	public AlarmBackgroundHandler(AlarmPlaybackService ob, Looper looper) {

		super(looper);
		this.owner = ob;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 2:
			// arg1 and arg2 go straight to PositionDao.updatePosition, so the sender must pack
			// both values into the message.
			PositionDao.updatePosition(msg.arg1, msg.arg2);
			break;

		case 4:
			owner.startStatistics();
			break;
			
		case 5:
			AppStateSettings.getInstance().incrementPlayNum();
			break;

		case 7:
			// Skipped while playState is 2. Otherwise a type 16 record is uploaded, then repeat
			// mode 1 skips to the next song and mode 3 goes back to the previous one; other modes
			// do nothing.
			if (AlarmPlaybackService.playState != 2) {
				
				PlayRecordInfo r = new PlayRecordInfo();
				r.setStatus(0);
				r.setResult(0);
				r.setType(16);
				StatisticsHelper.start(new StatisticsUploadTask(owner, r));
				
				if (owner.repeatMode == 1) {
					owner.skip(true);
				} else if (owner.repeatMode == 3) {
					owner.previous();
				}
			}
			break;
			
		case 9:
			// The first code 9 seen while the stored background state is not 1 only sets it to 1;
			// a later code 9 with the state at 1 starts a Crash2Task with code 1003 and the stored
			// use date.
			if (AppStateSettings.getInstance().getAppBackgroundState() == 1) {
				
				Crash2Task task = new Crash2Task(owner, 1003,
						AppStateSettings.getInstance().getAppUseDate());
				StatisticsHelper.start(task);
				
			} else {
				AppStateSettings.getInstance().setAppBackgroundState(1);
			}
			break;

		default:
			break;
		}
	}
}
