/*
 * Used as the pool's rejection policy.
 */
package com.zaltatro.framework.cloud.sync;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class QueueingRejectionHandler
    implements RejectedExecutionHandler
{

    /**
     * A rejected task is parked in pendingTasks instead of throwing; QueueDrainTask resubmits it
     * later, and a repeat rejection parks it again.
     */
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor)
    {
        queue.pendingTasks.offer(task);
    }

    final TaskExecutor queue;

    QueueingRejectionHandler(TaskExecutor taskExecutor)
    {
        queue = taskExecutor;
    }
}
