/*
 * Runs a task by passing the given parameters straight to its own AsyncTask.execute.
 */
package com.zaltatro.android.mediatransfer.pctransfer.common.executor;

import android.os.AsyncTask;

/**
 * @see TaskExecutor
 */
public final class DefaultTaskExecutor implements TaskExecutor{

  @Override
  public void execute(AsyncTask task, Object... params) {
    task.execute(params);
  }

}
