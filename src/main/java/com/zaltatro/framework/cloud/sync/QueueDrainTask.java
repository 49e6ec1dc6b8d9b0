/*
 * Scheduled every 10 ms by TaskExecutor, it moves at most one pending task per tick back into the
 * pool.
 */
package com.zaltatro.framework.cloud.sync;

class QueueDrainTask
    implements Runnable
{

    public void run()
    {
        if(queue.hasPendingTasks())
            queue.executor.execute((Runnable)queue.pendingTasks.poll());
    }

    final TaskExecutor queue;

    QueueDrainTask(TaskExecutor taskExecutor)
    {
        queue = taskExecutor;
    }
}
