package com.zaltatro.android.mediatransfer.pctransfer.common.executor;

import android.os.AsyncTask;

/**
 * this interface is used to execute AsyncTask.
 *
 */

public interface TaskExecutor {
	/**
	 * Runs the task with the given params. The implementation decides how it is executed.
	 */
	void execute(AsyncTask task, Object... params);
}
