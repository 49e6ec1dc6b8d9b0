/*
 * Instead of throwing, a task the saturated pool rejects is appended to the manager's pending
 * queue, where QueuePoller later resubmits it.
 */
package com.zaltatro.android.common.popup;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class QueueingRejectionHandler
    implements RejectedExecutionHandler {

    final ThrottledExecutor manager;

    QueueingRejectionHandler(ThrottledExecutor m) {
        manager = m;
    }

    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        manager.pendingTasks.offer(r);
    }

}
