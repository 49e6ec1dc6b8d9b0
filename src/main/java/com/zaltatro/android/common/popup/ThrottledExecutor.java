/*
 * Runs tasks on one shared bounded pool that stores overload instead of throwing: a saturated pool
 * hands the task to QueueingRejectionHandler, which adds it to pendingTasks, and a single-thread
 * scheduler runs QueuePoller to feed stored tasks back. getInstance creates the one instance
 * lazily on first call.
 */
package com.zaltatro.android.common.popup;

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

public class ThrottledExecutor {

	final ThreadPoolExecutor executor;
	/**
	 * A concurrent queue, since submitting threads add to it while the scheduler thread polls it.
	 */
	Queue pendingTasks;
	final ScheduledExecutorService scheduler;
	final RejectedExecutionHandler rejectionHandler;
	final Runnable pollTask;
	final ScheduledFuture pollFuture;
	private static ThrottledExecutor instance = null;
    
	
	private ThrottledExecutor(){
		pendingTasks = new ConcurrentLinkedQueue();
		
        rejectionHandler = new QueueingRejectionHandler(this);
        
        // rejected tasks are queued and resubmitted every 10 ms
        pollTask = new QueuePoller(this);
        scheduler = Executors.newScheduledThreadPool(1);
        pollFuture = scheduler.scheduleAtFixedRate(pollTask, 0, 10, TimeUnit.MILLISECONDS);
        // Two core threads, a third only once the 20-slot queue is full, extras idling out after 5
        // s; with 3 running and 20 queued, the 24th task is rejected and stored.
        executor = new ThreadPoolExecutor(2, 3, 5, TimeUnit.SECONDS,
            new ArrayBlockingQueue(20), rejectionHandler);
	}
	
	public static ThrottledExecutor getInstance(){
		if(instance == null){
			instance = new ThrottledExecutor();
		}
		return instance;
	}

    final boolean hasPendingTasks() {
        return (!pendingTasks.isEmpty());
    }

    public void execute(Runnable task) {
        // A null task is ignored rather than passed to the pool.
        if(task!=null){
        	executor.execute(task);
        }
    }
}
