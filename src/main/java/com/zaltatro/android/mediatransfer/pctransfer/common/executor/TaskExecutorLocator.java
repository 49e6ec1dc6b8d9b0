/*
 * Registry whose default TaskExecutor is a new DefaultTaskExecutor, built once per locator and
 * returned by getDefaultImplementation.
 */
package com.zaltatro.android.mediatransfer.pctransfer.common.executor;

import com.zaltatro.android.mediatransfer.pctransfer.common.ProviderRegistry;

/**
 * @see TaskExecutor
 */
public final class TaskExecutorLocator extends ProviderRegistry {

  public TaskExecutorLocator() {
    super(TaskExecutor.class, new DefaultTaskExecutor());
  }

}
