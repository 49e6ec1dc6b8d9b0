/*
 * Lazily created single shared pool for the cloud sync tasks. Tasks the pool rejects go to
 * pendingTasks, and a 10 ms scheduled drain feeds them back one at a time, so no task is dropped.
 */
package com.zaltatro.framework.cloud.sync;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.zaltatro.framework.common.utils.LogUtil;

public class TaskExecutor
{
    private static TaskExecutor instance = null;
    Queue pendingTasks = new ConcurrentLinkedQueue();
    
    final RejectedExecutionHandler rejectionHandler = new QueueingRejectionHandler(this);
    final Runnable drainTask = new QueueDrainTask(this);
    final ScheduledExecutorService scheduler;
    final ScheduledFuture drainFuture;
    final ThreadPoolExecutor executor;
    
    private TaskExecutor()
    {
        scheduler = Executors.newScheduledThreadPool(1);
        // The drain starts immediately and repeats every 10 ms on a single scheduler thread.
        drainFuture = scheduler.scheduleAtFixedRate(drainTask, 0L, 10L, TimeUnit.MILLISECONDS);
        // The pool grows past its 1 core thread only once the 50-slot queue is full; it accepts up
        // to 20 running plus 50 queued before rejecting, and idle extra threads die after 300 s.
        executor = new ThreadPoolExecutor(1, 20, 300L, TimeUnit.SECONDS, new ArrayBlockingQueue(50), rejectionHandler);
    }
    
    public static TaskExecutor getInstance()
    {
        if (instance == null)
            instance = new TaskExecutor();
        return instance;
    }
    
    public boolean hasPendingTasks()
    {
        return !pendingTasks.isEmpty();
    }
    
    public boolean hasActiveTasks()
    {
// Logs the active count on every call.
LogUtil.logError("threadPool.getActiveCount()=="+executor.getActiveCount());
        return executor.getActiveCount()>0;
    }
    
    public void execute(Runnable task)
    {
        // A null task is ignored rather than submitted.
        if(task != null)
            executor.execute(task);
    }


}
